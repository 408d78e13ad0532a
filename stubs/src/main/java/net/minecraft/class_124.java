// Stand-in for Minecraft's Formatting (class_124), not the game: the colours SwordSight uses.
package net.minecraft;

public enum class_124 {
    /** YELLOW */
    field_1054,
    /** GREEN */
    field_1060,
    /** RED */
    field_1061,
    /** AQUA */
    field_1075,
    /** GRAY */
    field_1080
}
