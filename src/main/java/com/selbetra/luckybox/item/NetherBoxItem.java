/*
 * Configures the shared reward-box behaviour with the Nether pool, which is rebuilt on every
 * opening, and with reward-count bounds read from the server config each time, plus its empty-pool
 * message key.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;

import net.minecraft.world.item.Item;

public final class NetherBoxItem extends RewardBoxItem {
	public NetherBoxItem(Item.Properties properties) {
		super(
				properties,
				NetherBoxPool::createCurrentPool,
				LuckyBoxServerConfig::getNetherBoxMinimumRewardCount,
				LuckyBoxServerConfig::getNetherBoxMaximumRewardCount,
				"message.luckybox.empty_nether_box_pool"
		);
	}
}
