// Stand-in for Minecraft's BlockTags (class_3481), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_3481 {
    /** SAPLINGS */
    public static final class_6862<class_2248> field_15462 = class_6862.of("block", "saplings");
    /** SMALL_FLOWERS */
    public static final class_6862<class_2248> field_15480 = class_6862.of("block", "small_flowers");
    /** FLOWERS */
    public static final class_6862<class_2248> field_20339 = class_6862.of("block", "flowers");
    /** CORAL_PLANTS */
    public static final class_6862<class_2248> field_15483 = class_6862.of("block", "coral_plants");
    /** WALL_CORALS */
    public static final class_6862<class_2248> field_15476 = class_6862.of("block", "wall_corals");
    /** CORALS */
    public static final class_6862<class_2248> field_15488 = class_6862.of("block", "corals");
}
