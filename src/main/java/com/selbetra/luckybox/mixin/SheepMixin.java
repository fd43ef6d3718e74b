/*
 * Gives sheep a configured chance to drop a lucky box when sheared. The hook at the start of shear
 * records whether the sheep was ready, and the hook at the end uses and clears that flag, so the
 * two work as a pair within one shear call. The drop also needs the feature enabled in the server
 * config and a successful chance roll.
 */
package com.selbetra.luckybox.mixin;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.util.ChanceHelper;
import com.selbetra.luckybox.util.LuckyBoxRewardHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Sheep.class)
public abstract class SheepMixin {
    @Unique
    private boolean luckybox$validShearing;

    @Inject(method = "shear", at = @At("HEAD"))
    private void luckybox$captureShearingState(
            ServerLevel level,
            SoundSource soundSource,
            ItemStack tool,
            CallbackInfo callbackInfo
    ) {
        Sheep sheep = (Sheep) (Object) this;
        // Read before the shear body runs, so the result reflects the sheep as it was before this
        // shear.
        this.luckybox$validShearing = sheep.readyForShearing();
    }

    @Inject(method = "shear", at = @At("TAIL"))
    private void luckybox$dropAfterShearing(
            ServerLevel level,
            SoundSource soundSource,
            ItemStack tool,
            CallbackInfo callbackInfo
    ) {
        if (!this.luckybox$validShearing) {
            return;
        }

        // Cleared as soon as it is read, before the config and chance checks can return early.
        this.luckybox$validShearing = false;
        if (!LuckyBoxServerConfig.isShearingEnabled()) {
            return;
        }

        if (!ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getShearingChance())) {
            return;
        }

        LuckyBoxRewardHelper.dropAt((Sheep) (Object) this, 1);
    }
}
