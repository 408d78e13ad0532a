// Stand-in for Minecraft's Registries (class_7923), not the game: the block, item and item group
// registries, filled here with the small stand-in world SwordSight runs on.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_7923 {
    /** BLOCK */
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60655("minecraft", "air"));
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60655("minecraft", "air"));
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2378<>(null);

    static {
        // Blocks, items and their links are all made here, so touching class_2246, class_1802 or
        // this class first leaves the world complete.
        field_41178.register("air", new class_1792());
        block("air", new class_2248(), null);
        block("stone", new class_2248(), "stone");
        // Plain coloured blocks, so the picker holds more than one page.
        for (String kind : List.of("wool", "terracotta", "concrete")) {
            if (kind.equals("terracotta")) block(kind, new class_2248(), kind);
            for (String colour : List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                    "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black")) {
                block(colour + "_" + kind, new class_2248(), colour + "_" + kind);
            }
        }
        block("short_grass", new class_2248(), "short_grass");
        block("tall_grass", new class_2248(), "tall_grass");
        block("dead_bush", new class_2248(), "dead_bush");
        block("fern", new class_2248(), "fern");
        block("sugar_cane", new class_2248(), "sugar_cane");
        block("wheat", new class_2248(class_2758.of("age", 0, 7)), "wheat_seeds");
        block("carrots", new class_2248(class_2758.of("age", 0, 7)), "carrot");
        block("potatoes", new class_2248(class_2758.of("age", 0, 7)), "potato");
        block("beetroots", new class_2248(class_2758.of("age", 0, 3)), "beetroot_seeds");
        block("torchflower_crop", new class_2248(class_2758.of("age", 0, 1)), "torchflower_seeds");
        block("pitcher_crop", new class_2248(class_2758.of("age", 0, 4)), "pitcher_pod");
        block("poppy", new class_2248(), "poppy", "small_flowers", "flowers");
        block("dandelion", new class_2248(), "dandelion", "small_flowers", "flowers");
        block("oak_sapling", new class_2248(), "oak_sapling", "saplings");
        block("vine", new class_2248(), "vine");
        block("seagrass", new class_2248(), "seagrass");
        block("moss_carpet", new class_2248(), "moss_carpet");
        block("big_dripleaf", new class_2248(), "big_dripleaf");
        block("big_dripleaf_stem", new class_2248(), null);
        block("tube_coral", new class_2248(), "tube_coral", "coral_plants", "corals");
        block("tube_coral_fan", new class_2248(), "tube_coral_fan", "corals");
        block("tube_coral_wall_fan", new class_2248(), "tube_coral_fan", "wall_corals");
        for (String skull : List.of("skeleton_skull", "wither_skeleton_skull", "zombie_head", "player_head",
                "creeper_head", "dragon_head", "piglin_head")) {
            block(skull, new class_2190(), skull);
            block(skull.replace("_skull", "_wall_skull").replace("_head", "_wall_head"), new class_2190(), skull);
        }
        field_41178.register("diamond_sword", new class_1792()).tags.add(class_3489.field_42611);
        field_41178.register("trident", new class_1835());
        field_41178.register("mace", new class_9362());
        field_41178.register("iron_axe", new class_1743());
        field_41178.register("stick", new class_1792());
        // The search group shows every item but air, in registration order.
        field_44687.register("search", new class_1761(() -> {
            List<class_1799> stacks = new ArrayList<>();
            for (class_1792 item : field_41178) {
                if (!field_41178.method_10221(item).method_12832().equals("air")) stacks.add(new class_1799(item));
            }
            return stacks;
        }));
    }

    /** Registers a block and links it to its item, made as a block item on first use; null: no item. */
    private static void block(String path, class_2248 block, String itemPath, String... tags) {
        field_41175.register(path, block);
        for (String tag : tags) block.tags.add(class_6862.of("block", tag));
        class_2960 itemId = class_2960.method_60655("minecraft", itemPath == null ? "air" : itemPath);
        class_1792 item = field_41178.method_63535(itemId);
        block.item = field_41178.method_10221(item).equals(itemId) ? item : field_41178.register(itemPath, new class_1747(block));
    }
}
