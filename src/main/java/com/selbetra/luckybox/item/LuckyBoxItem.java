/*
 * Opens lucky boxes on use. On the server it builds the current LuckyBoxPool, then for each box
 * picks a random item and a random count, gives them to the player, records the opened-box stat
 * and consumes the boxes. Sneaking opens several at once, up to a cap. The client only reports
 * success.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.stat.ModStats;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LuckyBoxItem extends Item {
    /**
     * Cap for a sneaking use: a stack of 40 opens 16 boxes, a stack of 5 opens 5.
     */
    private static final int MAX_BOXES_PER_USE = 16;

    public LuckyBoxItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            openLuckyBoxes(level, player, player.getItemInHand(hand));
        }

        return InteractionResult.SUCCESS;
    }

    private static void openLuckyBoxes(Level level, Player player, ItemStack luckyBoxStack) {
        if (luckyBoxStack.isEmpty()) {
            return;
        }

        // The pool is rebuilt on every use; if it is empty the player gets a message and no box is
        // consumed.
        List<Item> pool = LuckyBoxPool.createCurrentPool();
        if (pool.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.luckybox.empty_pool"));
            return;
        }

        int boxesToOpen = getBoxesToOpen(player, luckyBoxStack);
        if (boxesToOpen <= 0) {
            return;
        }

        int minimumRewardCount = LuckyBoxServerConfig.getMinimumRewardCount();
        int maximumRewardCount = LuckyBoxServerConfig.getMaximumRewardCount();

        for (int i = 0; i < boxesToOpen; i++) {
            Item rewardItem = pool.get(level.getRandom().nextInt(pool.size()));
            // Both bounds are inclusive, so a configured minimum of 1 and maximum of 3 yields 1, 2
            // or 3.
            int rewardCount = level.getRandom().nextIntBetweenInclusive(minimumRewardCount, maximumRewardCount);
            giveReward(player, rewardItem, rewardCount);
        }

        // The stat counts every box opened, creative players included.
        player.awardStat(ModStats.LUCKY_BOXES_OPENED.get(), boxesToOpen);

        // Creative players keep their boxes.
        if (!player.getAbilities().instabuild) {
            luckyBoxStack.shrink(boxesToOpen);
        }
    }

    private static int getBoxesToOpen(Player player, ItemStack luckyBoxStack) {
        if (!player.isShiftKeyDown()) {
            return 1;
        }

        return Math.min(luckyBoxStack.getCount(), MAX_BOXES_PER_USE);
    }

    private static void giveReward(Player player, Item rewardItem, int requestedCount) {
        ItemStack templateStack = new ItemStack(rewardItem);
        // Items that stack to at most 1, such as tools, give a single item whatever count was
        // rolled.
        int remainingCount = templateStack.getMaxStackSize() <= 1 ? 1 : requestedCount;
        while (remainingCount > 0) {
            ItemStack rewardStack = new ItemStack(rewardItem);
            // Splits large counts into full stacks: 100 of an item that stacks to 64 gives 64,
            // then 36.
            int stackCount = Math.min(remainingCount, rewardStack.getMaxStackSize());
            rewardStack.setCount(stackCount);
            remainingCount -= stackCount;

            // Whatever does not fit in the inventory stays in rewardStack and is dropped at the
            // player.
            player.getInventory().add(rewardStack);
            if (!rewardStack.isEmpty()) {
                player.drop(rewardStack, false, Prediction.SERVER_ONLY);
            }
        }
    }
}
