package me.andy.swordsight.client;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.command.SwordsightCommand;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.networking.SwordsightConfigPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class SwordsightClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Register client commands
		SwordsightCommand.register();

		// Load the client-side profile (swordsight_client.json in config dir)
		SwordsightClientConfig.load();

		SwordsightKeybinds.register();

		// Register Client-Side Networking receivers
		ClientPlayNetworking.registerGlobalReceiver(SwordsightConfigPayload.ID, (payload, context) -> {
			// The handler only queues work with execute(). Both stores are then updated together
			// in one client task (the universe only off an integrated server).
			context.client().execute(() -> {
				// Apply the authoritative server config to the active options
				SwordsightConfig.setConfigFromServer(payload.configData());
				// Push the server's allow-list and canEditServer flag; singleplayer stays unrestricted.
				if (!context.client().method_1496()) SwordsightServerUniverse.setFromServerConfig(payload.configData(),
						payload.canEditServer());
			});
		});

		// Swap data states based on connection type (singleplayer vs remote), and
		// reset the universe gating to match. On disconnect the local config is
		// reloaded and the universe is unrestricted again.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// With an integrated server, the local config is used and nothing is restricted.
			// Otherwise the bundled block list and the bundled allow-list apply. If a remote server
			// sends a config packet, its handler replaces both.
			if (class_310.method_1551().method_1496()) {
				SwordsightConfig.loadConfig();
				SwordsightServerUniverse.setUnrestricted();
			} else {
				SwordsightConfig.useBundledBlockList();
				SwordsightServerUniverse.setFromBundledServerList();
			}
		});

		// The local config is reloaded so that server-supplied state does not carry over into the
		// next world.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			SwordsightConfig.loadConfig();
			SwordsightServerUniverse.setUnrestricted();
		});
	}
}
