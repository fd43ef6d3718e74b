/*
 * Rewards fishing with lucky boxes when the player holds an item with the luckiest enchantment in
 * either hand. It runs only on the server, with fishing rewards enabled and a non-empty catch.
 * Open-water fishing always gives one box, plus a second if the configured bonus chance rolls.
 * Other fishing gives at most one box on a separate configured chance.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.util.ChanceHelper;
import com.selbetra.luckybox.util.LuckyBoxRewardHelper;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class FishingEvents {
    private FishingEvents() {
    }

    public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        if (!LuckyBoxServerConfig.isFishingEnabled()) {
            return;
        }

        // An empty drop list means nothing was caught, so no reward is rolled.
        if (event.getDrops().isEmpty()) {
            return;
        }

        if (!hasLuckiestEnchantment(player)) {
            return;
        }

        if (event.getHookEntity().isOpenWaterFishing()) {
            // Open-water catches give 1 box, or 2 when the bonus roll succeeds.
            int count = 1;
            if (ChanceHelper.roll(player, LuckyBoxServerConfig.getOpenWaterBonusChance())) {
                count++;
            }
            LuckyBoxRewardHelper.give(player, count);
            return;
        }

        if (ChanceHelper.roll(player, LuckyBoxServerConfig.getNonOpenWaterChance())) {
            LuckyBoxRewardHelper.give(player, 1);
        }
    }

    /**
     * The enchantment holder is fetched from the player's registry access each call; orElseThrow
     * throws if the luckiest key is not registered. The main hand is checked first, and the
     * offhand only if the main hand lacks the enchantment.
     */
    private static boolean hasLuckiestEnchantment(Player player) {
        HolderLookup.RegistryLookup<Enchantment> enchantments =
                player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder.Reference<Enchantment> luckiest = enchantments
                .get(ModEnchantments.LUCKIEST)
                .orElseThrow();
        return hasEnchantment(player.getMainHandItem(), luckiest)
                || hasEnchantment(player.getOffhandItem(), luckiest);
    }

    private static boolean hasEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // getEnchantmentsForCrafting reads stored enchantments on enchanted books and the normal
        // enchantments on other items, so a level above zero on either counts.
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(enchantment) > 0;
    }
}
