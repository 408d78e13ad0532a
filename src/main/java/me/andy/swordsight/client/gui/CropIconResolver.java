package me.andy.swordsight.client.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_7923;

/**
 * Resolves a growable block's age-specific texture from its blockstate and
 * model JSON, so the blocklist GUI can show what each growth stage looks
 * like instead of always showing the block's final form.
 *
 * <p>The blockstate's {@code variants} map is read to pick the model for the
 * exact state, and the first entry of that model's own {@code textures}
 * object is returned.
 */
@Environment(EnvType.CLIENT)
public final class CropIconResolver {
    /**
     * Plain HashMap, so only the render thread should use it. A null result is never stored by
     * computeIfAbsent, so failed lookups are retried on every call.
     */
    private static final Map<String, class_2960> CACHE = new HashMap<>();

    /**
     * Growable blocks whose stage textures are set explicitly here rather
     * than resolved from JSON, keyed by
     * {@code <block id>#<SECOND_TO_LAST|LAST>}.
     */
    private static final Map<String, class_2960> STAGE_OVERRIDES = Map.of(
            "minecraft:pitcher_crop#SECOND_TO_LAST",
                    class_2960.method_60655("minecraft", "textures/block/pitcher_crop_top_stage_3.png"),
            "minecraft:pitcher_crop#LAST",
                    class_2960.method_60655("minecraft", "textures/block/pitcher_crop_top_stage_4.png"),
            "minecraft:torchflower_crop#SECOND_TO_LAST",
                    class_2960.method_60655("minecraft", "textures/block/torchflower_crop_stage1.png"),
            "minecraft:torchflower_crop#LAST",
                    class_2960.method_60655("minecraft", "textures/block/torchflower.png")
    );

    private CropIconResolver() {}

    /**
     * Prefer an explicitly registered override for this block/stage if one
     * exists (see {@link #STAGE_OVERRIDES}); otherwise fall back to normal
     * automatic resolution for this block's age property.
     */
    public static class_2960 resolveTexture(class_2248 block, class_2758 ageProperty, int age, String stageOverrideKey) {
        // The key must not be null, because Map.of maps throw on a null lookup. Key format is the
        // one PickerEntry.entryKey produces for stage entries.
        class_2960 override = STAGE_OVERRIDES.get(stageOverrideKey);
        if (override != null) {
            return override;
        }
        return resolveTexture(block, ageProperty, age);
    }

    /**
     * Returns the texture identifier (prefixed with {@code textures/} and
     * suffixed with {@code .png} for direct drawing) for the given age of
     * this block, or {@code null} if resolution fails (no blockstate,
     * unparsable model, etc.) -- callers should fall back to the block's item
     * icon in that case. Non-null results are cached per block+age.
     */
    public static class_2960 resolveTexture(class_2248 block, class_2758 ageProperty, int age) {
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        // Keyed on block id and age only. The age property is assumed to be the same for every
        // call with the same block.
        String key = blockId + "#" + age;
        return CACHE.computeIfAbsent(key, k -> resolveUncached(block, blockId, ageProperty, age));
    }

    private static class_2960 resolveUncached(class_2248 block, class_2960 blockId, class_2758 ageProperty, int age) {
        try {
            // Any failure here, including a bad age value, missing JSON fields or a wrong JSON
            // shape, ends in the catch and returns null.
            class_2680 target = block.method_9564().method_11657(ageProperty, age);
            class_2960 modelId = findModelForState(blockId, target);
            if (modelId == null) return null;
            class_2960 textureRef = findFirstTexture(modelId);
            if (textureRef == null) return null;
            // Example: minecraft:block/wheat_stage7 becomes
            // minecraft:textures/block/wheat_stage7.png.
            return class_2960.method_60655(textureRef.method_12836(), "textures/" + textureRef.method_12832() + ".png");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Resolves which model this exact block-state uses from the block's
     * blockstate JSON. Only a plain {@code variants} map is handled; a
     * multipart definition yields {@code null}.
     */
    private static class_2960 findModelForState(class_2960 blockId, class_2680 state) throws IOException {
        // Example: minecraft:wheat maps to minecraft:blockstates/wheat.json.
        class_2960 blockstatesId = class_2960.method_60655(blockId.method_12836(), "blockstates/" + blockId.method_12832() + ".json");
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(blockstatesId);
        if (resource.isEmpty()) return null;
        JsonObject root = readJson(resource.get());
        JsonObject variants = root.getAsJsonObject("variants");
        if (variants == null) return null;

        // The first matching key in file order wins.
        for (Map.Entry<String, JsonElement> entry : variants.entrySet()) {
            if (matchesVariantKey(entry.getKey(), state)) {
                JsonElement value = entry.getValue();
                // A weighted variant list always takes its first element.
                JsonObject variant = value.isJsonArray()
                        ? value.getAsJsonArray().get(0).getAsJsonObject()
                        : value.getAsJsonObject();
                return class_2960.method_12829(variant.get("model").getAsString());
            }
        }
        return null;
    }

    /** A variant key like "age=7,facing=north" matches a state iff every named
     *  property currently equals the given value. An empty key matches
     *  everything (unconditional blockstates). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean matchesVariantKey(String key, class_2680 state) {
        if (key.isEmpty()) return true;
        // Every property=value pair must match; a pair without '=' or naming an unknown property
        // rejects the whole key.
        for (String part : key.split(",")) {
            String[] kv = part.split("=", 2);
            if (kv.length != 2) return false;
            class_2769 property = state.method_26204().method_9595().method_11663(kv[0]);
            if (property == null) return false;
            Comparable value = state.method_11654(property);
            // Compared as text, using the property's own string form of the current value.
            if (!property.method_11901(value).equals(kv[1])) return false;
        }
        return true;
    }

    /**
     * Reads the model JSON and returns the first value found under its own
     * "textures" object, or {@code null} if there is none.
     */
    private static class_2960 findFirstTexture(class_2960 modelId) throws IOException {
        class_2960 modelResource = class_2960.method_60655(modelId.method_12836(), "models/" + modelId.method_12832() + ".json");
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(modelResource);
        if (resource.isEmpty()) return null;
        JsonObject root = readJson(resource.get());

        // Only this model's own textures are read; a parent model's textures are not followed.
        JsonObject textures = root.getAsJsonObject("textures");
        if (textures != null && !textures.entrySet().isEmpty()) {
            // Gson keeps keys in file order, so this is the first texture written in the file.
            String firstValue = textures.entrySet().iterator().next().getValue().getAsString();
            return class_2960.method_12829(firstValue);
        }
        return null;
    }

    private static JsonObject readJson(class_3298 resource) throws IOException {
        try (Reader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            // A root that is not a JSON object throws, and the caller turns that into null.
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

}
