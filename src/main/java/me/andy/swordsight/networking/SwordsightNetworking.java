/*
 * Defines the identifier, in the mod's namespace with path "config_sync", that the config payload
 * uses as its ID.
 */
package me.andy.swordsight.networking;

import me.andy.swordsight.Swordsight;

import net.minecraft.class_2960;

public class SwordsightNetworking {
    public static final class_2960 CONFIG_SYNC_ID =
            class_2960.method_60655(Swordsight.MOD_ID, "config_sync");
}
