// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304), not the game: only what SwordSight calls.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

public final class class_9304 {
    /** DEFAULT: no enchantments */
    public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>());

    private final Object2IntMap<class_6880<class_1887>> enchantments;

    public class_9304(Object2IntMap<class_6880<class_1887>> enchantments) {
        this.enchantments = enchantments;
    }

    /** isEmpty */
    public boolean method_57543() {
        return enchantments.isEmpty();
    }

    /** getEnchantmentEntries */
    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return enchantments.object2IntEntrySet();
    }
}
