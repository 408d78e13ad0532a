// Stand-in for Minecraft's Style (class_2583), not the game: only what SwordSight calls.
package net.minecraft;

public record class_2583(class_124 formatting, class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 EMPTY = new class_2583(null, null, null);

    public class_2583 withFormatting(class_124 formatting) {
        return new class_2583(formatting, clickEvent, hoverEvent);
    }

    /** withClickEvent */
    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(formatting, clickEvent, hoverEvent);
    }

    /** withHoverEvent */
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(formatting, clickEvent, hoverEvent);
    }
}
