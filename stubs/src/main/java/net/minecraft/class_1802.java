// Stand-in for Minecraft's Items (class_1802), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "air"));
}
