/*
 * Joins a remote server that does not have the mod, with a personal profile whose override is on.
 * The tests check, in order, what that leaves in place. The shared config falls back to the jar
 * defaults and those ids form the allow-list. Server edits are off, so only the base command and
 * bare list are registered. Edits made on the screen touch only the personal profile. Leaving the
 * server clears the restrictions.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/** A client on a remote server without the mod: bundled defaults and allow-list, no server editing. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModlessServerTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        // One id is in the defaults and one is not, so the allow-list has something to narrow.
        play = Play.start(Host.Mode.MODLESS, "swordsight_client.json",
                "{\"overrideEnabled\": true, \"data\": {\"ignoredBlocks\": [\"minecraft:short_grass\", \"minecraft:dandelion\"]}}");
    }

    @Test
    @Order(1)
    void joinUsesTheBundledDefaultsAndAllowList() {
        // With no server to sync from, the shared config equals the jar defaults.
        assertEquals(SwordsightConfig.loadDefaultsFromJar().ignoredBlocks, SwordsightConfig.CONFIG.ignoredBlocks);
        assertFalse(SwordsightServerUniverse.canEditServer);
        // Each default id passes the allow-list, while dandelion, which is not a default, does
        // not.
        for (String id : SwordsightConfig.CONFIG.ignoredBlocks) assertTrue(SwordsightServerUniverse.isAllowed(id), id);
        assertFalse(SwordsightServerUniverse.isAllowed("minecraft:dandelion"));
    }

    @Test
    @Order(2)
    void onlyTheBaseCommandAndListRunOnTheClient() throws Exception {
        assertEquals("The list is managed by the server. Use server commands (OP 2+) to modify the config.",
                play.run("/swordsight list").get(11));
        // The axe command, and list with an argument, are not registered on this client.
        assertEquals(List.of("error: Unknown or incomplete command: swordsight axe"), play.run("/swordsight axe"));
        assertEquals(List.of("error: Unknown or incomplete command: swords list minecraft:fern"), play.run("/swords list minecraft:fern"));
    }

    @Test
    @Order(3)
    void theAllowListNarrowsAPersonalList() throws Exception {
        play.run("hold minecraft:diamond_sword");
        // Dandelion is in the personal list but not allowed, so it is hit. Short_grass is both
        // personal and allowed, so it passes through.
        assertEquals(List.of("minecraft:dandelion: hits"), play.run("look minecraft:dandelion"));
        assertEquals(List.of("minecraft:short_grass: passes through"), play.run("look minecraft:short_grass"));
    }

    @Test
    @Order(4)
    void theScreenOffersNoServerEditing() throws Exception {
        // "Editing: Server" is not offered, so the click after it moves short_grass out of the
        // personal list, the only Active entry the allow-list lets the picker show.
        play.run("key m", "click 330 33", "click 42 75");
        // The click removes short_grass from the personal list only. The shared config still lists
        // it.
        assertEquals(List.of("minecraft:dandelion"), SwordsightClientConfig.DATA.ignoredBlocks);
        assertTrue(SwordsightConfig.CONFIG.ignoredBlocks.contains("minecraft:short_grass"));
    }

    @Test
    @Order(5)
    void disconnectReloadsTheLocalConfigUnrestricted() throws Exception {
        // Leaving resets the allow-list to null and restores server editing. It also writes the
        // local swordsight.json with the defaults.
        play.run("leave");
        assertNull(SwordsightServerUniverse.allowedIds);
        assertTrue(SwordsightServerUniverse.canEditServer);
        assertTrue(Play.read("swordsight.json").contains("minecraft:moss_carpet"));
    }
}
