// Stand-in for Fabric API's ServerLifecycleEvents, not Fabric API: only what SwordSight calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server -> {
        for (ServerStarting listener : listeners) listener.onServerStarting(server);
    });

    @FunctionalInterface
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }
}
