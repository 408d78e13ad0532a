/*
 * Registers a client-side command tree under each of two aliases, and picks its shape from whether
 * an integrated server is running when the registration callback fires. With one running, every
 * subcommand has an executor that reads or changes the shared static SwordsightConfig.CONFIG, then
 * saves it or reloads it and, for reload and the list toggle, calls updateBlockCache. Without one,
 * only the bare alias and the plain list run on this client. The bare alias prints help rows built
 * by createClickableCommand and then asks SwordsightKeybinds to open the menu.
 */
package me.andy.swordsight.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import me.andy.swordsight.client.SwordsightKeybinds;
import me.andy.swordsight.config.SwordsightConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/**
 * Marked for the client environment only; every member is static, and the class holds no state
 * besides the link constant.
 */
@Environment(EnvType.CLIENT)
public class SwordsightCommand {

    /**
     * Used as the click target and in the hover text of the support line that executeBaseCommand
     * prints last.
     */
    private static final String DISCORD_LINK = "https://discord.example/invite";

    /**
     * Must be called during client setup; the layout choice in registerModCommands is made when
     * the callback fires, not when a command later runs.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register(SwordsightCommand::registerCommands);
    }

    /**
     * Read twice: at registration to pick the tree layout, and inside executeListCommand to pick
     * its closing hint. The two reads can differ if the hosting state changes between them.
     */
    private static boolean isIntegratedServer() {
        return class_310.method_1551().method_1496();
    }

    /**
     * Both aliases get identical trees, so each subcommand behaves the same whichever alias is
     * typed; registryAccess is not used.
     */
    private static void registerCommands(
            CommandDispatcher<FabricClientCommandSource> dispatcher,
            class_7157 registryAccess
    ) {
        registerModCommands(dispatcher, "swordsight");
        registerModCommands(dispatcher, "swords");
    }

    /**
     * In the local layout, list with an argument runs executeToggleBlockCommand and axe enchant
     * runs executeToggleAxeEnchanted. In the other layout, reload, axe, axe enchant and list with
     * an argument exist as nodes but carry no executor here, so only the bare alias and plain list
     * run on this client.
     */
    private static void registerModCommands(
            CommandDispatcher<FabricClientCommandSource> dispatcher,
            String alias
    ) {
        // Check if the client has an integrated server running (Singleplayer or LAN Host)
        if (isIntegratedServer()) {
            // === SINGLE PLAYER / LAN HOST: STATIC SUBCOMMANDS LAYOUT ===
            dispatcher.register(ClientCommandManager.literal(alias)
                    .executes(SwordsightCommand::executeBaseCommand)

                    // /swordsight reload
                    .then(ClientCommandManager.literal("reload")
                            .executes(SwordsightCommand::executeReloadCommand))

                    // /swordsight list [item_id]
                    .then(ClientCommandManager.literal("list")
                            .executes(SwordsightCommand::executeListCommand)
                            .then(ClientCommandManager.argument("item name", StringArgumentType.greedyString())
                                    .executes(SwordsightCommand::executeToggleBlockCommand)))

                    // /swordsight axe [enchant]
                    .then(ClientCommandManager.literal("axe")
                            .executes(SwordsightCommand::executeToggleAxeEnabled)
                            .then(ClientCommandManager.literal("enchant")
                                    .executes(SwordsightCommand::executeToggleAxeEnchanted)))
            );
        } else {
            // === MULTIPLAYER CLIENT: SUBCOMMAND NODES WITHOUT CLIENT-SIDE EXECUTORS ===
            dispatcher.register(ClientCommandManager.literal(alias)
                    .executes(SwordsightCommand::executeBaseCommand)

                    // /swordsight reload
                    .then(ClientCommandManager.literal("reload"))

                    // /swordsight list [item_id]
                    .then(ClientCommandManager.literal("list")
                            .executes(SwordsightCommand::executeListCommand)
                            .then(ClientCommandManager.argument("item name", StringArgumentType.greedyString())))

                    // /swordsight axe [enchant]
                    .then(ClientCommandManager.literal("axe")
                            .then(ClientCommandManager.literal("enchant")))
            );
        }
    }

