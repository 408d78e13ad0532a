package me.andy.swordsight.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Immutable value; stage entries and the plain entry of one block share the block but differ in
 * entryKey.
 */
@Environment(EnvType.CLIENT)
public final class PickerEntry {
    public final class_2248 block;
    public final Stage stage;
    /** The growth-stage age this entry refers to, or {@code -1} for a plain
     *  block entry. */
    public final int stageAge;
    /** Per-stage icon texture (same path {@link CropIconResolver} returns,
     *  already prefixed with {@code textures/} and suffixed with
     *  {@code .png}), drawn in place of the block's item icon when
     *  {@link #stage} is not {@link Stage#NONE} and this is non-null. */
    public final class_2960 stageTexture;

    @Environment(EnvType.CLIENT)
    public enum Stage {
        NONE,
        /**
         * The constant names form part of entryKey, and CropIconResolver's override keys use the
         * same names.
         */
        SECOND_TO_LAST,
        LAST
    }

    public PickerEntry(class_2248 block) {
        // A plain entry: no stage, age -1 and no stage texture.
        this(block, Stage.NONE, -1, null);
    }

    public PickerEntry(class_2248 block, Stage stage, int stageAge, class_2960 stageTexture) {
        this.block = block;
        this.stage = stage;
        this.stageAge = stageAge;
        this.stageTexture = stageTexture;
    }

    public String blockId() {
        return class_7923.field_41175.method_10221(block).toString();
    }

    /** Keeps growth-stage sub-entries distinct from the plain entry of the
     *  same block id by appending {@code #<stage>}. */
    public String entryKey() {
        // Example: minecraft:wheat#LAST, which is also the format of the override keys.
        return stage == Stage.NONE ? blockId() : blockId() + "#" + stage;
    }
}
