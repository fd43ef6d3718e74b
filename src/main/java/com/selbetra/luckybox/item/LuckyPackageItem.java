/*
 * Opens lucky packages on use. On the server it draws one random item and count per package from
 * LuckyPackagePool, gives them to the player and consumes the packages. Sneaking opens up to
 * sixteen at once, and no stat is recorded. The client only returns success.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LuckyPackageItem extends Item {
    /**
     * Cap for a sneaking use: a stack of 30 opens 16 packages, a stack of 3 opens 3.
     */
    private static final int MAX_PACKAGES_PER_USE = 16;

    public LuckyPackageItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            openPackages(level, player, player.getItemInHand(hand));
        }

        return InteractionResult.SUCCESS;
    }

    private static void openPackages(Level level, Player player, ItemStack packageStack) {
        if (packageStack.isEmpty()) {
            return;
        }

        // The pool is rebuilt on every use; an empty pool sends the package-specific message and
        // consumes nothing.
        List<Item> pool = LuckyPackagePool.createCurrentPool();
        if (pool.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.luckybox.empty_lucky_package_pool"));
            return;
        }

        int packagesToOpen = getPackagesToOpen(player, packageStack);
        if (packagesToOpen <= 0) {
            return;
        }

        // The package counts come from their own config entries, separate from the lucky box
        // counts.
        int minimumRewardCount = LuckyBoxServerConfig.getLuckyPackageMinimumRewardCount();
        int maximumRewardCount = LuckyBoxServerConfig.getLuckyPackageMaximumRewardCount();

        for (int i = 0; i < packagesToOpen; i++) {
            Item rewardItem = pool.get(level.getRandom().nextInt(pool.size()));
            // Inclusive range, so a minimum of 2 and a maximum of 2 always gives 2.
            int rewardCount = level.getRandom().nextIntBetweenInclusive(minimumRewardCount, maximumRewardCount);
            giveReward(player, rewardItem, rewardCount);
        }

        // Creative players keep their packages.
        if (!player.getAbilities().instabuild) {
            packageStack.shrink(packagesToOpen);
        }
    }

    private static int getPackagesToOpen(Player player, ItemStack packageStack) {
        if (!player.isShiftKeyDown()) {
            return 1;
        }

        return Math.min(packageStack.getCount(), MAX_PACKAGES_PER_USE);
    }

    private static void giveReward(Player player, Item rewardItem, int requestedCount) {
        ItemStack templateStack = new ItemStack(rewardItem);
        // Items that stack to at most 1 give exactly one, whatever count was rolled.
        int remainingCount = templateStack.getMaxStackSize() <= 1 ? 1 : requestedCount;
        while (remainingCount > 0) {
            ItemStack rewardStack = new ItemStack(rewardItem);
            // Splits the count into stacks no larger than the item allows: 20 of an item that
            // stacks to 16 gives 16, then 4.
            int stackCount = Math.min(remainingCount, rewardStack.getMaxStackSize());
            rewardStack.setCount(stackCount);
            remainingCount -= stackCount;

            // Any leftover that does not fit in the inventory is dropped at the player.
            player.getInventory().add(rewardStack);
            if (!rewardStack.isEmpty()) {
                player.drop(rewardStack, false, Prediction.SERVER_ONLY);
            }
        }
    }
}
