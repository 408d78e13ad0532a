/*
 * Checks the pure logic under the config screen without opening it. It covers
 * BlockGridListWidget's hit testing and scroll clamping on a small grid, CropIconResolver's choice
 * of stage texture, and PlantOrdering's buckets. A client is created once before the tests, and
 * blocks are looked up in the registry by their minecraft path.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import me.andy.swordsight.client.gui.BlockGridListWidget;
import me.andy.swordsight.client.gui.CropIconResolver;
import me.andy.swordsight.client.gui.PickerEntry;
import me.andy.swordsight.client.gui.PlantOrdering;
import net.minecraft.class_2248;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/** The rules under the config screen: the grid, the stage textures and the plant order. */
class GuiRulesTest {
    @BeforeAll
    static void client() {
        // The client whose resource manager CropIconResolver reads through.
        new class_310();
    }

    private static class_2248 block(String path) {
        // Builds the id "minecraft:<path>" and fetches that entry from the block registry.
        return class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", path));
    }

    @Test
    void aGridClickCountsTheScrolledRowsAndScrollingIsClamped() {
        // 36x36 px: two columns and two rows of 18 px slots.
        BlockGridListWidget grid = new BlockGridListWidget(0, 0, 36, 36);
        // Ten registry entries make five rows of two, of which two rows are visible.
        List<PickerEntry> entries = class_7923.field_41175.method_10220().limit(10).map(PickerEntry::new).toList();
        grid.setEntries(entries);
        // (20, 20) falls in column 1, row 1, which is index 1 * 2 + 1 = 3.
        assertSame(entries.get(3), grid.click(20, 20));
        // Five steps down are clamped at three rows, the most that five rows minus two visible
        // allow. The same point then gives (1 + 3) * 2 + 1 = 9.
        for (int i = 0; i < 5; i++) grid.scroll(-1);
        assertSame(entries.get(9), grid.click(20, 20));
        // Five entries make three rows, so the offset is pulled back from 3 to 1, and (1, 1) gives
        // index 1 * 2 + 0 = 2.
        grid.setEntries(entries.subList(0, 5));
        assertSame(entries.get(2), grid.click(1, 1));
        // A positive amount scrolls up, past the top, and stops at row 0.
        grid.scroll(2.5);
        assertSame(entries.get(0), grid.click(1, 1));
        // x = 40 lies beyond the 36 px width, so there is no entry.
        assertNull(grid.click(40, 1));
    }

    @Test
    void stageTexturesComeFromTheMatchingVariantOrAnOverride() {
        class_2248 wheat = block("wheat");
        class_2758 age = (class_2758) wheat.method_9595().method_11663("age");
        // Stage 6 takes the texture of the blockstate variant for that age. At stage 7 the "#LAST"
        // key picks an override texture.
        assertEquals("minecraft:textures/block/wheat_stage6.png", String.valueOf(CropIconResolver.resolveTexture(wheat, age, 6)));
        assertEquals("minecraft:textures/block/wheat_stage7.png", String.valueOf(CropIconResolver.resolveTexture(wheat, age, 7, "minecraft:wheat#LAST")));
        // Stage 3's model is not shipped, and carrots have no blockstate file.
        assertNull(CropIconResolver.resolveTexture(wheat, age, 3));
        class_2248 carrots = block("carrots");
        assertNull(CropIconResolver.resolveTexture(carrots, (class_2758) carrots.method_9595().method_11663("age"), 7));
        class_2248 pitcher = block("pitcher_crop");
        // With the pitcher's "#LAST" key, stage 4 resolves to the top half's texture.
        assertEquals("minecraft:textures/block/pitcher_crop_top_stage_4.png", String.valueOf(CropIconResolver.resolveTexture(
                pitcher, (class_2758) pitcher.method_9595().method_11663("age"), 4, "minecraft:pitcher_crop#LAST")));
    }

    @Test
    void plantsAreBucketedByIdThenByTag() {
        assertEquals(0, PlantOrdering.bucketFor(block("short_grass")));
        assertEquals(5, PlantOrdering.bucketFor(block("poppy")));
        // Within bucket 5, poppy is at index 1.
        assertEquals(1, PlantOrdering.withinBucketIndex(block("poppy")));
        // Not listed by id: its wall_corals tag puts it with the coral fans, after the listed ones.
        assertEquals(8, PlantOrdering.bucketFor(block("tube_coral_wall_fan")));
        // An entry placed by tag gets MAX_VALUE as its index, which sorts it after every entry
        // listed by id in that bucket.
        assertEquals(Integer.MAX_VALUE, PlantOrdering.withinBucketIndex(block("tube_coral_wall_fan")));
        // A block matched neither by id nor by tag goes to OTHER_BUCKET and is not plant-like.
        assertEquals(PlantOrdering.OTHER_BUCKET, PlantOrdering.bucketFor(block("stone")));
        assertFalse(PlantOrdering.isPlantLike(block("stone")));
        assertTrue(PlantOrdering.isPlantLike(block("oak_sapling")));
    }
}
