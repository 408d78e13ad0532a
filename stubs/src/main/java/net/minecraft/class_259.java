// Stand-in for Minecraft's VoxelShapes (class_259), not the game: only what SwordSight and the stand-in call.
package net.minecraft;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(true);
    private static final class_265 FULL_CUBE = new class_265(false);

    /** empty */
    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }
}
