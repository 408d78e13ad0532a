/*
 * Registers server-side command trees under two aliases, each guarded by an operator check on
 * player sources. Each changing executor (reload, the two axe toggles and the list toggle)
 * rewrites or reloads the shared static SwordsightConfig.CONFIG and calls updateBlockCache. It
 * then pushes the config to every online player through broadcastConfigUpdate and
 * Swordsight.sendConfigToPlayer. Unlike the client tree, the bare alias has no executor here.
 */
package me.andy.swordsight.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import me.andy.swordsight.Swordsight;
import me.andy.swordsight.config.SwordsightConfig;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/**
 * Holds no state: every member is static, and registration uses the common command callback, not
 * the client one.
 */
public class SwordsightServerCommand {

    /**
     * Hooks registerCommands into the server command registration event; the requirement and
     * executors are attached when it fires.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register(SwordsightServerCommand::registerCommands);
    }

    /**
     * environment and registryAccess are ignored, so the trees are the same on dedicated and
     * integrated servers.
     */
    private static void registerCommands(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 environment
    ) {
        registerModCommands(dispatcher, "swordsight");
        registerModCommands(dispatcher, "swords");
    }

    private static void registerModCommands(
            CommandDispatcher<class_2168> dispatcher,
            String alias
    ) {
        // The requirement sits on the root literal, so a source that fails it can reach no
        // subcommand under this alias.
        dispatcher.register(class_2170.method_9247(alias)
                // SERVER OP CHECK
                .requires(source -> {
                    // If the command is run from a player, check OP status.
                    // If run from the server console (player == null), it is allowed.
                    class_3222 player = source.method_44023();
                    // Player sources pass only if their profile is on the ops list. Sources with
                    // no player always pass.
                    if (player != null) {
                        class_3324 playerManager = source.method_9211().method_3760();
                        return playerManager.method_14569(player.method_7334());
                    }
                    return true; // Allow from server console
                })

                // /swordsight reload (Server sync)
                .then(class_2170.method_9247("reload")
                        .executes(SwordsightServerCommand::executeReloadCommand))

                // /swordsight list [item_id]
                .then(class_2170.method_9247("list")
                        .executes(SwordsightServerCommand::executeListCommand)
                        .then(class_2170.method_9244("item name", StringArgumentType.greedyString())
                                .executes(SwordsightServerCommand::executeToggleBlockCommand)))

                // /swordsight axe [enchant]
                .then(class_2170.method_9247("axe")
                        .executes(SwordsightServerCommand::executeToggleAxeEnabled)
                        .then(class_2170.method_9247("enchant")
                                .executes(SwordsightServerCommand::executeToggleAxeEnchanted)))
        );
    }

