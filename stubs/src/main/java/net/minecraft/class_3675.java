// Stand-in for Minecraft's InputUtil (class_3675), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_3675 {
    /** Type */
    public enum class_307 {
        /** KEYSYM */
        field_1668
    }
}
