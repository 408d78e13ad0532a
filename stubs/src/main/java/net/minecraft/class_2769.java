// Stand-in for Minecraft's Property (class_2769), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String name() {
        return name;
    }

    /** getValues */
    public Collection<T> method_11898() {
        return values;
    }

    /** name of a value */
    public String method_11901(T value) {
        return String.valueOf(value);
    }
}
