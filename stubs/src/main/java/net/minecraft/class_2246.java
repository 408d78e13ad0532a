// Stand-in for Minecraft's Blocks (class_2246), not the game: the blocks SwordSight names, looked up
// in the stand-in world (class_7923).
package net.minecraft;

/**
 * Each field is looked up by id in the registry class_7923.field_41175 when this class loads,
 * whereas the game's Blocks creates and registers its blocks itself, so that registry must already
 * hold these ids.
 */
public final class class_2246 {
    public static final class_2248 field_10479 = get("short_grass");
    public static final class_2248 field_10214 = get("tall_grass");
    public static final class_2248 field_10428 = get("dead_bush");
    public static final class_2248 field_10112 = get("fern");
    public static final class_2248 field_10424 = get("sugar_cane");
    public static final class_2248 field_10293 = get("wheat");
    public static final class_2248 field_10449 = get("poppy");
    public static final class_2248 field_10597 = get("vine");
    public static final class_2248 field_10376 = get("seagrass");
    public static final class_2248 field_28680 = get("moss_carpet");
    public static final class_2248 field_28682 = get("big_dripleaf");
    public static final class_2248 field_28683 = get("big_dripleaf_stem");
    public static final class_2248 field_10481 = get("skeleton_skull");
    public static final class_2248 field_10388 = get("skeleton_wall_skull");
    public static final class_2248 field_10177 = get("wither_skeleton_skull");
    public static final class_2248 field_10101 = get("wither_skeleton_wall_skull");
    public static final class_2248 field_10241 = get("zombie_head");
    public static final class_2248 field_10581 = get("zombie_wall_head");
    public static final class_2248 field_10432 = get("player_head");
    public static final class_2248 field_10208 = get("player_wall_head");
    public static final class_2248 field_10042 = get("creeper_head");
    public static final class_2248 field_10509 = get("creeper_wall_head");
    public static final class_2248 field_10337 = get("dragon_head");
    public static final class_2248 field_10472 = get("dragon_wall_head");
    public static final class_2248 field_41305 = get("piglin_head");
    public static final class_2248 field_41306 = get("piglin_wall_head");

    private static class_2248 get(String path) {
        return class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", path));
    }
}
