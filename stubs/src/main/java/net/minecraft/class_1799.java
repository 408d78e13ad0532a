// Stand-in for Minecraft's ItemStack (class_1799), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** isIn */
    public boolean method_31573(class_6862<class_1792> tag) {
        return item.tags.contains(tag);
    }

    /** getOrDefault */
    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        return components.containsKey(type) ? (T) components.get(type) : fallback;
    }

    public <T> void set(class_9331<T> type, T value) {
        components.put(type, value);
    }
}