    /**
     * Sends the current CONFIG to each player in the server's player list, the caller included.
     * Every caller invokes it only after CONFIG is final, so players receive the changed state.
     */
    private static void broadcastConfigUpdate(CommandContext<class_2168> context) {
        for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
            Swordsight.sendConfigToPlayer(player);
        }
    }

    // --- Server Side Command Implementations ---

    private static int executeReloadCommand(CommandContext<class_2168> context) {
        // Loads first so that both the cache refresh and the broadcast see the file's contents;
        // broadcasting earlier would send the old values.
        SwordsightConfig.loadConfig();
        SwordsightConfig.updateBlockCache();
        broadcastConfigUpdate(context);

        // The true flag also relays this line to other operators; the text is built by the
        // supplier.
        context.getSource().method_9226(() -> class_2561.method_43470("SwordSight server config reloaded successfully.")
                .method_27692(class_124.field_1060), true);

        return Command.SINGLE_SUCCESS;
    }

    /**
     * Flips, saves, refreshes the cache and only then broadcasts, so players receive the flipped
     * value. The reply shows the new state, so true turns to false and prints DISABLED.
     */
    private static int executeToggleAxeEnabled(CommandContext<class_2168> context) {
        var config = SwordsightConfig.CONFIG;

        config.axeConfig.enabled = !config.axeConfig.enabled;
        SwordsightConfig.saveConfig();
        SwordsightConfig.updateBlockCache();

        String state = config.axeConfig.enabled ? "ENABLED" : "DISABLED";
        class_124 color = config.axeConfig.enabled ? class_124.field_1060 : class_124.field_1061;

        broadcastConfigUpdate(context);
        context.getSource().method_9226(() -> class_2561.method_43470("Axe Hit-Through: ")
                .method_10852(class_2561.method_43470(state).method_27692(color)), true);

        return Command.SINGLE_SUCCESS;
    }

    /**
     * Same order as executeToggleAxeEnabled, applied to axeConfig.useEnchants.
     */
    private static int executeToggleAxeEnchanted(CommandContext<class_2168> context) {
        var config = SwordsightConfig.CONFIG;

        config.axeConfig.useEnchants = !config.axeConfig.useEnchants;
        SwordsightConfig.saveConfig();
        SwordsightConfig.updateBlockCache();

        String state = config.axeConfig.useEnchants ? "REQUIRED" : "NOT REQUIRED";
        class_124 color = config.axeConfig.useEnchants ? class_124.field_1060 : class_124.field_1054;

        broadcastConfigUpdate(context);
        context.getSource().method_9226(() -> class_2561.method_43470("Axe Enchantment Requirement: ")
                .method_10852(class_2561.method_43470(state).method_27692(color)), true);

        return Command.SINGLE_SUCCESS;
    }

    /**
     * Lists the server's CONFIG. The header and hint are also broadcast to other operators, while
     * each entry is not.
     */
    private static int executeListCommand(CommandContext<class_2168> context) {
        List<String> ignoredBlocks = SwordsightConfig.CONFIG.ignoredBlocks;

        // An empty list returns early with one relayed line and no hint.
        if (ignoredBlocks.isEmpty()) {
            context.getSource().method_9226(() -> class_2561.method_43470("Ignored block list is empty.").method_27692(class_124.field_1054), true);
            return Command.SINGLE_SUCCESS;
        }

        context.getSource().method_9226(() -> class_2561.method_43470("--- Ignored Blocks (" + ignoredBlocks.size() + ") ---").method_27692(class_124.field_1054), true);

        for (String id : ignoredBlocks) {
            context.getSource().method_9226(() -> class_2561.method_43470("• " + id).method_27692(class_124.field_1080), false);
        }

        context.getSource().method_9226(() -> class_2561.method_43470("Use /swordsight list <item_id> to toggle an entry.").method_27692(class_124.field_1054), true);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Resolves the argument the same way as the client toggle: block registry first, then item,
     * with the default entry treated as not found.
     */
    private static int executeToggleBlockCommand(CommandContext<class_2168> context) throws CommandSyntaxException {
        String itemString = StringArgumentType.getString(context, "item name").trim();
        List<String> ignoredBlocks = SwordsightConfig.CONFIG.ignoredBlocks;

        class_2960 itemId = class_2960.method_12829(itemString);
        if (itemId == null) {
            // Bad input gets an error reply and returns 0 before the list, file or players are
            // touched.
            context.getSource().method_9213(class_2561.method_43470("Invalid item/block ID format: " + itemString).method_27692(class_124.field_1061));
            return 0;
        }

        class_2248 block = class_7923.field_41175.method_63535(itemId);
        class_1792 item = class_7923.field_41178.method_63535(itemId);

        String normalizedId = null;

        // The block registry wins when the id names both a block and an item. A result equal to
        // the registry's default entry (air) is treated as not found.
        if (block != null && block != class_7923.field_41175.method_63535(class_7923.field_41175.method_10137())) {
            normalizedId = class_7923.field_41175.method_10221(block).toString();
        } else if (item != null && item != class_7923.field_41178.method_63535(class_7923.field_41178.method_10137())) {
            normalizedId = class_7923.field_41178.method_10221(item).toString();
        }

        if (normalizedId == null) {
            context.getSource().method_9213(class_2561.method_43470("Could not find a block or item with ID: " + itemId).method_27692(class_124.field_1061));
            return 0;
        }

        // Assigned exactly once in either branch and declared final, so the supplier lambda at the
        // end can capture it.
        final class_2561 feedbackMessage;

        if (ignoredBlocks.contains(normalizedId)) {
            ignoredBlocks.remove(normalizedId);
            feedbackMessage = class_2561.method_43470("Removed ")
                    .method_27692(class_124.field_1061)
                    .method_10852(class_2561.method_43470(normalizedId).method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470(" from the ignored list."));
        } else {
            ignoredBlocks.add(normalizedId);
            feedbackMessage = class_2561.method_43470("Added ")
                    .method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_43470(normalizedId).method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470(" to the ignored list."));
        }

        SwordsightConfig.saveConfig();
        SwordsightConfig.updateBlockCache();
        // The broadcast comes after the save and cache refresh, so players receive the list with
        // this toggle applied.
        broadcastConfigUpdate(context);

        context.getSource().method_9226(() -> feedbackMessage, true);

        return Command.SINGLE_SUCCESS;
    }
}
