/*
 * Adds extra lines to item tooltips for this mod's items and for enchanted books carrying the
 * luckiest enchantment. The handler checks the book first, then the items one by one, and the
 * first match adds its lines and returns, so each stack gets at most one set. Most items share a
 * two-line format built from translation keys. The lucky fishing rod instead shows either a detail
 * list or a summary with progress read from a data component on the stack. Stacks that match none
 * of these are left unchanged.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.item.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemTooltipEvents {
    private ItemTooltipEvents() {
    }

    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        // The book test runs before the item tests because it depends on the enchantment, not only
        // on the item type.
        if (isLuckiestEnchantedBook(stack)) {
            addLuckiestBookTooltip(tooltip);
            return;
        }

        if (stack.is(ModItems.LUCKY_BOX.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.lucky_box.action",
                    "tooltip.luckybox.lucky_box.description",
                    "tooltip.luckybox.lucky_box.details"
            );
            return;
        }
        if (stack.is(ModItems.END_POTION.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.end_potion.action",
                    "tooltip.luckybox.end_potion.description",
                    "tooltip.luckybox.end_potion.details"
            );
            return;
        }
        if (stack.is(ModItems.LUCKY_PACKAGE.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.lucky_package.action",
                    "tooltip.luckybox.lucky_package.description",
                    "tooltip.luckybox.lucky_package.details"
            );
            return;
        }
        if (stack.is(ModItems.NETHER_BOX.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.nether_box.action",
                    "tooltip.luckybox.nether_box.description",
                    "tooltip.luckybox.nether_box.details"
            );
            return;
        }
        if (stack.is(ModItems.END_BOX.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.end_box.action",
                    "tooltip.luckybox.end_box.description",
                    "tooltip.luckybox.end_box.details"
            );
            return;
        }
        if (stack.is(ModItems.PHANTOMS_COFFEE.get())) {
            addTooltip(
                    tooltip,
                    "tooltip.luckybox.phantoms_coffee.action",
                    "tooltip.luckybox.phantoms_coffee.description",
                    "tooltip.luckybox.phantoms_coffee.details"
            );
            return;
        }
        // The fishing rod is the last case and needs the event flags and the stack itself, not
        // only translation keys.
        if (stack.is(ModItems.LUCKY_FISHING_ROD.get())) {
            addLuckyFishingRodTooltip(event, stack, tooltip);
        }
    }

    /**
     * Only enchanted books qualify; the enchantment list is scanned for an entry whose key is the
     * luckiest key with a level above zero.
     */
    private static boolean isLuckiestEnchantedBook(ItemStack stack) {
        if (!stack.is(Items.ENCHANTED_BOOK)) {
            return false;
        }
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            if (enchantment.is(ModEnchantments.LUCKIEST) && enchantments.getLevel(enchantment) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Book tooltips get a white description line and a gray details line.
     */
    private static void addLuckiestBookTooltip(List<Component> tooltip) {
        tooltip.add(Component.translatable("tooltip.luckybox.luckiest_book.description")
                .withStyle(ChatFormatting.WHITE));
        tooltip.add(Component.translatable("tooltip.luckybox.luckiest_book.details")
                .withStyle(ChatFormatting.GRAY));
    }

    /**
     * When the flags report shift held, or ask for all information, only the detail lines are
     * shown and the summary with progress is skipped.
     */
    private static void addLuckyFishingRodTooltip(ItemTooltipEvent event, ItemStack stack, List<Component> tooltip) {
        boolean showDetails = event.getFlags().hasShiftDown() || event.getFlags().shouldDisplayAllInformation();
        if (showDetails) {
            addLuckyFishingRodDetails(tooltip);
            return;
        }

        // The reel count defaults to 0 when the component is absent and is clamped to the range 0
        // to 1024 before display.
        int progress = stack.getOrDefault(ModDataComponents.OPEN_WATER_REELS.get(), 0);
        progress = Math.max(0, Math.min(progress, 1024));

        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.summary")
                .withStyle(ChatFormatting.WHITE));
        Component progressValue;
        // Progress is shown against the next threshold of 256, 512 or 1024. For example, 100 shows
        // as 100 of 256 in gray, 300 as 300 of 512 in yellow, 600 as 600 of 1024 in blue, and 1024
        // shows the completed text in light purple.
        if (progress >= 1024) {
            progressValue = Component.translatable("tooltip.luckybox.lucky_fishing_rod.completed")
                    .withStyle(ChatFormatting.LIGHT_PURPLE);
        } else if (progress >= 512) {
            progressValue = Component.translatable("tooltip.luckybox.lucky_fishing_rod.progress", progress, 1024)
                    .withStyle(ChatFormatting.BLUE);
        } else if (progress >= 256) {
            progressValue = Component.translatable("tooltip.luckybox.lucky_fishing_rod.progress", progress, 512)
                    .withStyle(ChatFormatting.YELLOW);
        } else {
            progressValue = Component.translatable("tooltip.luckybox.lucky_fishing_rod.progress", progress, 256)
                    .withStyle(ChatFormatting.GRAY);
        }
        // The upgrade label and the progress value are appended to one empty component so they
        // appear on a single tooltip line.
        tooltip.add(Component.empty()
                .append(Component.translatable("tooltip.luckybox.lucky_fishing_rod.upgrade")
                        .withStyle(ChatFormatting.WHITE))
                .append(progressValue));
        // The last summary line tells the reader about the shift detail view.
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.hold_shift")
                .withStyle(ChatFormatting.GRAY));
    }

    /**
     * The detail view adds five lines, alternating white headings with gray explanations.
     */
    private static void addLuckyFishingRodDetails(List<Component> tooltip) {
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.details.only_luckybox")
                .withStyle(ChatFormatting.WHITE));
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.details.open_water")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.details.upgrade_reward")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.details.dimensions")
                .withStyle(ChatFormatting.WHITE));
        tooltip.add(Component.translatable("tooltip.luckybox.lucky_fishing_rod.details.extra_reward")
                .withStyle(ChatFormatting.GRAY));
    }

    /**
     * The first line joins the white action text and the gray description; the details key forms a
     * separate gray second line.
     */
    private static void addTooltip(List<Component> tooltip, String actionKey, String descriptionKey, String detailsKey) {
        Component firstLine = Component.empty()
                .append(Component.translatable(actionKey).withStyle(ChatFormatting.WHITE))
                .append(Component.translatable(descriptionKey).withStyle(ChatFormatting.GRAY));
        Component secondLine = Component.translatable(detailsKey).withStyle(ChatFormatting.GRAY);

        tooltip.add(firstLine);
        tooltip.add(secondLine);
    }
}
