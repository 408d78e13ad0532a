// Stand-in for Minecraft's KeyBinding (class_304), not the game: only what SwordSight and the launcher call.
package net.minecraft;

public final class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** wasPressed: true once for each queued press */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public int keyCode() {
        return code;
    }

    public void press() {
        timesPressed++;
    }
}
