package me.andy.swordsight.client.config;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andy.swordsight.Swordsight;
import me.andy.swordsight.config.SwordsightConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Tracks the set of block IDs the currently-connected server has "opted-in" to.
 *
 * <p>{@link #isAllowed(String)} returns {@code true} for every block when
 * {@code allowedIds == null}; the universe is then unrestricted (singleplayer
 * and while disconnected).
 *
 * <p>Three population paths:
 * <ul>
 *   <li>{@link #setFromBundledServerList()} — modless remote join. Allow-list is
 *       the bundled {@link #SERVER_LIST_RESOURCE}; the server cannot be edited.</li>
 *   <li>{@link #setFromServerConfig(SwordsightConfig.ConfigData, boolean)} — a SwordSight
 *       server sent us a config packet. Allow-list is the server's authored
 *       {@code ignoredBlocks}; {@code canEditServer} is the server-supplied flag
 *       (true only when the local player is a server operator).</li>
 *   <li>{@link #setUnrestricted()} — SP / disconnect. No allow-list, edits allowed.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class SwordsightServerUniverse {
    /**
     * The leading slash resolves the path from the classpath root, not from this class's package.
     */
    private static final String SERVER_LIST_RESOURCE = "/serverlist.json";

    /** Block registry-id strings allowed by the active universe. {@code null} = unrestricted. */
    public static Set<String> allowedIds = null;

    /**
     * Whether the local player may write to the server's config. Taken from the
     * server's config packet, true when unrestricted and false on modless servers.
     */
    public static boolean canEditServer = true;

    private SwordsightServerUniverse() {}

    /**
     * Any allow-list counts as a restriction, including an empty one.
     */
    public static boolean isRestricted() {
        return allowedIds != null;
    }

    /**
     * This is an exact string match. For example, "minecraft:stone" and "stone" are different
     * entries.
     */
    public static boolean isAllowed(String blockId) {
        return allowedIds == null || allowedIds.contains(blockId);
    }

    public static void setUnrestricted() {
        allowedIds = null;
        canEditServer = true;
    }

    /**
     * Called from the config-packet handler. Uses the wire's authoritative
     * {@code canEditServer} verdict rather than inferring it. The client-side
     * allow-list is the server's authored {@code ignoredBlocks}.
     */
    public static void setFromServerConfig(SwordsightConfig.ConfigData serverConfig, boolean canEditServerNow) {
        // Copied into a new set, so later changes to the server's list do not alter the
        // allow-list. Duplicate ids collapse.
        allowedIds = new HashSet<>(serverConfig.ignoredBlocks);
        canEditServer = canEditServerNow;
    }

    /**
     * Allow-list comes from the mod's bundled {@link #SERVER_LIST_RESOURCE}.
     * Editing is impossible on a modless server, so {@code canEditServer} is forced false.
     */
    public static void setFromBundledServerList() {
        // A missing or unreadable resource yields an empty list. The universe is then restricted
        // with nothing allowed.
        allowedIds = new HashSet<>(loadBundledServerList());
        canEditServer = false;
    }

    private static List<String> loadBundledServerList() {
        try (InputStream in = SwordsightServerUniverse.class.getResourceAsStream(SERVER_LIST_RESOURCE)) {
            // getResourceAsStream returns null when the resource is absent from the jar.
            if (in == null) {
                Swordsight.LOGGER.warn("Bundled {} not found in jar — no blocks will be allowed on modless servers.", SERVER_LIST_RESOURCE);
                return List.of();
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<String> ids = SwordsightConfig.GSON.fromJson(reader,
                        new TypeToken<List<String>>() {}.getType());
                // Gson returns null for empty input, so an empty resource also gives an empty
                // list.
                return ids != null ? ids : List.of();
            }
        } catch (IOException | JsonSyntaxException e) {
            Swordsight.LOGGER.error("Failed to read bundled {}!", SERVER_LIST_RESOURCE, e);
            return List.of();
        }
    }
}
