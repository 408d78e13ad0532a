// Stand-in for Minecraft's PacketCodecs (class_9135), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Each codec pairs one buffer read method with its matching write method.
 */
public final class class_9135 {
    /** STRING */
    public static final class_9139<class_2540, String> field_48554 = of(class_2540::readString, class_2540::writeString);
    /** BOOL */
    public static final class_9139<class_2540, Boolean> field_48547 = of(class_2540::readBoolean, class_2540::writeBoolean);

    private static <V> class_9139<class_2540, V> of(Function<class_2540, V> read, BiConsumer<class_2540, V> write) {
        return new class_9139<>() {
            @Override
            public V decode(class_2540 buf) {
                return read.apply(buf);
            }

            @Override
            public void encode(class_2540 buf, V value) {
                write.accept(buf, value);
            }
        };
    }
}
