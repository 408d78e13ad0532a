// Stand-in for Fabric API's FabricDataGenerator, not Fabric API: only what SwordSight and the launcher call.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> packs() {
        return packs;
    }

    /** A pack holds the providers a mod adds to it. */
    public static final class Pack {
        private final List<Object> providers = new ArrayList<>();

        public List<Object> providers() {
            return providers;
        }
    }
}
