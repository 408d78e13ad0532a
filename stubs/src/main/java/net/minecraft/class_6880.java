// Stand-in for Minecraft's RegistryEntry (class_6880), not the game: a reference by key.
package net.minecraft;

public record class_6880<T>(class_5321<T> key) {
    /** matchesId */
    public boolean method_40226(class_2960 id) {
        return key.method_29177().equals(id);
    }
}
