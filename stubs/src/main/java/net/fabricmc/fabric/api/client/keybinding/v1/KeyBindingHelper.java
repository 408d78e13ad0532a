// Stand-in for Fabric API's KeyBindingHelper, not Fabric API: only what SwordSight and the launcher call.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.add(binding);
        return binding;
    }

    /** A key press reaches every binding on that key code. */
    public static void press(int keyCode) {
        for (class_304 binding : BINDINGS) {
            if (binding.keyCode() == keyCode) binding.press();
        }
    }
}
