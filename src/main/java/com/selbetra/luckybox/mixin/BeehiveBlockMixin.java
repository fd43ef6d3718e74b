/*
 * Gives a beehive a chance to drop one lucky box when its honey is reset after a harvest. The hook
 * runs at the end of resetHoneyLevel and acts only on the server, only for a full hive, only with
 * the feature enabled in the server config, and only after a successful chance roll. The box
 * spawns as a loose item entity at the block's centre.
 */
package com.selbetra.luckybox.mixin;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.util.ChanceHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeehiveBlock.class)
public abstract class BeehiveBlockMixin {
    @Inject(method = "resetHoneyLevel", at = @At("TAIL"))
    private void luckybox$dropAfterHarvest(
            Level level,
            BlockState state,
            BlockPos pos,
            CallbackInfo callbackInfo
    ) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // This reads the state passed into the method, which still carries the honey level from
        // before the reset, so a hive below level 5 gives nothing.
        if (state.getValue(BeehiveBlock.HONEY_LEVEL) < 5) {
            return;
        }

        if (!LuckyBoxServerConfig.isBeehiveHarvestEnabled()) {
            return;
        }

        if (!ChanceHelper.roll(serverLevel.getRandom(), LuckyBoxServerConfig.getBeehiveHarvestChance())) {
            return;
        }

        // The +0.5 offsets put the item at the middle of the block instead of at its corner.
        ItemEntity drop = new ItemEntity(
                serverLevel,
                pos.getX() + 0.5D,
                pos.getY() + 0.5D,
                pos.getZ() + 0.5D,
                new ItemStack(ModItems.LUCKY_BOX.get())
        );
        serverLevel.addFreshEntity(drop);
    }
}
