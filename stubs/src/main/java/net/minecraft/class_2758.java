// Stand-in for Minecraft's IntProperty (class_2758), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
    private class_2758(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static class_2758 of(String name, int min, int max) {
        return new class_2758(name, min, max);
    }
}
