// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.Consumer;

public final class class_3222 extends class_1657 {
    private final class_1937 world;
    /** True for the player of the client in this JVM; only that one receives payloads. */
    public final boolean hasClient;
    /** Where this player's chat goes. */
    public final Consumer<String> chat;

    public class_3222(class_1937 world, GameProfile profile, boolean hasClient, Consumer<String> chat) {
        super(profile);
        this.world = world;
        this.hasClient = hasClient;
        this.chat = chat;
    }

    /** getWorld */
    public class_1937 method_5770() {
        return world;
    }
}
