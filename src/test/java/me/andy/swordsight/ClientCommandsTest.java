/*
 * Drives one singleplayer session through Play, started once for the class with an empty config
 * folder, and checks four things: the personal profile written at start, the base command's help,
 * the M key and the commands that edit the local config. All four tests share that session, so the
 * order is fixed. The screen opened in tests two and three is closed by a click on Done at (300,
 * 223) before the next test types commands. The fourth test's edits stay in the files and in
 * SwordsightConfig.CONFIG.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/** Singleplayer client: the personal profile on start, the client commands and key M. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientCommandsTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        // No file pairs are passed, so config/ starts empty and whatever the tests read was
        // written by the mod during start.
        play = Play.start(Host.Mode.SINGLEPLAYER);
    }

    @Test
    @Order(1)
    void clientStartWritesThePersonalProfile() throws Exception {
        String profile = Play.read("swordsight_client.json");
        // A fresh profile is stored with its override off, yet it already carries a data block
        // that includes moss_carpet.
        assertTrue(profile.contains("\"overrideEnabled\": false"), profile);
        assertTrue(profile.contains("minecraft:moss_carpet"), profile);
    }

    @Test
    @Order(2)
    void theBaseCommandPrintsHelpAndOpensTheMenuOnTheNextTick() throws Exception {
        List<String> printed = play.run("/swordsight");
        // The help is read by position: index 0 is the header and index 5 is the list line.
        assertEquals("--------- SwordSight Commands: ---------", printed.get(0));
        assertEquals("/swordsight list <item_id> Toggle item/block in the ignored list (SP / Server OP 2+).", printed.get(5));
        // The screen line is the last one printed, after every help line.
        assertEquals("screen: SwordSight", printed.get(printed.size() - 1));
        assertEquals(List.of("screen closed"), play.run("click 300 223"));
    }

    @Test
    @Order(3)
    void keyMOpensTheScreenOnce() throws Exception {
        assertEquals(List.of("screen: SwordSight"), play.run("key m"));
        // A second press while the screen is open prints nothing, so the key does not open a
        // second screen.
        assertEquals(List.of(), play.run("key m"));
        assertEquals(List.of("screen closed"), play.run("click 300 223"));
    }

    @Test
    @Order(4)
    void singleplayerCommandsEditTheLocalConfig() throws Exception {
        // The /swords alias toggles entries like /swordsight, and the change is saved to
        // swordsight.json right away.
        assertEquals(List.of("Added minecraft:dandelion to the ignored list."), play.run("/swords list minecraft:dandelion"));
        assertTrue(Play.read("swordsight.json").contains("minecraft:dandelion"));
        // The raycast sees the edit at once: with a sword held, the just-added dandelion is passed
        // through.
        assertEquals(List.of("holding minecraft:diamond_sword", "minecraft:dandelion: passes through"),
                play.run("hold minecraft:diamond_sword", "look minecraft:dandelion"));
        assertEquals(List.of("Axe Hit-Through: DISABLED"), play.run("/swordsight axe"));
        assertFalse(SwordsightConfig.CONFIG.axeConfig.enabled);
        assertEquals(List.of("Axe Enchantment Requirement: NOT REQUIRED"), play.run("/swordsight axe enchant"));
        // Two failures: "x:Y" is refused on its format, while the bare "nothing" is well-formed,
        // gets the minecraft namespace and then fails the lookup.
        assertEquals(List.of("error: Invalid item/block ID format: x:Y"), play.run("/swordsight list x:Y"));
        assertEquals(List.of("error: Could not find a block or item with ID: minecraft:nothing"), play.run("/swordsight list nothing"));
        // Reload reads back the file saved by the earlier toggle, so dandelion is still in the
        // list afterwards.
        assertEquals(List.of("SwordSight config reloaded successfully."), play.run("/swordsight reload"));
        assertTrue(SwordsightConfig.CONFIG.ignoredBlocks.contains("minecraft:dandelion"));
        assertEquals("Use /swordsight list <item_id> to toggle an entry.", play.run("/swords list").get(12));
    }
}
