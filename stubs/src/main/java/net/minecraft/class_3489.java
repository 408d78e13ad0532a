// Stand-in for Minecraft's ItemTags (class_3489), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_3489 {
    /** SWORDS */
    public static final class_6862<class_1792> field_42611 = class_6862.of("item", "swords");
}
