// Stand-in for Minecraft's PlayerEntity (class_1657), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 {
    private final GameProfile profile;
    private class_1799 mainHand = new class_1799(class_1802.field_8162);

    protected class_1657(GameProfile profile) {
        this.profile = profile;
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return mainHand;
    }

    public void setMainHand(class_1799 stack) {
        mainHand = stack;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }
}
