/*
 * Makes ray casts built on ClipContext see chosen block states as shapeless for the local player,
 * when the mod is on and an eligible weapon is held. The personal client config replaces the
 * shared one while its override is active.
 */
package me.andy.swordsight.mixin.client;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.util.SwordsightUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClipContext.class)
public abstract class ClipContextMixin {

    // Ignored block states get an empty shape so the ray passes through them while an eligible weapon is held.
    @Inject(method = "getBlockShape", at = @At("HEAD"), cancellable = true)
    private void inject$getBlockShape(final BlockState state, final BlockGetter world, final BlockPos pos, final CallbackInfoReturnable<VoxelShape> cir) {
        final LocalPlayer viewer = Minecraft.getInstance().player;
        // With no local player, such as before a world is joined, the vanilla shape is kept.
        if (viewer == null)
            return;

        // The flag is read once so the enabled check, weapon check and ignore lookup all use the
        // same config.
        final boolean usePersonal = SwordsightClientConfig.isOverrideActive();

        final SwordsightConfig.ConfigData activeData = usePersonal ? SwordsightClientConfig.DATA : SwordsightConfig.CONFIG;
        if (!activeData.modEnabled)
            return;
        if (!SwordsightUtil.isPlayerWieldingEligibleWeapon(viewer, activeData.axeConfig))
            return;

        final boolean isIgnored = usePersonal ? SwordsightClientConfig.isBlockStateIgnored(state) : SwordsightConfig.isBlockStateIgnored(state);
        // Setting a return value at HEAD cancels the original method, skipping the vanilla shape
        // lookup.
        if (isIgnored)
            cir.setReturnValue(Shapes.empty());
    }

}
