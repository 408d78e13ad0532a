package me.andy.swordsight.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import me.andy.swordsight.Swordsight;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Swordsight config: the synced data model, the JSON load/save, and the
 * runtime block/growth caches.
 *
 * <p>Defaults ship as a resource ({@link #DEFAULT_CONFIG_RESOURCE}) bundled
 * in the jar. They seed a fresh install and back the client when it has no
 * synced config from the server.
 */
public class SwordsightConfig {

    /**
     * Shared by the file load/save and the network payload codec, so the file and the synced JSON
     * use the same field names and pretty-printed layout.
     */
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final File CONFIG_FILE = new File("config/swordsight.json");
    /** Bundled default config. Seeds fresh installs and backs the fallbacks. */
    private static final String DEFAULT_CONFIG_RESOURCE = "/swordsight_default_config.json";

    /**
     * These three caches are static and are rebuilt only by updateBlockCache(), so they go stale
     * whenever CONFIG changes without that call.
     */
    private static final Set<class_2248> IGNORED_BLOCK_CACHE = new HashSet<>();
    private static final Map<class_2248, class_2758> GROWTH_STAGE_CACHE = new HashMap<>();
    private static final Set<class_2248> MATURE_STAGE_CACHE = new HashSet<>();

    // Lazily built item -> blocks map, see blocksByItem()
    private static Map<class_1792, List<class_2248>> blocksByItem;

    // Hardcoded block ids kept as a safety net when no default config is found.
    private static final List<String> HARDCODED_IGNORED_BLOCK_IDS = createHardcodedBlockList();

    /**
     * This runs during class initialization and reads the block registry right then. The result
     * backs fallbackConfigData() only when the bundled resource is missing, malformed or empty.
     */
    private static List<String> createHardcodedBlockList() {
        List<String> list = new ArrayList<>();
        list.add(class_7923.field_41175.method_10221(class_2246.field_10479).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10214).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10428).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10112).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10424).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10293).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10449).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10597).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_10376).toString());
        list.add(class_7923.field_41175.method_10221(class_2246.field_28680).toString());
        return Collections.unmodifiableList(list);
    }

    /** Axe tool highlighting, a 3-state mode (see {@link #cycle}). */
    public static class AxeConfig {
        /** Highlight axes at all. Off when set to "Disabled". */
        public boolean enabled = true;
        /** Only highlight enchanted axes. False = highlight axes regardless of enchantment. */
        public boolean useEnchants = true;

        /**
         * Advances to the next mode:
         * ENABLED + enchants-only → ENABLED + any axe → DISABLED → (wraps) back to ENABLED + enchants-only.
         */
        public void cycle() {
            // Three states cycle with period 3, so calling this three times returns to the
            // starting mode.
            if (!enabled) {
                enabled = true;
                useEnchants = true;   // wrap: back to the default mode
            } else if (useEnchants) {
                useEnchants = false;  // enchants-only → any axe
            } else {
                enabled = false;      // any axe → disabled
            }
        }

        /** Human-readable label for the current mode. */
        public String describe() {
            if (!enabled) return "Disabled";
            return useEnchants ? "Enchant Only" : "Enabled";
        }
    }

    /**
     * Persisted (and server-synced) config data.
     */
    public static class ConfigData {
        public boolean modEnabled = true;
        public List<String> ignoredBlocks = new ArrayList<>();
        public AxeConfig axeConfig = new AxeConfig();
        public List<String> growthStageCrops = new ArrayList<>();
        public List<String> matureStageIncluded = new ArrayList<>();
    }

    /** The active config; replaced on load and on server sync. */
    public static ConfigData CONFIG = loadDefaultsFromJar();

    /**
     * Loads the bundled default config resource. Never returns null: it falls
     * back to a minimal in-memory default so the mod still works if the
     * resource is missing or malformed.
     */
    public static ConfigData loadDefaultsFromJar() {
        try (var in = SwordsightConfig.class.getResourceAsStream(DEFAULT_CONFIG_RESOURCE)) {
            if (in == null) {
                Swordsight.LOGGER.warn("Bundled {} not found in jar \u2014 falling back to the built-in block list.",
                        DEFAULT_CONFIG_RESOURCE);
                return fallbackConfigData();
            }
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty document, so an empty resource also falls back.
                ConfigData parsedConfig = GSON.fromJson(reader, ConfigData.class);
                return parsedConfig != null ? parsedConfig : fallbackConfigData();
            }
        } catch (IOException | JsonSyntaxException e) {
            Swordsight.LOGGER.error("Failed to read bundled {}!", DEFAULT_CONFIG_RESOURCE, e);
            return fallbackConfigData();
        }
    }

    private static ConfigData fallbackConfigData() {
        ConfigData data = new ConfigData();
        data.ignoredBlocks.addAll(HARDCODED_IGNORED_BLOCK_IDS);
        return data;
    }

    public static void loadConfig() {
        if (CONFIG_FILE.exists()) {
            try (var reader = new BufferedReader(new InputStreamReader(new FileInputStream(CONFIG_FILE), StandardCharsets.UTF_8))) {
                // A field missing from the JSON keeps its ConfigData initializer value. Only an
                // explicit null in the file overrides it.
                ConfigData loadedConfig = GSON.fromJson(reader, ConfigData.class);
                // Gson returns null for an empty file, which then fails like malformed JSON does.
                if (loadedConfig == null) throw new JsonSyntaxException("Empty config file");
                // Failsafe: if the loaded config somehow has no ignored blocks, use the bundled defaults.
                if (loadedConfig.ignoredBlocks == null || loadedConfig.ignoredBlocks.isEmpty()) {
                    if (loadedConfig.ignoredBlocks == null) {
                        loadedConfig.ignoredBlocks = new ArrayList<>();
                    }
                    // An empty ignoredBlocks list cannot persist. It is refilled from the defaults
                    // on every load, and the refilled list is not written back to the file.
                    loadedConfig.ignoredBlocks.addAll(loadDefaultsFromJar().ignoredBlocks);
                }
                CONFIG = loadedConfig;
                Swordsight.LOGGER.info("Loaded Swordsight config.");
            } catch (IOException | JsonSyntaxException e) {
                // On a read failure or an empty or malformed file CONFIG keeps its previous value,
                // and the caches are still rebuilt below from that value.
                Swordsight.LOGGER.error("Failed to load Swordsight config!", e);
            }
        } else {
            // A first run writes the defaults to disk, so later loads take the branch above.
            CONFIG = loadDefaultsFromJar();
            saveConfig();
            Swordsight.LOGGER.info("Created default Swordsight config from the bundled defaults.");
        }
        // This runs in every branch so the caches always match whatever CONFIG ended up as.
        updateBlockCache();
    }

    public static void saveConfig() {
        try {
            // The result of mkdirs() is not checked. If the directory is missing, the failure
            // shows up as an IOException from the stream below.
            CONFIG_FILE.getParentFile().mkdirs();
            try (var writer = new OutputStreamWriter(new FileOutputStream(CONFIG_FILE), StandardCharsets.UTF_8)) {
                GSON.toJson(CONFIG, writer);
            }
        } catch (IOException e) {
            Swordsight.LOGGER.error("Failed to save Swordsight config!", e);
        }
    }

    /**
     * Resolves a list of "namespace:id" strings to block objects in the
     * active registry. Ignore-cache building only; growth-stage data has its
     * own cache in {@link #updateGrowthStageCache(ConfigData)}.
     */
    public static Set<class_2248> computeBlockCache(List<String> ids) {
        Set<class_2248> cache = new HashSet<>();
        for (String idString : ids) {
            // Malformed id strings parse to null and are skipped silently.
            class_2960 blockId = class_2960.method_12829(idString);
            if (blockId != null) {
                Optional.ofNullable(class_7923.field_41175.method_63535(blockId)).ifPresent(cache::add);
            }
        }
        return cache;
    }

    /**
     * Builds (once) and returns a map from each item to every block backing
     * it in the active registry. Shared by {@link #canonicalBlockFor} and
     * {@link #expandWithSharedItemGroups}.
     */
    private static Map<class_1792, List<class_2248>> blocksByItem() {
        // Built once and never rebuilt, so the map reflects the registry as it was at the first
        // call.
        if (blocksByItem == null) {
            Map<class_1792, List<class_2248>> map = new HashMap<>();
            for (class_2248 block : class_7923.field_41175) {
                class_1792 item = block.method_8389();
                // Blocks without an item of their own (air) are left out, so they never form a
                // shared group.
                if (item != class_1802.field_8162) {
                    map.computeIfAbsent(item, i -> new ArrayList<>()).add(block);
                }
            }
            blocksByItem = map;
        }
        return blocksByItem;
    }

    /**
     * Picks the single canonical block among all registry blocks that share
     * {@code block}'s item. Preference: a variant whose id path doesn't
     * contain {@code "wall"}, then alphabetical id order as a deterministic
     * tie-break.
     */
    public static class_2248 canonicalBlockFor(class_2248 block) {
        class_1792 item = block.method_8389();
        List<class_2248> group = blocksByItem().get(item);
        // A block with no group or a one-block group is its own canonical block.
        if (group == null || group.size() == 1) return block;

        // The check is a substring match on the path. For example, "a:c" sorts before "a:b_wall",
        // and so does any path containing "wall" such as "a:wallx". Ids with equal wall rank then
        // sort by full id string.
        return group.stream()
                .sorted(Comparator
                        .comparingInt((class_2248 b) -> class_7923.field_41175.method_10221(b).method_12832().contains("wall") ? 1 : 0)
                        .thenComparing(b -> class_7923.field_41175.method_10221(b).toString()))
                .findFirst()
                .orElse(block);
    }

    /**
     * Adds to {@code cache} every block that shares an item with a block
     * already in it.
     */
    public static void expandWithSharedItemGroups(Set<class_2248> cache) {
        // Additions go into a separate set because adding to cache while iterating it would throw
        // ConcurrentModificationException.
        Set<class_2248> additions = new HashSet<>();
        for (class_2248 block : cache) {
            List<class_2248> group = blocksByItem().get(block.method_8389());
            if (group != null) {
                additions.addAll(group);
            }
        }
        cache.addAll(additions);
    }

    /**
     * Adds a hardcoded partner block to {@code cache} when its paired block
     * is ignored.
     */
    public static void expandHardcodedPairs(Set<class_2248> cache) {
        // The pairing runs one way: ignoring the dripleaf stem does not add big dripleaf. Because
        // this runs after the item-group expansion, the partner's own item group is not added.
        if (cache.contains(class_2246.field_28682)) {
            cache.add(class_2246.field_28683);
        }
    }

    /**
     * Rebuilds {@link #GROWTH_STAGE_CACHE} and {@link #MATURE_STAGE_CACHE} from
     * the given config. The growth cache maps blocks to their {@code age}
     * property so the growth stage can be read from a block state.
     */
    private static void updateGrowthStageCache(ConfigData data) {
        // Clearing first drops entries from a previous config before the new lists are applied.
        GROWTH_STAGE_CACHE.clear();
        MATURE_STAGE_CACHE.clear();

        for (String idString : data.growthStageCrops) {
            class_2960 id = class_2960.method_12829(idString);
            if (id == null) continue;
            class_2248 block = class_7923.field_41175.method_63535(id);
            class_2758 age = (class_2758) block.method_9595().method_11663("age");
            // A listed crop without an "age" property is not cached, so it is ignored at every
            // stage like any other ignored block.
            if (age != null) GROWTH_STAGE_CACHE.put(block, age);
        }

        for (String idString : data.matureStageIncluded) {
            class_2960 id = class_2960.method_12829(idString);
            if (id == null) continue;
            Optional.ofNullable(class_7923.field_41175.method_63535(id)).ifPresent(MATURE_STAGE_CACHE::add);
        }
    }

    /**
     * Rebuilds {@link #IGNORED_BLOCK_CACHE} from {@link #CONFIG}'s current
     * {@code ignoredBlocks}, expanding it (see {@link #expandWithSharedItemGroups})
     * and then refreshing the growth caches via {@link #updateGrowthStageCache}.
     * Run it whenever {@link #CONFIG} changes.
     */
    public static void updateBlockCache() {
        // A block in growthStageCrops only has an effect if it is also in this cache.
        // isBlockStateIgnored() checks ignored membership first.
        IGNORED_BLOCK_CACHE.clear();
        IGNORED_BLOCK_CACHE.addAll(computeBlockCache(CONFIG.ignoredBlocks));
        expandWithSharedItemGroups(IGNORED_BLOCK_CACHE);
        expandHardcodedPairs(IGNORED_BLOCK_CACHE);
        updateGrowthStageCache(CONFIG);
    }

    /**
     * Replaces the current config with one received from the server and
     * rebuilds the block caches.
     */
    public static void setConfigFromServer(ConfigData serverConfig) {
        // The server config replaces CONFIG in memory only. It is never saved to the local file.
        CONFIG = serverConfig;
        updateBlockCache();
        Swordsight.LOGGER.info("Client updated Swordsight config from server.");
    }

    /**
     * Resets {@link #CONFIG}'s block and crop lists back to the bundled default
     * config and rebuilds the block caches.
     */
    public static void useBundledBlockList() {
        // This falls back to the hardcoded ids only if the bundled resource can't be read.
        ConfigData defaults = loadDefaultsFromJar();
        // ignoredBlocks is refilled in place while the crop lists are replaced outright.
        // modEnabled and axeConfig are left unchanged.
        CONFIG.ignoredBlocks.clear();
        CONFIG.ignoredBlocks.addAll(defaults.ignoredBlocks);
        CONFIG.growthStageCrops   = defaults.growthStageCrops;
        CONFIG.matureStageIncluded = defaults.matureStageIncluded;
        updateBlockCache();
        Swordsight.LOGGER.info("Client is using the bundled default Swordsight config (Server Absent/Awaiting Sync).");
    }

    /**
     * Returns {@code true} if {@code block} is in the ignored cache. This
     * checks block membership only and does not consider growth stage. The
     * decision that also needs the block state is in {@link #isBlockStateIgnored}.
     */
    public static boolean isBlockIgnored(class_2248 block) {
        return IGNORED_BLOCK_CACHE.contains(block);
    }

    /**
     * Returns {@code true} if {@code state} should be ignored based on both its
     * block and its growth stage. A growth-stage crop not listed as
     * mature-included stops being ignored once it reaches its maximum age.
     */
    public static boolean isBlockStateIgnored(class_2680 state) {
        class_2248 block = state.method_26204();
        if (!IGNORED_BLOCK_CACHE.contains(block)) return false;

        class_2758 ageProperty = GROWTH_STAGE_CACHE.get(block);
        // Crops listed in matureStageIncluded stay ignored at every age.
        if (ageProperty != null && !MATURE_STAGE_CACHE.contains(block)) {
            int age = state.method_11654(ageProperty);
            // This is the maximum of the property's allowed values. For example, with ages 0–7,
            // maxAge is 7: states 0–6 stay ignored and state 7 does not.
            int maxAge = Collections.max(ageProperty.method_11898());
            if (age >= maxAge) return false;
        }

        return true;
    }
}
