// Stand-in for Minecraft's Block (class_2248), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2248 {
    private final class_2689 stateManager;
    private final class_2680 defaultState;
    /** Set when the world is built; AIR for a block without an item. */
    public class_1792 item;
    public final Set<class_6862<class_2248>> tags = new HashSet<>();

    public class_2248(class_2769<?>... properties) {
        this.stateManager = new class_2689(List.of(properties));
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.method_11898().iterator().next());
        this.defaultState = new class_2680(this, values);
    }

    /** getDefaultState */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** getStateManager */
    public class_2689 method_9595() {
        return stateManager;
    }

    /** asItem */
    public class_1792 method_8389() {
        return item;
    }

    /** getTranslationKey */
    public String method_63499() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
