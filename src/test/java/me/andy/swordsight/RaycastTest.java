/*
 * Plays a singleplayer session in which each look sends a "hold" line and then a "look" line, and
 * reads the verdict from the second printed line. The tests run in a fixed order, so each one
 * inherits the axe mode, the personal override and the open screen left by the one before. The
 * later tests click on the config screen that the fourth test opens and never closes.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Host;

/** Singleplayer: what a held item lets the crosshair pass through, as RaycastContextMixin decides. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RaycastTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        play = Play.start(Host.Mode.SINGLEPLAYER);
    }

    private static String look(String held, String block) throws Exception {
        // The second printed line reads "<block>: <verdict>", and the verdict is everything after
        // the first ": ".
        List<String> printed = play.run("hold " + held, "look " + block);
        return printed.get(1).substring(printed.get(1).indexOf(": ") + 2);
    }

    @Test
    @Order(1)
    void weaponsPassThroughIgnoredBlocksOnly() throws Exception {
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:short_grass"));
        // Trident and mace pass through listed blocks just as the sword does.
        assertEquals("passes through", look("minecraft:trident", "minecraft:poppy"));
        assertEquals("passes through", look("minecraft:mace", "minecraft:fern"));
        assertEquals("hits", look("minecraft:diamond_sword", "minecraft:stone"));
        // A stick is held against a listed block and still hits, so being on the list is not
        // enough; the held item must qualify too.
        assertEquals("hits", look("minecraft:stick", "minecraft:short_grass"));
    }

    @Test
    @Order(2)
    void axeModesAndTheEnchantmentRule() throws Exception {
        // In the starting axe mode, a bare axe hits while smite 1 lets it through. Efficiency 3
        // alone does not qualify, but efficiency 2 with fire_aspect 1 does. A level of 0 counts as
        // no enchantment.
        assertEquals("hits", look("minecraft:iron_axe", "minecraft:short_grass"));
        assertEquals("passes through", look("minecraft:iron_axe smite 1", "minecraft:short_grass"));
        assertEquals("passes through", look("minecraft:iron_axe efficiency 2 fire_aspect 1", "minecraft:short_grass"));
        assertEquals("hits", look("minecraft:iron_axe sharpness 0", "minecraft:short_grass"));
        assertEquals("hits", look("minecraft:iron_axe efficiency 3", "minecraft:short_grass"));
        // With the enchantment requirement toggled off, even a bare axe passes through.
        play.run("/swordsight axe enchant");
        assertEquals("passes through", look("minecraft:iron_axe", "minecraft:short_grass"));
        // One more cycle of the axe mode makes an enchanted axe hit, while the sword is
        // unaffected.
        play.run("/swordsight axe");
        assertEquals("hits", look("minecraft:iron_axe bane_of_arthropods 2", "minecraft:short_grass"));
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:short_grass"));
    }

    @Test
    @Order(3)
    void growthStageCropsAreIgnoredUntilFullyGrown() throws Exception {
        // A growth-stage crop is passed through before its last age (6 for wheat) and hit at age
        // 7. Carrots are hit even at age 2.
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:wheat age=6"));
        assertEquals("hits", look("minecraft:diamond_sword", "minecraft:wheat age=7"));
        assertEquals("hits", look("minecraft:diamond_sword", "minecraft:carrots age=2"));
    }

    @Test
    @Order(4)
    void thePersonalOverrideDecides() throws Exception {
        // On the screen: wheat's last stage (first in All Blocks) makes it mature-included, and
        // short_grass (third in Active, after wheat's two stages) leaves the personal list.
        play.run("key m", "click 228 75", "click 78 75");
        // The personal settings now decide: mature wheat passes through, and short_grass is hit.
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:wheat age=7"));
        assertEquals("hits", look("minecraft:diamond_sword", "minecraft:short_grass"));
        // dandelion is personal only, and nothing narrows the personal list in singleplayer.
        play.run("click 300 54", "type dandelion", "click 228 75");
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:dandelion"));
    }

    @Test
    @Order(5)
    void withTheModOffNothingPassesThrough() throws Exception {
        assertEquals("passes through", look("minecraft:diamond_sword", "minecraft:poppy"));
        // The click on the Mod button turns the mod off in the personal settings, so a listed
        // block is hit again.
        play.run("click 212 33");
        assertEquals("hits", look("minecraft:diamond_sword", "minecraft:poppy"));
    }
}
