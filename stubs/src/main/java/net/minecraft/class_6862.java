// Stand-in for Minecraft's TagKey (class_6862), not the game: a value of registry and id.
package net.minecraft;

public record class_6862<T>(class_2960 registry, class_2960 id) {
    public static <T> class_6862<T> of(String registry, String id) {
        return new class_6862<>(class_2960.method_12829(registry), class_2960.method_12829(id));
    }
}
