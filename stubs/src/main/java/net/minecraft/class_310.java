// Stand-in for Minecraft's MinecraftClient (class_310), not the game: only what SwordSight and the launcher call.
package net.minecraft;

public final class class_310 {
    /** The window's scaled size, as a default window at automatic GUI scale gives it. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    private final class_3300 resourceManager = new class_3300();
    public boolean integratedServerRunning;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** isIntegratedServerRunning */
    public boolean method_1496() {
        return integratedServerRunning;
    }

    /** setScreen: the new screen is initialised with the client and the window's scaled size */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** getResourceManager */
    public class_3300 method_1478() {
        return resourceManager;
    }

    /** Everything runs on one thread here, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
