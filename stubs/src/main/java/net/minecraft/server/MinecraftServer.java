// Stand-in for Minecraft's MinecraftServer, not the game: only what SwordSight and the launcher call.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3324;

public final class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    public final class_1937 overworld = new class_1937(this);

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** Everything runs on one thread here, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
