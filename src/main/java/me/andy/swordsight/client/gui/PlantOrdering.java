/*
 * Gives plant blocks a fixed sort key: a bucket number, taken from the position of the list that
 * names the block's registry id, and a position inside that list. Both maps are filled once from
 * the ordered lists when the class loads. Blocks not named anywhere fall back to a chain of
 * block-tag checks that can put them in the sapling, flower or coral buckets, with a within-bucket
 * position after every named block. Anything else gets OTHER_BUCKET, which is also the test used
 * to decide whether a block counts as plant-like.
 */
package me.andy.swordsight.client.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

/**
 * Fixed semantic ordering for the plants section of the GUI picker: grass,
 * tall grass, dry grass, seagrass, then greens (ferns, small foliage), then
 * short flowers, tall flowers, then saplings, then coral fans and coral.
 */
@Environment(EnvType.CLIENT)
public final class PlantOrdering {
    /**
     * Equals the number of lists in BUCKETS, so unmatched blocks sort after every plant bucket.
     */
    public static final int OTHER_BUCKET = 10;

    private static final List<String> GRASS_SHORT = List.of("minecraft:short_grass");
    private static final List<String> GRASS_TALL = List.of("minecraft:tall_grass");
    private static final List<String> GRASS_DRY = List.of(
            "minecraft:short_dry_grass", "minecraft:tall_dry_grass");
    private static final List<String> GRASS_SEA = List.of(
            "minecraft:seagrass", "minecraft:tall_seagrass");
    private static final List<String> GREENS = List.of(
            "minecraft:fern", "minecraft:large_fern", "minecraft:dead_bush",
            "minecraft:bush", "minecraft:firefly_bush",
            "minecraft:vine", "minecraft:twisting_vines", "minecraft:twisting_vines_plant",
            "minecraft:weeping_vines", "minecraft:weeping_vines_plant",
            "minecraft:cave_vines", "minecraft:cave_vines_plant", "minecraft:hanging_roots",
            "minecraft:glow_lichen", "minecraft:mushroom_stem", "minecraft:crimson_roots",
            "minecraft:warped_roots", "minecraft:small_dripleaf", "minecraft:big_dripleaf",
            "minecraft:pitcher_plant", "minecraft:kelp", "minecraft:kelp_plant",
            "minecraft:lily_pad", "minecraft:sea_pickle",
            "minecraft:moss_carpet", "minecraft:pale_moss_carpet",
            "minecraft:sugar_cane", "minecraft:cactus", "minecraft:cactus_flower",
            "minecraft:wildflowers");
    private static final List<String> FLOWERS_SHORT = List.of(
            "minecraft:dandelion", "minecraft:poppy", "minecraft:blue_orchid", "minecraft:allium",
            "minecraft:azure_bluet", "minecraft:red_tulip", "minecraft:orange_tulip",
            "minecraft:white_tulip", "minecraft:pink_tulip", "minecraft:oxeye_daisy",
            "minecraft:cornflower", "minecraft:lily_of_the_valley", "minecraft:wither_rose",
            "minecraft:torchflower");
    private static final List<String> FLOWERS_TALL = List.of(
            "minecraft:sunflower", "minecraft:lilac", "minecraft:rose_bush", "minecraft:peony");
    private static final List<String> SAPLINGS = List.of(
            "minecraft:oak_sapling", "minecraft:spruce_sapling", "minecraft:birch_sapling",
            "minecraft:jungle_sapling", "minecraft:acacia_sapling", "minecraft:dark_oak_sapling",
            "minecraft:cherry_sapling", "minecraft:pale_oak_sapling", "minecraft:mangrove_propagule",
            "minecraft:azalea", "minecraft:flowering_azalea", "minecraft:bamboo_sapling",
            "minecraft:bamboo");
    private static final List<String> CORAL_FANS = List.of(
            "minecraft:tube_coral_fan", "minecraft:brain_coral_fan", "minecraft:bubble_coral_fan",
            "minecraft:fire_coral_fan", "minecraft:horn_coral_fan");
    private static final List<String> CORAL = List.of(
            "minecraft:tube_coral", "minecraft:brain_coral", "minecraft:bubble_coral",
            "minecraft:fire_coral", "minecraft:horn_coral");

    /**
     * The position of each list here is its bucket number: 0 for short grass through 9 for coral;
     * reordering this list renumbers every bucket.
     */
    private static final List<List<String>> BUCKETS = List.of(
            GRASS_SHORT, GRASS_TALL, GRASS_DRY, GRASS_SEA,
            GREENS, FLOWERS_SHORT, FLOWERS_TALL, SAPLINGS, CORAL_FANS, CORAL);

    /**
     * Both maps are keyed by the id string form; if an id were listed twice, the later list's
     * bucket and position would overwrite the earlier ones.
     */
    private static final Map<String, Integer> BUCKET_INDEX = new HashMap<>();
    private static final Map<String, Integer> WITHIN_BUCKET_INDEX = new HashMap<>();

    static {
        // Runs once at class load, before any lookup, so the maps are read-only afterward.
        for (int bucket = 0; bucket < BUCKETS.size(); bucket++) {
            List<String> ids = BUCKETS.get(bucket);
            for (int i = 0; i < ids.size(); i++) {
                BUCKET_INDEX.put(ids.get(i), bucket);
                WITHIN_BUCKET_INDEX.put(ids.get(i), i);
            }
        }
    }

    private PlantOrdering() {}

    /** The semantic bucket for {@code block}, or {@link #OTHER_BUCKET} if it
     *  isn't one of the explicitly ordered plant categories. */
    public static int bucketFor(class_2248 block) {
        // Uses the same id string form as the keys in the lists, namespace included.
        String id = class_7923.field_41175.method_10221(block).toString();
        Integer known = BUCKET_INDEX.get(id);
        if (known != null) return known;

        // Reached only for ids not listed above; the tags are tested in this order and the first
        // match decides, so a block carrying several of them lands in the earliest matching
        // bucket. Each result is the list's index in BUCKETS, for example 7 for saplings.
        if (block.method_9564().method_26164(class_3481.field_15462)) return BUCKETS.indexOf(SAPLINGS);
        if (block.method_9564().method_26164(class_3481.field_15480)) return BUCKETS.indexOf(FLOWERS_SHORT);
        if (block.method_9564().method_26164(class_3481.field_20339)) return BUCKETS.indexOf(FLOWERS_TALL);
        if (block.method_9564().method_26164(class_3481.field_15483) || block.method_9564().method_26164(class_3481.field_15476))
            return BUCKETS.indexOf(CORAL_FANS);
        if (block.method_9564().method_26164(class_3481.field_15488)) return BUCKETS.indexOf(CORAL);

        return OTHER_BUCKET;
    }

    /** Sort position within {@link #bucketFor(class_2248)}'s bucket, preserving
     *  the exact ordering defined above. */
    public static int withinBucketIndex(class_2248 block) {
        String id = class_7923.field_41175.method_10221(block).toString();
        // Blocks placed by a tag rather than by name get Integer.MAX_VALUE, so they follow all
        // named blocks of the same bucket and tie with one another.
        return WITHIN_BUCKET_INDEX.getOrDefault(id, Integer.MAX_VALUE);
    }

    public static boolean isPlantLike(class_2248 block) {
        // True for any named id or any tag match, since every such bucket is below 10.
        return bucketFor(block) < OTHER_BUCKET;
    }
}
