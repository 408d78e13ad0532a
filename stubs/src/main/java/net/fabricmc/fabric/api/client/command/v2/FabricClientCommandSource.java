// Stand-in for Fabric API's FabricClientCommandSource, not Fabric API: only what SwordSight calls.
// Both go to the local player's chat, which the launcher prints.
package net.fabricmc.fabric.api.client.command.v2;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class FabricClientCommandSource {
    private final Consumer<String> chat;

    public FabricClientCommandSource(Consumer<String> chat) {
        this.chat = chat;
    }

    public void sendFeedback(class_2561 message) {
        chat.accept(message.getString());
    }

    public void sendError(class_2561 message) {
        chat.accept("error: " + message.getString());
    }
}
