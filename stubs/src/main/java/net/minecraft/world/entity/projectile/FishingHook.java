// Stand-in for Minecraft's FishingHook: cast from a rod, it falls, floats in water and bites after a random wait.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import org.jspecify.annotations.Nullable;

/**
 * A much simplified hook: it moves in straight steps with drag and gravity, never collides with
 * entities, and while in water counts down lure, hook and bite timers; reeling in during a bite
 * always lands one cod.
 */
public class FishingHook extends Entity {
    private static final EntityDataAccessor<Boolean> DATA_BITING = new EntityDataAccessor<>(9, false);

    private final Player owner;
    private final int lureSpeed;
    private int nibble;
    private int timeUntilLured;
    private int timeUntilHooked;
    private boolean openWater = true;
    private boolean bobbing;
    private @Nullable Entity hookedIn;

    /** Thrown from the player's eyes, forward along +z and a little up. */
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        // luck is ignored here, while vanilla feeds it into the loot roll, and the throw always
        // goes along +z rather than where the player faces.
        super(level, 0.25F, 0.25F);
        this.owner = player;
        this.lureSpeed = lureSpeed;
        player.fishing = this;
        setPos(player.getX(), player.getY() + 1.62D, player.getZ());
        setDeltaMovement(new Vec3(0.0D, 0.25D, 0.5D));
    }

    public @Nullable Player getPlayerOwner() {
        return owner;
    }

    public @Nullable Entity getHookedIn() {
        return hookedIn;
    }

    public boolean isOpenWaterFishing() {
        return openWater;
    }

    @Override
    public void tick() {
        if (owner == null) {
            discard();
            return;
        }
        if (!level().isClientSide() && shouldStopFishing(owner)) {
            return;
        }
        BlockPos pos = blockPosition();
        if (level().getFluidState(pos).is(FluidTags.WATER)) {
            bobbing = true;
            setDeltaMovement(Vec3.ZERO);
            openWater = calculateOpenWater(pos);
        } else {
            fall();
        }
        if (bobbing && !level().isClientSide()) {
            catchingFish(pos);
        }
    }

    /** Moves under drag and gravity and stops on top of a solid block. */
    private void fall() {
        Vec3 drag = getDeltaMovement();
        Vec3 motion = new Vec3(drag.x * 0.92D, drag.y * 0.92D - 0.03D, drag.z * 0.92D);
        Vec3 next = position().add(motion.x, motion.y, motion.z);
        BlockPos nextPos = BlockPos.containing(next.x, next.y, next.z);
        if (level().getBlockState(nextPos).isSolid()) {
            setPos(next.x, nextPos.getY() + 1, next.z);
            setDeltaMovement(Vec3.ZERO);
        } else {
            setPos(next.x, next.y, next.z);
            setDeltaMovement(motion);
        }
    }

    /** Open water: the 5 by 5 layer around the hook is all water and the layer above it all air. */
    private boolean calculateOpenWater(BlockPos pos) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (!level().getFluidState(pos.offset(x, 0, z)).is(FluidTags.WATER) || !level().getBlockState(pos.offset(x, 1, z)).isAir()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Waits to be lured, then to be hooked, then bites for a short while. */
    private void catchingFish(BlockPos pos) {
        if (!level().getFluidState(pos).is(FluidTags.WATER)) {
            nibble = 0;
            timeUntilLured = 0;
            timeUntilHooked = 0;
            getEntityData().set(DATA_BITING, false);
        } else if (nibble > 0) {
            if (--nibble == 0) {
                getEntityData().set(DATA_BITING, false);
            }
        } else if (timeUntilHooked > 0) {
            if (--timeUntilHooked == 0) {
                nibble = 20 + getRandom().nextInt(20);
                getEntityData().set(DATA_BITING, true);
            }
        } else if (timeUntilLured > 0) {
            if (--timeUntilLured == 0) {
                timeUntilHooked = 20 + getRandom().nextInt(60);
            }
        } else {
            timeUntilLured = Math.max(1, 100 + getRandom().nextInt(500) - lureSpeed * 100);
        }
    }

    private boolean shouldStopFishing(Player player) {
        boolean holdsRod = player.getMainHandItem().getItem() instanceof FishingRodItem
                || player.getOffhandItem().getItem() instanceof FishingRodItem;
        if (!player.isAlive() || !holdsRod || player.level() != level() || distanceToSqr(player) > 1024.0D) {
            discard();
            return true;
        }
        return false;
    }

    /** Reels in: pulls a hooked entity, or lands the catch on a bite; returns the rod's wear. */
    public int retrieve(ItemStack rod) {
        if (level().isClientSide() || owner == null || shouldStopFishing(owner)) {
            return 0;
        }
        int damage = 0;
        // hookedIn is never assigned in this stub, so unlike vanilla, where the hook can snag an
        // entity, this branch is never taken.
        if (hookedIn != null) {
            pullEntity(hookedIn);
            level().broadcastEntityEvent(this, (byte) 31);
            damage = 5;
        } else if (nibble > 0) {
            // Always a single cod, whereas vanilla rolls the fishing loot table and also spawns
            // experience and awards a stat.
            List<ItemStack> catches = List.of(new ItemStack(Items.COD));
            ItemFishedEvent event = NeoForge.EVENT_BUS.post(new ItemFishedEvent(catches, 1, this));
            if (event.isCanceled()) {
                discard();
                return event.getRodDamage();
            }
            for (ItemStack stack : catches) {
                ItemEntity caught = new ItemEntity(level(), getX(), getY(), getZ(), stack);
                caught.setDeltaMovement(new Vec3((owner.getX() - getX()) * 0.1D, (owner.getY() - getY()) * 0.1D + 0.2D, (owner.getZ() - getZ()) * 0.1D));
                level().addFreshEntity(caught);
            }
            damage = 1;
        }
        discard();
        return damage;
    }

    protected void pullEntity(Entity entity) {
        entity.setDeltaMovement(new Vec3((owner.getX() - getX()) * 0.1D, (owner.getY() - getY()) * 0.1D, (owner.getZ() - getZ()) * 0.1D));
    }

    @Override
    public void handleEntityEvent(byte event) {
        super.handleEntityEvent(event);
    }

    @Override
    public void discard() {
        if (owner != null && owner.fishing == this) {
            owner.fishing = null;
        }
        super.discard();
    }
}
