// Stand-in for Minecraft's Screen (class_437), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** title */
    public final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    protected int field_22789;
    /** height */
    protected int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        children.clear();
        focused = null;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** mouseClicked: to the child under the mouse, which takes the focus */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                focused = child;
                child.onClick();
                return true;
            }
        }
        focused = null;
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Typed characters go to the focused child. */
    public void charTyped(char c) {
        if (focused != null) focused.charTyped(c);
    }

    /** render: draws the children */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.render(context, child == focused);
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
