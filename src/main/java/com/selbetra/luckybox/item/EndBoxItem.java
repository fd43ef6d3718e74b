/*
 * Defines the End box item by handing RewardBoxItem the End pool builder, the configured minimum
 * and maximum reward count getters, and the translation key used when the pool is empty.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;

import net.minecraft.world.item.Item;

public final class EndBoxItem extends RewardBoxItem {
    public EndBoxItem(Item.Properties properties) {
        super(
                properties,
                EndBoxPool::createCurrentPool,
                LuckyBoxServerConfig::getEndBoxMinimumRewardCount,
                LuckyBoxServerConfig::getEndBoxMaximumRewardCount,
                "message.luckybox.empty_end_box_pool"
        );
    }
}
