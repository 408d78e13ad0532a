// Stand-in for Minecraft's ItemGroups (class_7706), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_7706 {
    /** SEARCH */
    public static final class_5321<class_1761> field_40200 = class_5321.of("item_group", "search");
}
