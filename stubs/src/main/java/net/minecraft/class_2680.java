// Stand-in for Minecraft's BlockState (class_2680), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** get */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + block);
        @SuppressWarnings("unchecked") T value = (T) values.get(property);
        return value;
    }

    /** with */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + block);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value);
        // Builds a new state on each call, even for an unchanged value, while the game hands back
        // its one shared state, so states here can't be compared with ==.
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    /** isIn */
    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tags.contains(tag);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(class_7923.field_41175.method_10221(block)));
        values.forEach((property, value) -> text.append(text.indexOf("[") < 0 ? "[" : ",").append(property.name()).append('=').append(value));
        return values.isEmpty() ? text.toString() : text.append(']').toString();
    }
}
