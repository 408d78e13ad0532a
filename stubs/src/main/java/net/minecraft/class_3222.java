// Stand-in for Minecraft's ServerPlayerEntity (class_3222), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class class_3222 extends class_1657 {
    private final class_1937 world;
    /** Where this player's payloads go as bytes, to its client; null for a player without one. */
    public final BiConsumer<class_2960, byte[]> connection;
    /** Where this player's chat goes. */
    public final Consumer<String> chat;

    public class_3222(class_1937 world, GameProfile profile, BiConsumer<class_2960, byte[]> connection, Consumer<String> chat) {
        super(profile);
        this.world = world;
        this.connection = connection;
        this.chat = chat;
    }

    /** getWorld */
    public class_1937 method_5770() {
        return world;
    }
}
