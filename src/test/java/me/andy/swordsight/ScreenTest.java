package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/**
 * The config screen on the stand-in's 427x240 window: buttons on y 24-42 (Axe at x 33, Mod at
 * 154, Editing at 275), searches on y 46-62, the Active grid from (33, 66) and All Blocks from
 * (219, 66) in 18 px slots, Reset and Done on y 214-232.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreenTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        play = Play.start(Host.Mode.SINGLEPLAYER);
        play.run("key m");
    }

    private static int alphaAt(String file, int x, int y) throws Exception {
        return colourAt(file, x, y) >>> 24;
    }

    private static int colourAt(String file, int x, int y) throws Exception {
        BufferedImage image = ImageIO.read(new File(file));
        return image.getRGB(x * 2, y * 2);
    }

    @Test
    @Order(1)
    void rendersButtonsGridsAndHoverTooltips() throws Exception {
        assertEquals(List.of("rendered plain.png", "rendered hover.png"), play.run("render plain.png", "render hover.png 42 75"));
        // The wheat stage entry's tooltip covers the empty part of the Active grid.
        assertTrue(alphaAt("hover.png", 150, 90) > alphaAt("plain.png", 150, 90));
        assertEquals(0xFF, alphaAt("plain.png", 40, 30));
        // One row down, All Blocks' second row is drawn first; its scroll bar runs down the right edge.
        play.run("scroll 300 120 -1", "render scrolled.png", "scroll 300 120 1");
        assertEquals(colourAt("plain.png", 221, 86), colourAt("scrolled.png", 221, 68));
        assertNotEquals(colourAt("scrolled.png", 385, 200), colourAt("scrolled.png", 392, 200));
    }

    @Test
    @Order(2)
    void aClickMovesAnEntryAcrossAndSavesThePersonalProfile() throws Exception {
        // Beside the Active grid's last column and below All Blocks' last full row: no entry.
        play.run("click 203 75", "click 228 200");
        assertTrue(SwordsightClientConfig.DATA.ignoredBlocks.contains("minecraft:poppy"));
        assertFalse(SwordsightClientConfig.overrideEnabled);
        play.run("click 60 75");
        assertFalse(SwordsightClientConfig.DATA.ignoredBlocks.contains("minecraft:short_grass"));
        assertTrue(SwordsightConfig.CONFIG.ignoredBlocks.contains("minecraft:short_grass"));
        String profile = Play.read("swordsight_client.json");
        assertTrue(profile.contains("\"overrideEnabled\": true") && !profile.contains("short_grass"), profile);
    }

    @Test
    @Order(3)
    void cropStagesMoveTogetherWhenTheEarlierStageLeaves() throws Exception {
        play.run("click 228 75");
        assertEquals(List.of("minecraft:wheat"), SwordsightClientConfig.DATA.matureStageIncluded);
        // Active now starts with wheat's last stage, then its second-to-last.
        play.run("click 60 75");
        assertFalse(SwordsightClientConfig.DATA.ignoredBlocks.contains("minecraft:wheat"));
        assertEquals(List.of(), SwordsightClientConfig.DATA.matureStageIncluded);
    }

    @Test
    @Order(4)
    void searchFiltersTheGrid() throws Exception {
        play.run("click 300 54", "type oak_sap", "click 228 75");
        assertTrue(SwordsightClientConfig.DATA.ignoredBlocks.contains("minecraft:oak_sapling"));
        // By English name: only sugar cane is left, in the first slot.
        List<String> left = new ArrayList<>(SwordsightClientConfig.DATA.ignoredBlocks);
        left.remove("minecraft:sugar_cane");
        play.run("click 100 54", "type sugar cane", "click 60 75", "click 42 75");
        assertEquals(left, SwordsightClientConfig.DATA.ignoredBlocks);
    }

    @Test
    @Order(5)
    void axeAndModButtonsCycleThePersonalSettings() throws Exception {
        play.run("click 90 33");
        assertEquals("Enabled", SwordsightClientConfig.DATA.axeConfig.describe());
        play.run("click 90 33");
        assertEquals("Disabled", SwordsightClientConfig.DATA.axeConfig.describe());
        play.run("click 90 33", "click 212 33");
        assertEquals("Enchant Only", SwordsightClientConfig.DATA.axeConfig.describe());
        assertFalse(SwordsightClientConfig.DATA.modEnabled);
        assertTrue(SwordsightConfig.CONFIG.modEnabled);
    }

    @Test
    @Order(6)
    void resetRestoresTheDefaultsAndDoneCloses() throws Exception {
        play.run("click 120 223");
        assertFalse(SwordsightClientConfig.overrideEnabled);
        assertTrue(SwordsightClientConfig.DATA.ignoredBlocks.contains("minecraft:short_grass"));
        assertTrue(Play.read("swordsight_client.json").contains("\"overrideEnabled\": false"));
        assertEquals(List.of("screen closed"), play.run("click 300 223"));
    }
}
