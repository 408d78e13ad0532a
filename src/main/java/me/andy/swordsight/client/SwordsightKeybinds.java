package me.andy.swordsight.client;

import me.andy.swordsight.client.gui.SwordsightConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SwordsightKeybinds {
    private static final String CATEGORY = "key.categories.swordsight";

    public static class_304 OPEN_MENU;

    // Set via requestOpenMenu(); opens the menu on the next client tick
    // without requiring a keypress.
    private static volatile boolean pendingOpenRequest = false;

    /**
     * The flag is volatile, so the tick handler sees a call made from another thread. One request
     * opens at most one screen.
     */
    public static void requestOpenMenu() {
        pendingOpenRequest = true;
    }

    public static void register() {
        OPEN_MENU = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.swordsight.open_menu",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_M,
                        CATEGORY
                )
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while the binding reports a press, consuming every queued press this tick. A
            // screen is opened only while no other screen is open.
            while (OPEN_MENU.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new SwordsightConfigScreen(null));
                }
            }
            if (pendingOpenRequest) {
                // The flag is cleared before the check. A request made while another screen is
                // open is dropped, not retried.
                pendingOpenRequest = false;
                if (client.field_1755 == null) {
                    client.method_1507(new SwordsightConfigScreen(null));
                }
            }
        });
    }
}
