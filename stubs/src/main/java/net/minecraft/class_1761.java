// Stand-in for Minecraft's ItemGroup (class_1761), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.Collection;
import java.util.function.Supplier;

public final class class_1761 {
    private final Supplier<Collection<class_1799>> stacks;

    public class_1761(Supplier<Collection<class_1799>> stacks) {
        this.stacks = stacks;
    }

    /** getDisplayStacks */
    public Collection<class_1799> method_47313() {
        return stacks.get();
    }
}
