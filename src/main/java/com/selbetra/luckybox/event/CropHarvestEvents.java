/*
 * Adds a chance for a lucky box when a mature crop is broken, with two paths that end the same
 * event differently. A player breaker who is neither in creative mode nor a fake player is rolled
 * with the player-based helper and gets the reward straight from the reward helper. Any other
 * breaker, including none, is rolled inline against the level random, and the box is added as an
 * item entity to the block's drop list. Maturity is judged by the crop's age property.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.util.ChanceHelper;
import com.selbetra.luckybox.util.LuckyBoxRewardHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public final class CropHarvestEvents {
    private CropHarvestEvents() {
    }

    public static void onBlockDrops(BlockDropsEvent event) {
        if (event.isCanceled()) {
            return;
        }
        if (!LuckyBoxServerConfig.isCropHarvestEnabled()) {
            return;
        }
        if (!isMatureCrop(event.getState())) {
            return;
        }

        Entity breaker = event.getBreaker();
        if (breaker instanceof Player player) {
            // Creative and fake players get nothing, and the return also skips the drop-list path
            // below.
            if (player.getAbilities().instabuild || player instanceof FakePlayer) {
                return;
            }
            if (ChanceHelper.roll(player, LuckyBoxServerConfig.getCropHarvestChance())) {
                LuckyBoxRewardHelper.give(player, 1);
            }
            // Returning here means a player break never also adds a box to the drops.
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        int chance = LuckyBoxServerConfig.getCropHarvestChance();
        // The inline roll treats the config value as a percentage: 0 or less never drops and 100
        // or more always drops. For example, with 25, nextInt(100) yields 0 to 99 and only 0 to 24
        // pass, so 25 of 100 outcomes drop a box.
        if (chance <= 0) {
            return;
        }
        if (chance < 100 && level.getRandom().nextInt(100) >= chance) {
            return;
        }
        // The box is placed at the block's centre and joins the event's drop list, so it is
        // spawned along with the crop's normal drops.
        ItemStack luckyBox = new ItemStack(ModItems.LUCKY_BOX.get());
        ItemEntity drop = new ItemEntity(
                level,
                event.getPos().getX() + 0.5,
                event.getPos().getY() + 0.5,
                event.getPos().getZ() + 0.5,
                luckyBox
        );
        event.getDrops().add(drop);
    }

    /**
     * Plain crop blocks report their own maximum age; nether wart, cocoa and pitcher crop are
     * matched by block and compared with fixed final ages of 3, 2 and 4. Any other block counts as
     * not mature.
     */
    private static boolean isMatureCrop(BlockState state) {
        if (state.getBlock() instanceof CropBlock cropBlock) {
            return cropBlock.isMaxAge(state);
        }
        if (state.is(Blocks.NETHER_WART)) {
            return state.getValue(NetherWartBlock.AGE) == 3;
        }
        if (state.is(Blocks.COCOA)) {
            return state.getValue(CocoaBlock.AGE) == 2;
        }
        if (state.is(Blocks.PITCHER_CROP)) {
            return state.getValue(PitcherCropBlock.AGE) == 4;
        }
        return false;
    }
}
