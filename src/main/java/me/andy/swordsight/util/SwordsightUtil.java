/*
 * Decides whether the player's main-hand item counts as an eligible weapon. Sword-tagged items,
 * tridents and maces always qualify. Axes are gated by the three-state AxeConfig mode, and in
 * "Enchant Only" mode by the enchantments on the stack. Any other item is rejected.
 */
package me.andy.swordsight.util;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import me.andy.swordsight.config.SwordsightConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1835;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9362;

/**
 * Shared weapon/tool eligibility checks.
 */
public class SwordsightUtil {

    /**
     * {@code true} if the main-hand item is a sword-tagged item, a trident or
     * a mace, or an axe allowed by {@code axeConfig} (optionally requiring a
     * damage or fire aspect enchantment).
     */
    public static boolean isPlayerWieldingEligibleWeapon(class_1657 player, SwordsightConfig.AxeConfig axeConfig) {
        class_1799 stack = player.method_6047();
        class_1792 item = stack.method_7909();

        // These weapons qualify before the axe config is consulted, so the axe mode never affects
        // them.
        if (stack.method_31573(class_3489.field_42611) || item instanceof class_1835
        || item instanceof class_9362) return true;
        if (item instanceof class_1743) {
            // "Disabled" mode rejects every axe and "Enabled" mode accepts every axe. Only
            // "Enchant Only" mode goes on to read enchantments.
            if (!axeConfig.enabled) return false;
            if (!axeConfig.useEnchants) return true;

            // The enchantments component is read with the empty component as its fallback, so an
            // unenchanted axe reaches the empty checks below and returns false.
            class_9304 enchants = stack.method_57825(
                    class_9334.field_49633, class_9304.field_49385);
            if (enchants.method_57543()) return false;
            Set<Object2IntMap.Entry<class_6880<class_1887>>> enchantmentEntries = enchants.method_57539();
            if (enchantmentEntries.isEmpty()) return false;
            boolean enchantmentFound = false;
            class_2960 sharpnessId = class_1893.field_9118.method_29177();
            class_2960 smiteId = class_1893.field_9123.method_29177();
            class_2960 baneOfArthropodsId = class_1893.field_9112.method_29177();
            class_2960 fireAspectId = class_1893.field_9124.method_29177();
            // Entries with a level of zero or less are skipped. The loop stops at the first
            // sharpness, smite, bane of arthropods or fire aspect entry, so an axe carrying only
            // Efficiency V returns false.
            for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantmentEntries) {
                class_6880<class_1887> enchantment = entry.getKey();
                int level = entry.getIntValue();
                if (level <= 0) continue;
                if (enchantment.method_40226(sharpnessId)
                        || enchantment.method_40226(smiteId)
                        || enchantment.method_40226(baneOfArthropodsId)
                        || enchantment.method_40226(fireAspectId)) {
                    enchantmentFound = true;
                    break;
                }
            }
            return enchantmentFound;
        }

        // Any other item, including other tools, is not eligible.
        return false;
    }
}
