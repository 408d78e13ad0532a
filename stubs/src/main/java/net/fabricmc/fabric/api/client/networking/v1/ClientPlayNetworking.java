// Stand-in for Fabric API's ClientPlayNetworking, not Fabric API: only what SwordSight and the
// stand-in network call. Payloads travel as bytes.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Where this client's payloads go as bytes, set by the launcher; null on a server without the mod. */
    public static BiConsumer<class_2960, byte[]> server;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        if (server != null) server.accept(payload.method_56479().id(), bytes);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, byte[] bytes) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes), new Context(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
