// Stand-in for Minecraft's Registry and DefaultedRegistry (class_2378), not the game: only what
// SwordSight calls. Entries keep their registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final class_2960 defaultId;

    /** {@code defaultId} null: not a defaulted registry. */
    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(String path, V value) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** get: a defaulted registry answers its default entry for an unknown id. */
    public T method_63535(class_2960 id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** stream */
    public Stream<T> method_10220() {
        return byId.values().stream();
    }

    /** get by key */
    public T method_29107(class_5321<T> key) {
        return byId.get(key.method_29177());
    }

    /** getDefaultId */
    public class_2960 method_10137() {
        return defaultId;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
