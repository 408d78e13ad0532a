// Stand-in for Minecraft's Item (class_1792), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1792 {
    public final Set<class_6862<class_1792>> tags = new HashSet<>();

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
