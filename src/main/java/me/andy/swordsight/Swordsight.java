/*
 * Sets up the server side of the shared config sync. At startup it registers one payload type for
 * both directions, loads the config when the server starts, registers commands, and sends each
 * joining player the current config. When a client sends a config payload, the handling runs as a
 * task queued on the server. If the sender passes the player-manager check, the payload replaces
 * the shared static config, the block cache is rebuilt, the config is saved, and every online
 * player is resynced. Otherwise the sender only gets the current config back.
 */
package me.andy.swordsight;

import me.andy.swordsight.command.SwordsightServerCommand;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.networking.SwordsightConfigPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Swordsight implements ModInitializer {
	public static final String MOD_ID = "swordsight";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);


	@Override
	public void onInitialize() {

		// Register custom payloads for network sync
		PayloadTypeRegistry.playC2S().register(SwordsightConfigPayload.ID, SwordsightConfigPayload.CODEC);
		// Registering the same ID and codec in both directions lets one record type carry client
		// edits up and server syncs down.
		PayloadTypeRegistry.playS2C().register(SwordsightConfigPayload.ID, SwordsightConfigPayload.CODEC);

		// Lifecycle: Load Server-Side Config
		ServerLifecycleEvents.SERVER_STARTING.register(server -> {
			SwordsightConfig.loadConfig();
			LOGGER.info("SwordSight Server Initialized. Config loaded.");
		});


		// Register commands
		SwordsightServerCommand.register();

		// Dynamic OP Synchronization on Join
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Each joining connection gets a sync at once, so its edit flag reflects the player's
			// standing at join time.
			sendConfigToPlayer(handler.field_14140);
		});

		// Receive Config updates from Clients
		ServerPlayNetworking.registerGlobalReceiver(SwordsightConfigPayload.ID, (payload, context) -> {
			var player = context.player();
			// The body is passed to the server's execute(), so the check, the config swap, the
			// save and the broadcast run together as one queued task.
			player.method_5770().method_8503().execute(() -> {
				class_3324 playerManager = player.method_5770().method_8503().method_3760();

				// Verify authority
				if (playerManager.method_14569(player.method_7334())) {
					// Order matters: CONFIG is replaced first, then updateBlockCache rebuilds from
					// it, then saveConfig writes it. The broadcast comes last so every player
					// receives the new data.
					SwordsightConfig.CONFIG = payload.configData();
					SwordsightConfig.updateBlockCache();
					SwordsightConfig.saveConfig();

					// Broadcast authoritative sync updates to all active players
					for (class_3222 p : playerManager.method_14571()) {
						// Each online player, the sender included, gets a fresh payload whose edit
						// flag is computed for that player.
						sendConfigToPlayer(p);
					}
					LOGGER.info("SwordSight server config updated via GUI by operator: " + player.method_5477().getString());
				} else {
					// A rejected edit changes no state. The reply lets the client fall back to the
					// server's values along with its edit flag.
					LOGGER.warn("Rejected SwordSight server config edit from non-operator: " + player.method_5477().getString());
					// Forward authoritative configuration back to player and restrict editing
					sendConfigToPlayer(player);
				}
			});
		});
	}

	public static void sendConfigToPlayer(class_3222 player) {
		class_3324 playerManager = player.method_5770().method_8503().method_3760();
		// The flag comes from the same player-manager check the receiver applies, so it matches
		// what the server would accept at this moment.
		boolean canEdit = playerManager.method_14569(player.method_7334());
		SwordsightConfigPayload payload = new SwordsightConfigPayload(SwordsightConfig.CONFIG, canEdit);
		ServerPlayNetworking.send(player, payload);
		LOGGER.info("Sent SwordSight config sync packet to player: " + player.method_5477().getString());
	}


}
