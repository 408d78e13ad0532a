package me.andy.swordsight.networking;

import me.andy.swordsight.config.SwordsightConfig;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Custom payload carrying the server's config so a client can mirror it
 * (see {@link SwordsightConfig#setConfigFromServer}), plus whether the client
 * may edit the server config.
 */
public record SwordsightConfigPayload(SwordsightConfig.ConfigData configData, boolean canEditServer) implements class_8710 {
    /**
     * This is tied to SwordsightNetworking.CONFIG_SYNC_ID, so both sides must register the same
     * id.
     */
    public static final class_8710.class_9154<SwordsightConfigPayload> ID =
            new class_8710.class_9154<>(SwordsightNetworking.CONFIG_SYNC_ID);

    // The config travels as a JSON string
    public static final class_9139<class_2540, SwordsightConfigPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554.method_56432(
                            json -> SwordsightConfig.GSON.fromJson(json, SwordsightConfig.ConfigData.class),
                            config -> SwordsightConfig.GSON.toJson(config)
                    ),
                    SwordsightConfigPayload::configData,
                    class_9135.field_48547,
                    SwordsightConfigPayload::canEditServer,
                    SwordsightConfigPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
