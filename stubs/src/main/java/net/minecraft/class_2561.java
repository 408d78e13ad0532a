// Stand-in for Minecraft's Text (class_2561), not the game: only what SwordSight calls.
package net.minecraft;

public interface class_2561 {
    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** translatable: there are no language files here, so its string is the key */
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    /** The text with its appended siblings. */
    String getString();
}
