// Stand-in for Minecraft's RenderLayer (class_1921), not the game: only what SwordSight calls.
package net.minecraft;

public record class_1921(class_2960 texture) {
    /** getGuiTextured */
    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921(texture);
    }
}
