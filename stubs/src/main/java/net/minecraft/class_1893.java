// Stand-in for Minecraft's Enchantments (class_1893), not the game: only the keys SwordSight names.
package net.minecraft;

public final class class_1893 {
    /** SHARPNESS */
    public static final class_5321<class_1887> field_9118 = class_5321.of("enchantment", "sharpness");
    /** SMITE */
    public static final class_5321<class_1887> field_9123 = class_5321.of("enchantment", "smite");
    /** BANE_OF_ARTHROPODS */
    public static final class_5321<class_1887> field_9112 = class_5321.of("enchantment", "bane_of_arthropods");
    /** FIRE_ASPECT */
    public static final class_5321<class_1887> field_9124 = class_5321.of("enchantment", "fire_aspect");
}
