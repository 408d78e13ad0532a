// Stand-in for Fabric API's ServerPlayNetworking, not Fabric API: only what SwordSight and the
// stand-in network call. Payloads travel as bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** A player without a client receives nothing. */
    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        if (player.connection != null) player.connection.accept(payload.method_56479().id(), bytes);
    }

    /** Hands bytes a client sent to the receiver registered for {@code id}. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes), new Context(player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
