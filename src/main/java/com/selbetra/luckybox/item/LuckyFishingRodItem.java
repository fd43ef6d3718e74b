package com.selbetra.luckybox.item;

import com.selbetra.luckybox.world.LuckyFishingHookAccess;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Casts a hook marked lucky, which fishes on a fixed timer and can fish the End void; a second
 * use reels it in through the normal rod behaviour.
 */
public final class LuckyFishingRodItem extends FishingRodItem {
    public LuckyFishingRodItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // A hook already out is reeled in by the vanilla rod logic, which calls retrieve.
        if (player.fishing != null) {
            return super.use(level, player, hand);
        }

        // The hook is spawned only on the server. The client still answers SUCCESS so both sides
        // treat the use as done.
        if (!level.isClientSide()) {
            // Luck and lure speed are passed as zero.
            FishingHook hook = new FishingHook(player, level, 0, 0);
            // The mixin makes every hook implement the access interface; void fishing is allowed.
            ((LuckyFishingHookAccess) hook).luckybox$initializeLuckyHook(true);
            // The hook is marked before it is added, so it is lucky from its first tick.
            level.addFreshEntity(hook);
        }
        return InteractionResult.SUCCESS;
    }
}