    /**
     * Prints a header, five clickable help rows, a divider and the support line, requests the
     * menu, and always returns success. The list-toggle row suggests a sample id rather than its
     * placeholder, so clicking it fills in a ready example.
     */
    private static int executeBaseCommand(CommandContext<FabricClientCommandSource> context) {
        class_5250 header = class_2561.method_43470("--------- SwordSight Commands: ---------")
                .method_27692(class_124.field_1054);
        context.getSource().sendFeedback(header);

        // --- Clickable Commands (Help Text) ---

        context.getSource().sendFeedback(createClickableCommand(
                "/swordsight reload",
                "Reload config (SP / Server OP 2+).",
                class_124.field_1060,
                "/swordsight reload"
        ));

        context.getSource().sendFeedback(createClickableCommand(
                "/swordsight axe",
                "Toggle axe hit-through (SP / Server OP 2+).",
                class_124.field_1060,
                "/swordsight axe"
        ));

        context.getSource().sendFeedback(createClickableCommand(
                "/swordsight axe enchant",
                "Toggle axe enchantment requirement (SP / Server OP 2+).",
                class_124.field_1060,
                "/swordsight axe enchant"
        ));

        context.getSource().sendFeedback(createClickableCommand(
                "/swordsight list",
                "Show currently ignored blocks.",
                class_124.field_1060,
                "/swordsight list"
        ));

        context.getSource().sendFeedback(createClickableCommand(
                "/swordsight list <item_id>",
                "Toggle item/block in the ignored list (SP / Server OP 2+).",
                class_124.field_1060,
                "/swordsight list minecraft:poppy"
        ));

        context.getSource().sendFeedback(
                class_2561.method_43470("-------------------------------------")
                        .method_27692(class_124.field_1054)
        );

        // Unlike the help rows, whose click event carries their suggestCommand text, this line's
        // click event carries DISCORD_LINK.
        class_5250 discordLink = class_2561.method_43470("[Discord Support]")
                .method_27692(class_124.field_1075)
                .method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11749, DISCORD_LINK))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43470("Join the Discord: " + DISCORD_LINK)))
                );

        context.getSource().sendFeedback(discordLink);
        // Runs only after every feedback line has been sent; the open itself is left to
        // SwordsightKeybinds.
        SwordsightKeybinds.requestOpenMenu();
        return Command.SINGLE_SUCCESS;
    }

    // Helper to create a clickable command with a hover tooltip and descriptive text
    private static class_5250 createClickableCommand(String commandText, String infoText, class_124 color,
                                                     String suggestCommand) {

        // Main command text (clickable)
        class_5250 command = class_2561.method_43470(commandText)
                .method_27692(color)
                .method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11745, suggestCommand))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43470(infoText))));

        // The description is shown twice: as the hover tooltip on the command text and as this
        // trailing part, so it can be read without hovering. The leading space separates it from
        // the command text.
        class_5250 info = class_2561.method_43470(" " + infoText)
                .method_27692(class_124.field_1080);

        // info is appended as a child of command, so it sets its own colour but otherwise takes
        // command's style, click and hover included.
        return command.method_10852(info);
    }

    /**
     * Loads before refreshing, so the cache is rebuilt from the newly read list rather than the
     * old one.
     */
    private static int executeReloadCommand(CommandContext<FabricClientCommandSource> context) {
        SwordsightConfig.loadConfig();
        SwordsightConfig.updateBlockCache();

        context.getSource().sendFeedback(
                class_2561.method_43470("SwordSight config reloaded successfully.")
                        .method_27692(class_124.field_1060)
        );
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Flips axeConfig.enabled on the shared CONFIG and saves at once; unlike the block toggle, it
     * does not call updateBlockCache. The reply reads the flag after the flip, so false becomes
     * true and prints ENABLED.
     */
    private static int executeToggleAxeEnabled(CommandContext<FabricClientCommandSource> context) {
        var config = SwordsightConfig.CONFIG;

        config.axeConfig.enabled = !config.axeConfig.enabled;
        SwordsightConfig.saveConfig();

        String state = config.axeConfig.enabled ? "ENABLED" : "DISABLED";
        class_124 color = config.axeConfig.enabled ? class_124.field_1060 : class_124.field_1061;

        context.getSource().sendFeedback(
                class_2561.method_43470("Axe Hit-Through: ")
                        .method_10852(class_2561.method_43470(state).method_27692(color))
        );
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Same flip, save and report sequence as executeToggleAxeEnabled, applied to
     * axeConfig.useEnchants; true prints REQUIRED and false prints NOT REQUIRED.
     */
    private static int executeToggleAxeEnchanted(CommandContext<FabricClientCommandSource> context) {
        var config = SwordsightConfig.CONFIG;

        config.axeConfig.useEnchants = !config.axeConfig.useEnchants;
        SwordsightConfig.saveConfig();

        String state = config.axeConfig.useEnchants ? "REQUIRED" : "NOT REQUIRED";
        class_124 color = config.axeConfig.useEnchants ? class_124.field_1060 : class_124.field_1054;

        context.getSource().sendFeedback(
                class_2561.method_43470("Axe Enchantment Requirement: ")
                        .method_10852(class_2561.method_43470(state).method_27692(color))
        );
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Reads CONFIG.ignoredBlocks as the local CONFIG holds it at that moment. An empty list
     * returns early, with no header or hint. Otherwise the header carries the size, so three
     * entries give "--- Ignored Blocks (3) ---", followed by one bullet per entry in list order.
     */
    private static int executeListCommand(CommandContext<FabricClientCommandSource> context) {
        List<String> ignoredBlocks = SwordsightConfig.CONFIG.ignoredBlocks;

        if (ignoredBlocks.isEmpty()) {
            context.getSource().sendFeedback(class_2561.method_43470("Ignored block list is empty.").method_27692(class_124.field_1054));
            return Command.SINGLE_SUCCESS;
        }

        context.getSource().sendFeedback(
                class_2561.method_43470("--- Ignored Blocks (" + ignoredBlocks.size() + ") ---")
                        .method_27692(class_124.field_1054)
        );

        for (String id : ignoredBlocks) {
            context.getSource().sendFeedback(class_2561.method_43470("• " + id).method_27692(class_124.field_1080));
        }

        // Display usage or server management message based on context during listing
        if (isIntegratedServer()) {
            context.getSource().sendFeedback(class_2561.method_43470("Use /swordsight list <item_id> to toggle an entry.").method_27692(class_124.field_1054));
        } else {
            context.getSource().sendFeedback(class_2561.method_43470("The list is managed by the server. Use server commands (OP 2+) to modify the config.").method_27692(class_124.field_1054));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Toggles one id in the ignored list and stores the registry's own id rather than the typed
     * text, so "poppy" and "minecraft:poppy" both resolve to the same entry.
     */
    private static int executeToggleBlockCommand(CommandContext<FabricClientCommandSource> context) throws CommandSyntaxException {
        // The greedy argument takes the rest of the input, spaces included. Trimming drops the
        // surrounding spaces, while an inner space makes the parse below fail.
        String itemString = StringArgumentType.getString(context, "item name").trim();
        List<String> ignoredBlocks = SwordsightConfig.CONFIG.ignoredBlocks;

        class_2960 itemId = class_2960.method_12829(itemString);
        if (itemId == null) {
            context.getSource().sendError(class_2561.method_43470("Invalid item/block ID format: " + itemString).method_27692(class_124.field_1061));
            // Returning 0 marks the command as failed without throwing; the list stays untouched.
            return 0;
        }

        class_2248 block = class_7923.field_41175.method_63535(itemId);
        class_1792 item = class_7923.field_41178.method_63535(itemId);

        String normalizedId = null;

        // The block registry is tried first, so an id naming both a block and an item is stored as
        // the block's id. The registry's default entry (air), which an unknown id also gives, counts
        // as not found.
        if (block != null && block != class_7923.field_41175.method_63535(class_7923.field_41175.method_10137())) {
            // The canonical id keeps entries in one form, so later contains and remove calls match
            // regardless of how the id was typed.
            normalizedId = class_7923.field_41175.method_10221(block).toString();
        } else if (item != null && item != class_7923.field_41178.method_63535(class_7923.field_41178.method_10137())) {
            normalizedId = class_7923.field_41178.method_10221(item).toString();
        }

        if (normalizedId == null) {
            context.getSource().sendError(class_2561.method_43470("Could not find a block or item with ID: " + itemId).method_27692(class_124.field_1061));
            return 0;
        }

        // Adding only when the entry is absent keeps this path from creating duplicates; remove
        // drops the first matching entry.
        if (ignoredBlocks.contains(normalizedId)) {
            ignoredBlocks.remove(normalizedId);
            context.getSource().sendFeedback(
                    class_2561.method_43470("Removed ")
                            .method_27692(class_124.field_1061)
                            .method_10852(class_2561.method_43470(normalizedId).method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470(" from the ignored list."))
            );
        } else {
            ignoredBlocks.add(normalizedId);
            context.getSource().sendFeedback(
                    class_2561.method_43470("Added ")
                            .method_27692(class_124.field_1060)
                            .method_10852(class_2561.method_43470(normalizedId).method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470(" to the ignored list."))
            );
        }

        // Runs after either branch, so adds and removes both persist, and the cache is rebuilt
        // only once the list is final.
        SwordsightConfig.saveConfig();
        SwordsightConfig.updateBlockCache();

        return Command.SINGLE_SUCCESS;
    }
}
