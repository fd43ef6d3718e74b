/*
 * Turns fishing hooks flagged as lucky into a fixed-time reward source. Instead of the vanilla
 * random lure and bite countdowns, a lucky hook must build up 60 counted ticks in water, or in
 * lava in the Nether, before it bites, and a redirect feeds that Nether lava into the vanilla
 * tick's water checks. In the End, a void-capable hook that falls far enough through empty space
 * is frozen in mid-air and counted as open water, and a custom entity event tells clients to
 * freeze it too. Reeling in is handled entirely here and pays out lucky boxes, sticks or other
 * boxes. Open-water reel progress is stored on the rod itself and raises the lucky box count as it
 * grows.
 */
package com.selbetra.luckybox.mixin;

import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.util.ChanceHelper;
import com.selbetra.luckybox.util.SpecialFishingRewardHelper;
import com.selbetra.luckybox.world.LuckyFishingHookAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin implements LuckyFishingHookAccess {
    /**
     * Counted ticks needed before a lucky hook bites; at 20 ticks per second this is three
     * seconds.
     */
    @Unique
    private static final int LUCKYBOX_REQUIRED_FISHING_TICKS = 60;
    /**
     * Cap for the reel counter stored on the rod. Reaching it gives the top lucky box count and
     * allows the End box roll.
     */
    @Unique
    private static final int LUCKYBOX_MAX_UPGRADE_PROGRESS = 1024;
    /**
     * Number of blocks a lucky hook must drop below its cast height in the End before void fishing
     * switches on.
     */
    @Unique
    private static final double LUCKYBOX_VOID_FALL_DISTANCE = 24.0D;
    /**
     * Entity event id sent to clients when void fishing starts; handleEntityEvent below intercepts
     * it.
     */
    @Unique
    private static final byte LUCKYBOX_VOID_FISHING_EVENT = 72;

    @Shadow
    private int nibble;

    @Shadow
    private int timeUntilLured;

    @Shadow
    private int timeUntilHooked;

    @Shadow
    private boolean openWater;

    @Shadow
    @Final
    private static EntityDataAccessor<Boolean> DATA_BITING;

    @Shadow
    public abstract @Nullable Player getPlayerOwner();

    @Shadow
    public abstract @Nullable Entity getHookedIn();

    @Shadow
    protected abstract void pullEntity(Entity entity);

    @Shadow
    private boolean shouldStopFishing(Player owner) {
        throw new AssertionError();
    }

    /**
     * Counted fishing ticks for the current cast. advanceFishingTimer keeps it from going above
     * 60, and it is zeroed when the hook leaves valid fluid or when void fishing starts.
     */
    @Unique
    private int luckybox$validFishingTicks;

    /**
     * Height of the hook at the moment it was flagged as lucky; the void fall is measured from
     * this point.
     */
    @Unique
    private double luckybox$castStartY;

    @Unique
    private boolean luckybox$luckyFishingHook;

    @Unique
    private boolean luckybox$voidFishingCapable;

    /**
     * True once the hook is frozen over the void. The server sets it in activateVoidFishing, and
     * clients set it when the custom entity event arrives.
     */
    @Unique
    private boolean luckybox$voidFishingActive;

    /**
     * Limits the ready sound and particles to once per cast, because the timer keeps reporting
     * ready on every tick after that.
     */
    @Unique
    private boolean luckybox$readyFeedbackPlayed;

    @Override
    public void luckybox$initializeLuckyHook(boolean voidFishingEnabled) {
        FishingHook hook = (FishingHook) (Object) this;
        this.luckybox$luckyFishingHook = true;
        this.luckybox$voidFishingCapable = voidFishingEnabled;
        this.luckybox$voidFishingActive = false;
        this.luckybox$readyFeedbackPlayed = false;
        this.luckybox$castStartY = hook.getY();
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void luckybox$freezeVoidFishingHook(CallbackInfo callback) {
        if (!this.luckybox$voidFishingActive) {
            return;
        }

        FishingHook hook = (FishingHook) (Object) this;
        Player owner = this.getPlayerOwner();
        if (owner == null) {
            hook.discard();
            callback.cancel();
            return;
        }

        // When the owner should stop fishing, the tick is skipped without advancing the timer.
        if (!hook.level().isClientSide() && this.shouldStopFishing(owner)) {
            callback.cancel();
            return;
        }

        hook.setDeltaMovement(Vec3.ZERO);

        if (!hook.level().isClientSide()) {
            this.luckybox$tickVoidFishingTimer(hook);
        }

        callback.cancel();
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void luckybox$detectVoidFishing(CallbackInfo callback) {
        FishingHook hook = (FishingHook) (Object) this;
        if (hook.level().isClientSide() || hook.isRemoved()) {
            return;
        }

        if (!this.luckybox$luckyFishingHook
                || !this.luckybox$voidFishingCapable
                || this.luckybox$voidFishingActive) {
            return;
        }

        if (hook.level().dimension() != Level.END) {
            return;
        }

        // A hooked entity, ground contact, any fluid at the hook's block, or upward or zero
        // vertical motion means the hook is not falling through empty space.
        if (this.getHookedIn() != null || hook.onGround()) {
            return;
        }

        FluidState fluidState = hook.level().getFluidState(hook.blockPosition());
        if (!fluidState.isEmpty()) {
            return;
        }

        if (hook.getDeltaMovement().y >= 0.0D) {
            return;
        }

        double fallenDistance = this.luckybox$castStartY - hook.getY();
        if (fallenDistance < LUCKYBOX_VOID_FALL_DISTANCE) {
            return;
        }

        this.luckybox$activateVoidFishing(hook);
    }

    @Inject(method = "handleEntityEvent", at = @At("HEAD"), cancellable = true)
    private void luckybox$handleVoidFishingEvent(byte eventId, CallbackInfo callback) {
        if (eventId != LUCKYBOX_VOID_FISHING_EVENT) {
            return;
        }

        FishingHook hook = (FishingHook) (Object) this;
        this.luckybox$voidFishingActive = true;
        hook.setDeltaMovement(Vec3.ZERO);
        callback.cancel();
    }

    /**
     * Intercepts every FluidState.is(TagKey) call inside tick. The original answer is kept when it
     * is true or when the tag is not water, so only water queries are widened, and only for a
     * lucky hook sitting in lava in the Nether.
     */
    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/material/FluidState;is(Lnet/minecraft/tags/TagKey;)Z")
    )
    private boolean luckybox$treatNetherLavaAsFishingFluid(
            FluidState fluidState,
            TagKey<Fluid> fluidTag
    ) {
        if (fluidState.is(fluidTag)) {
            return true;
        }

        if (fluidTag != FluidTags.WATER) {
            return false;
        }

        FishingHook hook = (FishingHook) (Object) this;
        return this.luckybox$luckyFishingHook
                && hook.level().dimension() == Level.NETHER
                && fluidState.is(FluidTags.LAVA);
    }

    @Inject(method = "catchingFish", at = @At("HEAD"), cancellable = true)
    private void luckybox$useFixedFishingTime(BlockPos blockPos, CallbackInfo callback) {
        if (!this.luckybox$luckyFishingHook) {
            return;
        }

        FishingHook hook = (FishingHook) (Object) this;
        FluidState fluidState = hook.level().getFluidState(blockPos);
        boolean validWater = fluidState.is(FluidTags.WATER);
        boolean validNetherLava = hook.level().dimension() == Level.NETHER
                && fluidState.is(FluidTags.LAVA);

        if (!validWater && !validNetherLava) {
            this.luckybox$resetFishingTimer(hook);
            callback.cancel();
            return;
        }

        this.timeUntilLured = 0;
        this.timeUntilHooked = 0;
        this.luckybox$advanceFishingTimer(hook);
        callback.cancel();
    }

    @Inject(method = "retrieve", at = @At("HEAD"), cancellable = true)
    private void luckybox$retrieveSpecialReward(ItemStack rod, CallbackInfoReturnable<Integer> callback) {
        FishingHook hook = (FishingHook) (Object) this;

        if (!this.luckybox$luckyFishingHook) {
            return;
        }

        if (!rod.is(ModItems.LUCKY_FISHING_ROD.get())) {
            hook.discard();
            callback.setReturnValue(0);
            return;
        }

        Player player = this.getPlayerOwner();
        // The client returns without discarding; removal and rewards happen on the server.
        if (hook.level().isClientSide() || player == null) {
            callback.setReturnValue(0);
            return;
        }

        if (this.getHookedIn() != null) {
            this.pullEntity(this.getHookedIn());
            hook.level().broadcastEntityEvent(hook, (byte) 31);
            hook.discard();
            callback.setReturnValue(0);
            return;
        }

        if (this.luckybox$validFishingTicks < LUCKYBOX_REQUIRED_FISHING_TICKS) {
            hook.discard();
            callback.setReturnValue(0);
            return;
        }

        ServerLevel level = (ServerLevel) hook.level();

        // An active void hook counts as open water whatever the vanilla openWater flag says.
        // Otherwise the reward follows the fluid at the hook's block, and any other fluid gives no
        // reward, though the hook is still discarded.
        if (this.luckybox$voidFishingActive) {
            this.luckybox$handleWaterFishing(level, hook, player, rod, true);
        } else {
            FluidState fluidState = level.getFluidState(hook.blockPosition());
            if (fluidState.is(FluidTags.WATER)) {
                this.luckybox$handleWaterFishing(level, hook, player, rod, false);
            } else if (level.dimension() == Level.NETHER && fluidState.is(FluidTags.LAVA)) {
                this.luckybox$handleNetherLavaFishing(level, hook, player);
            }
        }

        hook.discard();
        callback.setReturnValue(0);
    }

    @Unique
    private void luckybox$activateVoidFishing(FishingHook hook) {
        this.luckybox$voidFishingActive = true;
        this.luckybox$validFishingTicks = 0;
        this.luckybox$readyFeedbackPlayed = false;
        this.openWater = true;
        this.nibble = 0;
        this.timeUntilLured = 0;
        this.timeUntilHooked = 0;
        hook.setDeltaMovement(Vec3.ZERO);
        hook.getEntityData().set(DATA_BITING, false);
        hook.level().broadcastEntityEvent(hook, LUCKYBOX_VOID_FISHING_EVENT);

        if (hook.level() instanceof ServerLevel level) {
            Player player = this.getPlayerOwner();
            level.sendParticles(
                    ParticleTypes.END_ROD,
                    hook.getX(), hook.getY(), hook.getZ(),
                    8, 0.25D, 0.25D, 0.25D, 0.02D
            );
            if (player != null) {
                level.playSound(
                        null,
                        player.getX(), player.getY(), player.getZ(),
                        SoundEvents.ENDERMAN_TELEPORT,
                        SoundSource.PLAYERS,
                        0.8F,
                        1.4F
                );
            }
        }
    }

    @Unique
    private void luckybox$tickVoidFishingTimer(FishingHook hook) {
        this.openWater = true;
        this.timeUntilLured = 0;
        this.timeUntilHooked = 0;
        this.luckybox$advanceFishingTimer(hook);
    }

    @Unique
    private void luckybox$advanceFishingTimer(FishingHook hook) {
        if (this.luckybox$validFishingTicks < LUCKYBOX_REQUIRED_FISHING_TICKS) {
            this.luckybox$validFishingTicks++;
        }

        if (this.luckybox$validFishingTicks >= LUCKYBOX_REQUIRED_FISHING_TICKS) {
            this.nibble = 20;
            hook.getEntityData().set(DATA_BITING, true);

            if (!this.luckybox$readyFeedbackPlayed) {
                this.luckybox$readyFeedbackPlayed = true;
                this.luckybox$playReadyFeedback(hook);
            }
        } else {
            this.nibble = 0;
            hook.getEntityData().set(DATA_BITING, false);
        }
    }

    @Unique
    private void luckybox$playReadyFeedback(FishingHook hook) {
        if (!(hook.level() instanceof ServerLevel level)) {
            return;
        }

        Player player = this.getPlayerOwner();
        if (player == null) {
            return;
        }

        // A null player argument sends the sound to everyone nearby, the owner included, at the
        // player's position rather than the hook's.
        level.playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.FISHING_BOBBER_SPLASH,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

        if (this.luckybox$voidFishingActive) {
            level.sendParticles(
                    ParticleTypes.END_ROD,
                    hook.getX(), hook.getY(), hook.getZ(),
                    12, 0.3D, 0.3D, 0.3D, 0.03D
            );
        } else {
            level.sendParticles(
                    ParticleTypes.SPLASH,
                    hook.getX(), hook.getY() + 0.25D, hook.getZ(),
                    12, 0.3D, 0.1D, 0.3D, 0.08D
            );
        }
    }

    @Unique
    private void luckybox$resetFishingTimer(FishingHook hook) {
        this.luckybox$validFishingTicks = 0;
        this.luckybox$readyFeedbackPlayed = false;
        this.nibble = 0;
        this.timeUntilLured = 0;
        this.timeUntilHooked = 0;
        hook.getEntityData().set(DATA_BITING, false);
    }

    @Unique
    private void luckybox$handleWaterFishing(
            ServerLevel level,
            FishingHook hook,
            Player player,
            ItemStack rod,
            boolean forceOpenWater
    ) {
        // forceOpenWater is true only for void fishing; otherwise the vanilla openWater flag picks
        // the branch.
        boolean isOpenWater = forceOpenWater || this.openWater;

        if (isOpenWater) {
            int currentProgress = rod.getOrDefault(ModDataComponents.OPEN_WATER_REELS.get(), 0);
            // Stored values below 0 are treated as 0, and the result is capped at 1024. Example:
            // 511 becomes 512, which gives a base of 3 lucky boxes, plus one more if the bonus
            // roll succeeds. Progress still grows when fishing rewards are disabled and only a
            // stick is given.
            int updatedProgress = Math.min(Math.max(currentProgress, 0) + 1, LUCKYBOX_MAX_UPGRADE_PROGRESS);
            rod.set(ModDataComponents.OPEN_WATER_REELS.get(), updatedProgress);

            if (LuckyBoxServerConfig.isFishingEnabled()) {
                int luckyBoxCount = this.luckybox$getBaseLuckyBoxCount(updatedProgress);
                if (ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getOpenWaterBonusChance())) {
                    luckyBoxCount++;
                }
                SpecialFishingRewardHelper.spawnCaughtItem(
                        level,
                        hook,
                        player,
                        ModItems.LUCKY_BOX.get(),
                        luckyBoxCount
                );
            } else {
                SpecialFishingRewardHelper.spawnCaughtItem(level, hook, player, Items.STICK, 1);
            }
        } else {
            // Outside open water the reel counter is not touched, and the catch is at most one
            // lucky box, otherwise a stick.
            boolean caughtLuckyBox = LuckyBoxServerConfig.isFishingEnabled()
                    && ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getNonOpenWaterChance());
            Item reward = caughtLuckyBox ? ModItems.LUCKY_BOX.get() : Items.STICK;
            SpecialFishingRewardHelper.spawnCaughtItem(level, hook, player, reward, 1);
        }

        // The value is read back from the rod after the update above. Once the counter is at the
        // cap, any catch in the End, open water or not, gets an extra End box roll on top of the
        // normal reward.
        int endBoxProgress = rod.getOrDefault(ModDataComponents.OPEN_WATER_REELS.get(), 0);
        if (endBoxProgress >= LUCKYBOX_MAX_UPGRADE_PROGRESS
                && level.dimension() == Level.END
                && LuckyBoxServerConfig.isEndBoxFishingEnabled()
                && ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getEndBoxFishingChance())) {
            SpecialFishingRewardHelper.spawnCaughtItem(level, hook, player, ModItems.END_BOX.get(), 1);
        }
    }

    @Unique
    private void luckybox$handleNetherLavaFishing(
            ServerLevel level,
            FishingHook hook,
            Player player
    ) {
        // A Nether box replaces the fallback entirely; if the helper returns no fallback item, the
        // catch gives nothing.
        boolean caughtNetherBox = LuckyBoxServerConfig.isNetherBoxFishingEnabled()
                && ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getNetherBoxLavaFishingChance());

        if (caughtNetherBox) {
            SpecialFishingRewardHelper.spawnCaughtItem(level, hook, player, ModItems.NETHER_BOX.get(), 1);
            return;
        }

        Item fallback = SpecialFishingRewardHelper.getRandomNetherFallback(level);
        if (fallback != null) {
            SpecialFishingRewardHelper.spawnCaughtItem(level, hook, player, fallback, 1);
        }
    }

    @Unique
    private int luckybox$getBaseLuckyBoxCount(int progress) {
        if (progress >= LUCKYBOX_MAX_UPGRADE_PROGRESS) {
            return 4;
        }
        if (progress >= 512) {
            return 3;
        }
        if (progress >= 256) {
            return 2;
        }
        return 1;
    }
}
