/*
 * Checks SwordsightConfig's static block helpers, the sync payload codec and
 * SwordsightClientConfig.load without starting a Host. The block helpers are called on plain sets.
 * The payload goes through a byte buffer and is compared as Gson JSON. The profile test writes
 * files under Play.CONFIG and calls load directly. That makes it depend on the working directory's
 * config folder, which it empties first.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.networking.SwordsightConfigPayload;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2540;

/** The rules under the ignore caches, the personal profile and the sync payload. */
class ConfigRulesTest {
    @Test
    void theCanonicalBlockOfASharedItemIsItsFloorForm() {
        // The first two asserts show the result is a fixed point: canonicalising the result again
        // returns the same block. The third shows that a block with no such mapping maps to
        // itself.
        assertSame(class_2246.field_10481, SwordsightConfig.canonicalBlockFor(class_2246.field_10388));
        assertSame(class_2246.field_10481, SwordsightConfig.canonicalBlockFor(class_2246.field_10481));
        assertSame(class_2246.field_10479, SwordsightConfig.canonicalBlockFor(class_2246.field_10479));
    }

    @Test
    void ignoringABlockIgnoresItsItemGroupAndBigDripleafBringsItsStem() {
        // Two blocks go in and four come out. Group expansion adds the first block's shared-item
        // partner, and the hardcoded pairs add one block for the second.
        Set<class_2248> cache = new HashSet<>(Set.of(class_2246.field_10241, class_2246.field_28682));
        SwordsightConfig.expandWithSharedItemGroups(cache);
        SwordsightConfig.expandHardcodedPairs(cache);
        assertEquals(Set.of(class_2246.field_10241, class_2246.field_10581, class_2246.field_28682, class_2246.field_28683), cache);
        // The hardcoded pair works one way only: starting from the added block alone, nothing more
        // is added.
        Set<class_2248> stemOnly = new HashSet<>(Set.of(class_2246.field_28683));
        SwordsightConfig.expandHardcodedPairs(stemOnly);
        assertEquals(Set.of(class_2246.field_28683), stemOnly);
    }

    @Test
    void thePayloadSurvivesEncodeAndDecode() {
        SwordsightConfig.ConfigData data = SwordsightConfig.loadDefaultsFromJar();
        // Both fields are moved away from the jar defaults, so a decoder that dropped them would
        // fail the comparison.
        data.matureStageIncluded.add("minecraft:wheat");
        data.axeConfig.cycle();
        class_2540 buf = new class_2540();
        SwordsightConfigPayload.CODEC.encode(buf, new SwordsightConfigPayload(data, true));
        // A new buffer over the written bytes makes the decode start from position zero, with no
        // state left over from the encode.
        SwordsightConfigPayload back = SwordsightConfigPayload.CODEC.decode(new class_2540(buf.toByteArray()));
        // The objects are compared through their Gson JSON, so every serialised field counts
        // without relying on equals.
        assertEquals(SwordsightConfig.GSON.toJson(data), SwordsightConfig.GSON.toJson(back.configData()));
        assertTrue(back.canEditServer());
    }

    @Test
    void anEmptyOrMalformedPersonalProfileKeepsTheCurrentSettings() throws Exception {
        // Clears leftovers from the tests that start a Host, so load sees only the files written
        // here.
        Play.clearConfig();
        Files.createDirectories(Play.CONFIG);
        SwordsightConfig.ConfigData before = SwordsightClientConfig.DATA;
        // The inputs are an empty file, a truncated one and a valid one without "data". Even the
        // third, which sets overrideEnabled true, leaves the flag false and keeps DATA as the same
        // instance.
        for (String content : List.of("", "{\"overrideEnabled\": true, \"data\": [", "{\"overrideEnabled\": true}")) {
            Files.writeString(Play.CONFIG.resolve("swordsight_client.json"), content);
            SwordsightClientConfig.load();
            assertSame(before, SwordsightClientConfig.DATA, content);
            assertFalse(SwordsightClientConfig.overrideEnabled, content);
        }
        Files.writeString(Play.CONFIG.resolve("swordsight_client.json"),
                "{\"overrideEnabled\": true, \"data\": {\"ignoredBlocks\": [\"minecraft:fern\"]}}");
        SwordsightClientConfig.load();
        assertTrue(SwordsightClientConfig.overrideEnabled);
        // The loaded list has one entry, so the first block checked counts as ignored and the
        // second does not.
        assertTrue(SwordsightClientConfig.isBlockIgnored(class_2246.field_10112));
        assertFalse(SwordsightClientConfig.isBlockIgnored(class_2246.field_10479));
    }
}
