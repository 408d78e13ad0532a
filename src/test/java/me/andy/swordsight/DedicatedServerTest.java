/*
 * Starts a dedicated-server Host with a swordsight.json that turns the mod off and empties the
 * ignore list. It then drives console commands and player commands through Play.run in a fixed
 * order. Each test depends on the config state the previous one left in SwordsightConfig.CONFIG
 * and on disk. The reload test rewrites the file directly, so the later tests start from its
 * one-entry list plus whatever they add.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/** A dedicated server: its config file and the op-only /swordsight commands. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DedicatedServerTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        // The file has two keys, and the other settings are left to the defaults.
        play = Play.start(Host.Mode.SERVER, "swordsight.json", "{\"modEnabled\": false, \"ignoredBlocks\": []}");
    }

    @Test
    @Order(1)
    void serverStartLoadsTheFileAndRefillsAnEmptyIgnoreList() throws Exception {
        assertFalse(SwordsightConfig.CONFIG.modEnabled);
        // The empty list is refilled with the jar defaults in memory only, because the file on
        // disk still contains "[]".
        assertEquals(SwordsightConfig.loadDefaultsFromJar().ignoredBlocks, SwordsightConfig.CONFIG.ignoredBlocks);
        assertTrue(Play.read("swordsight.json").contains("[]"));
    }

    @Test
    @Order(2)
    void consoleCommandsChangeSaveAndReload() throws Exception {
        // With the defaults refilled, the header counts ten entries.
        assertEquals("--- Ignored Blocks (10) ---", play.run("/swordsight list").get(0));
        assertEquals(List.of("Added minecraft:dandelion to the ignored list."), play.run("/swords list minecraft:dandelion"));
        assertTrue(Play.read("swordsight.json").contains("minecraft:dandelion"));
        // The short id "dandelion" resolves to minecraft:dandelion, and a second toggle of an
        // entry removes it.
        assertEquals(List.of("Removed minecraft:dandelion from the ignored list."), play.run("/swords list dandelion"));
        assertEquals(List.of("Axe Hit-Through: DISABLED"), play.run("/swordsight axe"));
        assertEquals(List.of("Axe Enchantment Requirement: NOT REQUIRED"), play.run("/swordsight axe enchant"));
        // Reload replaces the whole list with the file's contents, so after this the list is just
        // fern.
        Files.writeString(Play.CONFIG.resolve("swordsight.json"), "{\"ignoredBlocks\": [\"minecraft:fern\"]}");
        assertEquals(List.of("SwordSight server config reloaded successfully."), play.run("/swordsight reload"));
        assertEquals(List.of("minecraft:fern"), SwordsightConfig.CONFIG.ignoredBlocks);
        // An empty file and a truncated one both fail to parse, and the list from the last good
        // reload stays in place.
        for (String broken : List.of("", "{\"ignoredBlocks\": [")) {
            Files.writeString(Play.CONFIG.resolve("swordsight.json"), broken);
            play.run("/swordsight reload");
            assertEquals(List.of("minecraft:fern"), SwordsightConfig.CONFIG.ignoredBlocks, broken);
        }
    }

    @Test
    @Order(3)
    void toggleRejectsMalformedAndUnknownIds() throws Exception {
        // The space makes the id fail the format check before any lookup happens.
        assertEquals(List.of("error: Invalid item/block ID format: Bad Id"), play.run("/swordsight list Bad Id"));
        assertEquals(List.of("error: Could not find a block or item with ID: minecraft:nothing"), play.run("/swordsight list minecraft:nothing"));
        // An item that is no block is stored under the item's id.
        assertEquals(List.of("Added minecraft:stick to the ignored list."), play.run("/swordsight list minecraft:stick"));
    }

    @Test
    @Order(4)
    void onlyOpsAndTheConsoleMayRunTheCommands() throws Exception {
        // For a non-op player the command is not even known, and the join message is printed
        // first.
        assertEquals(List.of("Bob joined the game", "[Bob] error: Unknown or incomplete command: swords list"), play.run("as Bob /swords list"));
        // After "op Bob" the same command works; index 1 skips the line printed by the op step.
        List<String> asOp = play.run("op Bob", "as Bob /swordsight list");
        assertTrue(asOp.get(1).startsWith("[Bob] --- Ignored Blocks"), asOp.toString());
    }
}
