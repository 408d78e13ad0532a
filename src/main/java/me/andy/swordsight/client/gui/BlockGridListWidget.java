/*
 * Lays out picker entries in a grid of fixed square slots, with as many columns as fit the width
 * and as many visible rows as fit the height, and scrolls by whole rows. scrollOffset counts rows
 * hidden above the view, so the first visible entry is scrollOffset * columns. setEntries and
 * scroll both clamp that offset to the last full page, click turns a mouse position into an entry
 * index with the same arithmetic that render uses to place slots, and render draws the page, the
 * tooltip of the hovered slot and, when rows overflow, a scroll bar.
 */
package me.andy.swordsight.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * A simple grid picker: block entries laid out N per row, with scrolling
 * and a hover tooltip.
 */
@Environment(EnvType.CLIENT)
public class BlockGridListWidget {
    /**
     * Each slot is 18 pixels, leaving a 1-pixel border on every side of the 16-pixel icon.
     */
    private static final int SLOT_SIZE = 18;
    private static final int ICON_SIZE = 16;

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private List<PickerEntry> entries = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * Changes only the accent colour mixed into slot backgrounds: 0xFFFF55 when set, 0xFFFFFF
     * otherwise.
     */
    private boolean serverMode = false;

    public BlockGridListWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setServerMode(boolean serverMode) {
        this.serverMode = serverMode;
    }

    public void setEntries(List<PickerEntry> entries) {
        this.entries = entries;
        int cols = columns();
        int totalRows = (int) Math.ceil((double) entries.size() / cols);
        // Example: 23 entries over 5 columns give ceil(4.6) = 5 rows, and with 3 visible rows the
        // offset may be at most 2.
        int maxScroll = Math.max(0, totalRows - rows());
        // Clamps the kept offset so a shorter list never leaves the view scrolled past its end; an
        // empty list resets it to 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
    }

    private int columns() {
        // At least one column, so a width under 18 still shows entries and the modulo and division
        // in render never divide by zero.
        return Math.max(1, width / SLOT_SIZE);
    }

    private int rows() {
        return Math.max(1, height / SLOT_SIZE);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** Returns the entry clicked at {@code (mouseX, mouseY)}, or {@code null}. */
    public PickerEntry click(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY)) return null;
        int cols = columns();
        int col = (int) ((mouseX - x) / SLOT_SIZE);
        int row = (int) ((mouseY - y) / SLOT_SIZE);
        // A width or height that is not a multiple of 18 leaves a partial strip; with width 100,
        // five columns cover 90 pixels, so a click at offset 95 gives column 5 and returns null.
        if (col >= cols || row >= rows()) return null;
        // Equals (scrollOffset + row) * cols + col; with offset 1, row 0, column 2 and 5 columns
        // this is entry 7.
        int index = scrollOffset * cols + row * cols + col;
        if (index < 0 || index >= entries.size()) return null;
        return entries.get(index);
    }

    public void scroll(double amount) {
        int cols = columns();
        int totalRows = (int) Math.ceil((double) entries.size() / cols);
        int maxScroll = Math.max(0, totalRows - rows());
        // Moves exactly one row per call whatever the magnitude; a positive amount lowers the
        // offset and so scrolls toward the top.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(amount)));
    }

    public void render(class_332 ctx, int mouseX, int mouseY) {
        class_310 client = class_310.method_1551();
        ctx.method_25294(x, y, x + width, y + height, 0x55000000);

        int cols = columns();
        int perPage = cols * rows();
        int start = scrollOffset * cols;
        int hoveredIndex = -1;
        for (int i = 0; i < perPage && start + i < entries.size(); i++) {
            PickerEntry entry = entries.get(start + i);
            int col = i % cols;
            int row = i / cols;
            int sx = x + col * SLOT_SIZE + 1;
            // The 1-pixel inset centres the icon in its slot; the background rectangle below
            // starts 1 pixel back to cover the full slot.
            int sy = y + row * SLOT_SIZE + 1;

            boolean hovered = mouseX >= sx && mouseX < sx + ICON_SIZE
                    && mouseY >= sy && mouseY < sy + ICON_SIZE;
            // Hovered slots get alpha 0x80, others 0x33, over the same accent.
            int accent = serverMode ? 0xFFFF55 : 0xFFFFFF;
            if (hovered) {
                ctx.method_25294(sx - 1, sy - 1, sx + ICON_SIZE + 1, sy + ICON_SIZE + 1,
                        0x80000000 | accent);
                hoveredIndex = start + i;
            } else {
                ctx.method_25294(sx - 1, sy - 1, sx + ICON_SIZE + 1, sy + ICON_SIZE + 1,
                        0x33000000 | accent);
            }

            // The per-stage texture is drawn only when both the stage is set and a texture was
            // resolved; otherwise the block's item stack is shown.
            if (entry.stage != PickerEntry.Stage.NONE && entry.stageTexture != null) {
                ctx.method_25290(class_1921::method_62277, entry.stageTexture, sx, sy,
                        0.0f, 0.0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            } else {
                class_1799 stack = new class_1799(entry.block.method_8389());
                ctx.method_51427(stack, sx, sy);
            }
        }

        // The tooltip is built once after all slots, from the single slot whose icon square holds
        // the mouse; stage entries add two grey lines of explanation under the block name.
        if (hoveredIndex >= 0) {
            PickerEntry hovered = entries.get(hoveredIndex);
            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(class_2561.method_43471(hovered.block.method_63499()));
            switch (hovered.stage) {
                case SECOND_TO_LAST -> {
                    tooltip.add(class_2561.method_43470("Weapons pass through every earlier stage,")
                            .method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("but the fully-grown stage stays farmable.")
                            .method_27692(class_124.field_1080));
                }
                case LAST -> {
                    tooltip.add(class_2561.method_43470("Protects every growth stage from weapons,")
                            .method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("including once fully grown.")
                            .method_27692(class_124.field_1080));
                }
                default -> {
                }
            }
            ctx.method_51434(client.field_1772, tooltip, mouseX, mouseY);
        }

        int totalRows = (int) Math.ceil((double) entries.size() / cols);
        if (totalRows > rows()) {
            // Thumb height is the visible share of the track, at least 6 pixels: height 54, 3 of 5
            // rows gives 32.
            int thumbH = Math.max(6, height * rows() / totalRows);
            int maxScroll = Math.max(1, totalRows - rows());
            // With offset 1 of at most 2 the thumb starts (54 - 32) * 1 / 2 = 11 pixels down.
            int thumbY = y + (height - thumbH) * scrollOffset / maxScroll;
            ctx.method_25294(x + width - 2, y, x + width, y + height, 0x33FFFFFF);
            ctx.method_25294(x + width - 2, thumbY, x + width, thumbY + thumbH, 0xAAFFFFFF);
        }
    }
}
