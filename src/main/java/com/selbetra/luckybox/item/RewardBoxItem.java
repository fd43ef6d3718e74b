/*
 * Base for items that hand out random rewards. On the server, use opens one box, or up to sixteen
 * while sneaking. For each box it picks one item uniformly from a freshly supplied pool and a
 * count in the configured range, then fills the player's inventory and drops whatever does not
 * fit. The box stack shrinks only for players who are not in creative mode. The client returns
 * SUCCESS without touching the stack, so the hand swing plays while the server does the work.
 */
package com.selbetra.luckybox.item;

import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class RewardBoxItem extends Item {
	private static final int MAX_BOXES_PER_USE = 16;

	private final Supplier<List<Item>> poolSupplier;
	private final IntSupplier minimumRewardCount;
	private final IntSupplier maximumRewardCount;
	private final String emptyPoolMessageKey;

	protected RewardBoxItem(
			Item.Properties properties,
			Supplier<List<Item>> poolSupplier,
			IntSupplier minimumRewardCount,
			IntSupplier maximumRewardCount,
			String emptyPoolMessageKey
	) {
		super(properties);
		this.poolSupplier = poolSupplier;
		this.minimumRewardCount = minimumRewardCount;
		this.maximumRewardCount = maximumRewardCount;
		this.emptyPoolMessageKey = emptyPoolMessageKey;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (!level.isClientSide()) {
			openBoxes(level, player, player.getItemInHand(hand));
		}
		return InteractionResult.SUCCESS;
	}

	private void openBoxes(Level level, Player player, ItemStack boxStack) {
		if (boxStack.isEmpty()) {
			return;
		}

		List<Item> pool = poolSupplier.get();
		if (pool.isEmpty()) {
			// An empty pool leaves the stack untouched and only tells the player why.
			player.sendSystemMessage(Component.translatable(emptyPoolMessageKey));
			return;
		}

		// Sneaking with 20 boxes opens 16, with 5 opens 5, and without sneaking opens 1.
		int boxesToOpen = player.isShiftKeyDown() ? Math.min(boxStack.getCount(), MAX_BOXES_PER_USE) : 1;
		if (boxesToOpen <= 0) {
			return;
		}

		// Both bounds are read once per use, so the whole batch uses the same range; with bounds 2
		// and 5, each box yields from 2 to 5 items.
		int minimumCount = minimumRewardCount.getAsInt();
		int maximumCount = maximumRewardCount.getAsInt();
		for (int i = 0; i < boxesToOpen; i++) {
			Item rewardItem = pool.get(level.getRandom().nextInt(pool.size()));
			int requestedCount = level.getRandom().nextIntBetweenInclusive(minimumCount, maximumCount);
			giveReward(player, rewardItem, requestedCount);
		}

		// Players with instabuild, as in creative mode, keep their boxes.
		if (!player.getAbilities().instabuild) {
			boxStack.shrink(boxesToOpen);
		}
	}

	private static void giveReward(Player player, Item rewardItem, int requestedCount) {
		ItemStack templateStack = new ItemStack(rewardItem);
		// Items that cannot stack are given exactly once, whatever count was rolled.
		int remainingCount = templateStack.getMaxStackSize() <= 1 ? 1 : requestedCount;
		// A large count is split into full stacks; 100 of an item that stacks to 64 arrives as 64,
		// then 36.
		while (remainingCount > 0) {
			ItemStack rewardStack = new ItemStack(rewardItem);
			int stackCount = Math.min(remainingCount, rewardStack.getMaxStackSize());
			rewardStack.setCount(stackCount);
			remainingCount -= stackCount;

			// Adding to the inventory shrinks the stack by the amount that fit, so whatever is
			// left is dropped at the player.
			player.getInventory().add(rewardStack);
			if (!rewardStack.isEmpty()) {
				player.drop(rewardStack, false, Prediction.SERVER_ONLY);
			}
		}
	}
}
