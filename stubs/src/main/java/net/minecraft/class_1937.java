// Stand-in for Minecraft's World (class_1937), not the game: only what SwordSight calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_1937 {
    private final MinecraftServer server;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }
}
