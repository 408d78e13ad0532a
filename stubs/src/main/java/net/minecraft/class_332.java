// Stand-in for Minecraft's DrawContext (class_332), not the game's renderer: it paints onto a
// BufferedImage so the launcher can save the screen as a PNG. Items and textures are drawn as
// squares with a letter.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Function;

public final class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image, int scale) {
        graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
    }

    /** fill with an ARGB colour */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        text(s, centerX - graphics.getFontMetrics().stringWidth(s) / 2, y, color);
    }

    /** drawTextWithShadow */
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        text(text.getString(), x, y, color);
    }

    /** drawItem: a square with the first letter of the item's id */
    public void method_51427(class_1799 stack, int x, int y) {
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        square(path, path.charAt(0), x, y);
    }

    /** drawTexture: a square with the last letter of the texture's name */
    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 texture, int x, int y,
            float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String name = texture.method_12832().replace(".png", "");
        square(name, name.charAt(name.length() - 1), x, y);
    }

    /** drawTooltip */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        int width = 0;
        for (class_2561 line : lines) width = Math.max(width, graphics.getFontMetrics().stringWidth(line.getString()));
        method_25294(x + 8, y - 12, x + 16 + width, y - 8 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) text(lines.get(i).getString(), x + 12, y - 10 + i * 10, 0xFFFFFF);
    }

    private void square(String name, char letter, int x, int y) {
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (name.hashCode() & 0x7F7F7F));
        text(String.valueOf(Character.toUpperCase(letter)), x + 5, y + 4, 0xFFFFFF);
    }

    private void text(String s, int x, int y, int color) {
        // A colour without alpha is drawn opaque, as the game does.
        graphics.setColor(new Color((color & 0xFF000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(s, x, y + 7);
    }
}
