// Stand-in for Minecraft's ServerCommandSource (class_2168), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final Consumer<String> output;

    /** {@code player} null: the console. */
    public class_2168(MinecraftServer server, class_3222 player, Consumer<String> output) {
        this.server = server;
        this.player = player;
        this.output = output;
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        output.accept("error: " + message.getString());
    }
}
