// Stand-in for Minecraft's StateManager (class_2689), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689 {
    private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

    public class_2689(List<class_2769<?>> properties) {
        for (class_2769<?> property : properties) this.properties.put(property.name(), property);
    }

    /** getProperty: null when the block has none of that name. */
    public class_2769<?> method_11663(String name) {
        return properties.get(name);
    }
}
