// Stand-in for Minecraft's DataComponentTypes (class_9334), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_9334 {
    /** ENCHANTMENTS */
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
}
