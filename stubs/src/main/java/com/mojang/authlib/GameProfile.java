// Stand-in for authlib's GameProfile, not the library: only what SwordSight and the launcher use.
package com.mojang.authlib;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public record GameProfile(UUID id, String name) {
    /** An offline profile: the id follows from the name. */
    public GameProfile(String name) {
        this(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }
}
