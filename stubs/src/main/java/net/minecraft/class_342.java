// Stand-in for Minecraft's TextFieldWidget (class_342), not the game: only what SwordSight calls.
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    @Override
    public void charTyped(char c) {
        // Appends any character at the end with no limit; the game inserts at the cursor, drops
        // characters it disallows and caps length at 32 by default.
        text += c;
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public void render(class_332 context, boolean focused) {
        context.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_27535(null, empty ? placeholder : class_2561.method_43470(text), x + 4, y + (height - 8) / 2,
                empty ? 0x707070 : 0xE0E0E0);
    }
}
