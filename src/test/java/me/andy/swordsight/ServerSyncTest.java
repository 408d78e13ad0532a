/*
 * Starts one singleplayer session for all tests and checks it in a fixed order: the server's start
 * writes swordsight.json from the jar's bundled defaults, the join sync leaves the player free to
 * edit the server config, and key and click input on the screen removes a block from both the
 * saved file and the live config. The order matters, since the third test changes the file the
 * first one reads.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/** Singleplayer: the server's config file, its sync on join, and an op's config edit from the screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerSyncTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        play = Play.start(Host.Mode.SINGLEPLAYER);
    }

    @Test
    @Order(1)
    void serverStartWritesTheBundledDefaults() throws Exception {
        SwordsightConfig.ConfigData written = SwordsightConfig.GSON.fromJson(Play.read("swordsight.json"), SwordsightConfig.ConfigData.class);
        assertEquals(SwordsightConfig.loadDefaultsFromJar().ignoredBlocks, written.ignoredBlocks);
        assertEquals(10, written.ignoredBlocks.size());
        assertTrue(written.axeConfig.useEnchants);
    }

    @Test
    @Order(2)
    void joinSyncLeavesSingleplayerUnrestricted() {
        assertTrue(SwordsightServerUniverse.canEditServer);
        assertFalse(SwordsightServerUniverse.isRestricted());
    }

    @Test
    @Order(3)
    void anOpsServerEditIsSavedAndSynced() throws Exception {
        // The screen in "Editing: Server"; the first Active slot after the wheat stage is short_grass.
        play.run("key m", "click 330 33", "click 60 75");
        // Both the file on disk and the in-memory config must lose the block, which shows the edit
        // was both saved and applied.
        assertFalse(Play.read("swordsight.json").contains("minecraft:short_grass"));
        assertFalse(SwordsightConfig.CONFIG.ignoredBlocks.contains("minecraft:short_grass"));
    }
}
