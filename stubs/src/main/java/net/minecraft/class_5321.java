// Stand-in for Minecraft's RegistryKey (class_5321), not the game: only what SwordSight calls.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 id) {
    public static <T> class_5321<T> of(String registry, String id) {
        return new class_5321<>(class_2960.method_12829(registry), class_2960.method_12829(id));
    }

    /** getValue */
    public class_2960 method_29177() {
        return id;
    }
}
