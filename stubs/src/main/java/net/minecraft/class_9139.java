// Stand-in for Minecraft's PacketCodec (class_9139), not the game: only what SwordSight and the stand-in network call.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Tuple codecs read and write their two parts in one fixed order; xmap converts values after
 * decoding and before encoding.
 */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** tuple of two codecs */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2, BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            @Override
            public C decode(B buf) {
                T1 first = codec1.decode(buf);
                T2 second = codec2.decode(buf);
                return to.apply(first, second);
            }

            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
            }
        };
    }

    /** xmap */
    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> self = this;
        return new class_9139<>() {
            @Override
            public O decode(B buf) {
                return to.apply(self.decode(buf));
            }

            @Override
            public void encode(B buf, O value) {
                self.encode(buf, from.apply(value));
            }
        };
    }
}
