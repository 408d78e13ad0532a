/*
 * Replaces raycast block shapes on the client: while the local player holds an eligible weapon,
 * ignored block states get the shape from class_259.method_1073() instead of their own. Each
 * setting comes from the client override data when an override is active, otherwise from the
 * shared config.
 */
package me.andy.swordsight.mixin.client;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.util.SwordsightUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_3959.class)
public abstract class RaycastContextMixin {

	/**
	 * Runs at the head of method_17748 and is cancellable, so setting a return value skips the
	 * original shape lookup, while returning without one keeps it.
	 */
	@Inject(method = "method_17748(Lnet/minecraft/class_2680;Lnet/minecraft/class_1922;Lnet/minecraft/class_2338;)Lnet/minecraft/class_265;", at = @At("HEAD"), cancellable = true)
	private void inject$getBlockShape(class_2680 blockState, class_1922 blockView, class_2338 blockPos, CallbackInfoReturnable<class_265> cir) {
		final class_746 player = class_310.method_1551().field_1724;
		// Without a local player there is no held weapon to check, so the original shape is kept.
		if (player == null) {
			return;
		}

		// The override flag is read once so every later setting comes from the same source.
		final boolean hasOverride = SwordsightClientConfig.isOverrideActive();
		final boolean isModEnabled = hasOverride ? SwordsightClientConfig.DATA.modEnabled : SwordsightConfig.CONFIG.modEnabled;
		if (!isModEnabled) {
			return;
		}

		final SwordsightConfig.AxeConfig axeConfig = hasOverride ? SwordsightClientConfig.DATA.axeConfig : SwordsightConfig.CONFIG.axeConfig;
		if (SwordsightUtil.isPlayerWieldingEligibleWeapon(player, axeConfig)) {
			boolean shouldIgnoreBlockState = hasOverride ? SwordsightClientConfig.isBlockStateIgnored(blockState) : SwordsightConfig.isBlockStateIgnored(blockState);
			// An ignored block under a restricting server stays ignored only if its registry id is
			// allowed.
			if (shouldIgnoreBlockState && SwordsightServerUniverse.isRestricted()) {
				// A restricting server only lets allowed blocks be seen through
				final String blockId = class_7923.field_41175.method_10221(blockState.method_26204()).toString();
				shouldIgnoreBlockState = SwordsightServerUniverse.isAllowed(blockId);
			}

			if (shouldIgnoreBlockState) {
				cir.setReturnValue(class_259.method_1073());
			}
		}
	}

}
