// Stand-in for Minecraft's PlayerManager (class_3324), not the game: only what SwordSight and the launcher call.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    public final Set<GameProfile> ops = new HashSet<>();

    /** isOperator */
    public boolean method_14569(GameProfile profile) {
        return ops.contains(profile);
    }

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }
}
