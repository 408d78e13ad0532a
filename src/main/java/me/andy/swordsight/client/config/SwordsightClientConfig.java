/*
 * Holds the client's personal profile: an override flag and a ConfigData working copy, stored as
 * JSON in the Fabric config directory through the shared GSON. load() reads the file, or creates
 * it if absent. Every method here that replaces or edits DATA ends by calling updateCache(). That
 * call rebuilds three lookup structures: the expanded ignored-block set, the crop-to-age-property
 * map, and the set of blocks exempt from the maturity rule. isBlockIgnored and isBlockStateIgnored
 * read only these caches, so DATA changed elsewhere is not seen by lookups until updateCache()
 * runs again.
 */
package me.andy.swordsight.client.config;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import me.andy.swordsight.Swordsight;
import me.andy.swordsight.config.SwordsightConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class SwordsightClientConfig {
    private static final File FILE =
            FabricLoader.getInstance().getConfigDir().resolve("swordsight_client.json").toFile();

    /**
     * This flag is set true only by markEditedAndSave, set false by resetToServerList, or read
     * from the file. isOverrideActive reports it.
     */
    public static boolean overrideEnabled = false;
    // Initialized from the jar defaults so there's always a valid working copy
    // even before the first load() call.
    public static SwordsightConfig.ConfigData DATA = SwordsightConfig.loadDefaultsFromJar();

    /**
     * It can hold more blocks than DATA.ignoredBlocks names, because updateCache expands it with
     * item-group and hard-coded pair matches.
     */
    private static final Set<class_2248> IGNORED_CACHE = new HashSet<>();
    /**
     * Maps each listed crop that has an "age" state property to that property.
     */
    private static final Map<class_2248, class_2758> GROWTH_STAGE_CACHE = new HashMap<>();
    /**
     * Blocks here stay ignored at every age, even when they also appear in the growth-stage map.
     */
    private static final Set<class_2248> MATURE_STAGE_CACHE = new HashSet<>();

    /**
     * On-disk shape of swordsight_client.json. A wrapper so {@link #overrideEnabled}
     * and {@link #DATA} each live under their own JSON key.
     */
    @Environment(EnvType.CLIENT)
    private static final class FileShape {
        boolean overrideEnabled;
        SwordsightConfig.ConfigData data;
    }

    public static void load() {
        if (!FILE.exists()) {
            // With no file yet, the jar defaults and a false override are written out so the next
            // start finds a file. The caches are still built from those defaults.
            save();
            updateCache();
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(FILE), StandardCharsets.UTF_8)) {
            FileShape loaded = SwordsightConfig.GSON.fromJson(reader, FileShape.class);
            // If the parse yields nothing, or the "data" key is absent, the current DATA and
            // override flag are kept unchanged.
            if (loaded != null && loaded.data != null) {
                overrideEnabled = loaded.overrideEnabled;
                DATA = loaded.data;
            }
        } catch (IOException | JsonSyntaxException e) {
            // After a read or parse failure the previous values remain, and the caches below are
            // still rebuilt from them.
            Swordsight.LOGGER.error("Failed to load SwordSight personal client profile!", e);
        }
        updateCache();
    }

    public static void save() {
        try {
            // The result of mkdirs is ignored. A directory failure shows up as an IOException when
            // the stream opens, and that is only logged.
            FILE.getParentFile().mkdirs();
            FileShape shape = new FileShape();
            shape.overrideEnabled = overrideEnabled;
            shape.data = DATA;
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(FILE), StandardCharsets.UTF_8)) {
                SwordsightConfig.GSON.toJson(shape, writer);
            }
        } catch (IOException e) {
            Swordsight.LOGGER.error("Failed to save SwordSight personal client profile!", e);
        }
    }

    public static void updateCache() {
        IGNORED_CACHE.clear();
        // Raw IDs are resolved first. The two SwordsightConfig helpers then grow the same set in
        // place, so the expansions also apply to blocks added by those matches.
        IGNORED_CACHE.addAll(SwordsightConfig.computeBlockCache(DATA.ignoredBlocks));
        SwordsightConfig.expandWithSharedItemGroups(IGNORED_CACHE);
        SwordsightConfig.expandHardcodedPairs(IGNORED_CACHE);
        // The growth caches are rebuilt from the same DATA on every refresh, so they never mix old
        // and new lists.
        updateGrowthStageCache();
    }

    private static void updateGrowthStageCache() {
        GROWTH_STAGE_CACHE.clear();
        MATURE_STAGE_CACHE.clear();
        for (String idString : DATA.growthStageCrops) {
            class_2960 id = class_2960.method_12829(idString);
            // Entries that don't parse as an identifier are skipped.
            if (id == null) continue;
            class_2248 block = class_7923.field_41175.method_63535(id);
            // Only blocks whose states have an "age" property are tracked. The cast assumes that
            // property is an integer property.
            class_2758 property = (class_2758) block.method_9595().method_11663("age");
            // For example, a listed crop whose age runs 0 to 7 is stored with that property. A
            // listed block without "age" is left out and is treated as a plain ignored block.
            if (property != null) GROWTH_STAGE_CACHE.put(block, property);
        }
        for (String idString : DATA.matureStageIncluded) {
            class_2960 id = class_2960.method_12829(idString);
            if (id == null) continue;
            Optional.ofNullable(class_7923.field_41175.method_63535(id)).ifPresent(MATURE_STAGE_CACHE::add);
        }
    }

    public static boolean isOverrideActive() { return overrideEnabled; }

    public static boolean isBlockIgnored(class_2248 block) {
        return IGNORED_CACHE.contains(block);
    }

    public static boolean isBlockStateIgnored(class_2680 state) {
        class_2248 block = state.method_26204();
        // A block outside the ignored set is never ignored, whatever its age.
        if (!IGNORED_CACHE.contains(block)) return false;
        class_2758 ageProp = GROWTH_STAGE_CACHE.get(block);
        // Example: for a crop with age 0 to 7 that is listed for growth stages and absent from the
        // mature list, age 3 stays ignored and age 7 is not. If the crop is in the mature list, it
        // stays ignored at any age.
        if (ageProp != null && !MATURE_STAGE_CACHE.contains(block)) {
            int age = state.method_11654(ageProp);
            // The maximum is taken from the property's own allowed values, so ranges that don't
            // start at 0 are handled too.
            int max = Collections.max(ageProp.method_11898());
            // Fully grown crops are no longer ignored
            if (age >= max) return false;
        }
        return true;
    }

    /**
     * The caches are rebuilt before saving, so lookups reflect the edit even if writing the file
     * fails.
     */
    public static void markEditedAndSave() {
        overrideEnabled = true;
        updateCache();
        save();
    }

    public static void resetToServerList() {
        overrideEnabled = false;
        // A fresh copy of the jar defaults replaces every personal edit. The false override is
        // written to the file along with them.
        DATA = SwordsightConfig.loadDefaultsFromJar();
        updateCache();
        save();
    }
}
