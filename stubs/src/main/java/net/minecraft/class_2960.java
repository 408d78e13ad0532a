// Stand-in for Minecraft's Identifier (class_2960), not the game: only what SwordSight calls.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path) */
    public static class_2960 method_60655(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) {
            // Throws IllegalArgumentException, where the game throws its own
            // InvalidIdentifierException, a RuntimeException, so a catch of that type never fires
            // here.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    /** tryParse: null for a malformed id; no colon means the "minecraft" namespace. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        if (namespace.isEmpty()) namespace = "minecraft";
        return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
    }

    private static boolean valid(String s, boolean slash) {
        for (char c : s.toCharArray()) {
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-' || (slash && c == '/');
            if (!ok) return false;
        }
        return true;
    }

    /** getNamespace */
    public String method_12836() {
        return namespace;
    }

    /** getPath */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
}
