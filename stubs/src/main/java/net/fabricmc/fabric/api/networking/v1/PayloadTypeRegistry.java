// Stand-in for Fabric API's PayloadTypeRegistry, not Fabric API: only what SwordSight and the
// stand-in network call.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<? super class_2540, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * Returns nothing here; Fabric's register returns the registered type with its codec.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        }
    }

    /** Encodes a payload with the codec registered for its id in this direction. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        // Fabric's registry has no encode or decode; this stub serialises payloads itself.
        var codec = (class_9139<class_2540, class_8710>) codecs.get(payload.method_56479().id());
        if (codec == null) throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> T decode(class_2960 id, byte[] bytes) {
        var codec = (class_9139<class_2540, T>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered");
        return codec.decode(new class_2540(bytes));
    }
}
