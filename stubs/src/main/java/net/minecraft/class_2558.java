// Stand-in for Minecraft's ClickEvent (class_2558), not the game: only what SwordSight calls.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    /** Action */
    public enum class_2559 {
        /** OPEN_URL */
        field_11749,
        /** SUGGEST_COMMAND */
        field_11745
    }
}
