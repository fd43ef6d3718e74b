// Stand-in for Minecraft's TeleportRandomlyConsumeEffect: moves the eater to a free spot nearby.
package net.minecraft.world.item.consume_effects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public record TeleportRandomlyConsumeEffect(float diameter) {
    public TeleportRandomlyConsumeEffect() {
        this(16.0F);
    }

    /** Up to 16 tries at a random spot within the diameter, lowered onto the ground below it: air at feet and head. */
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        RandomSource random = level.getRandom();
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos target = BlockPos.containing(
                    entity.getX() + (random.nextDouble() - 0.5D) * diameter,
                    entity.getY() + random.nextIntBetweenInclusive(-8, 8),
                    entity.getZ() + (random.nextDouble() - 0.5D) * diameter);
            // Stops at a fixed y of -64 here, unlike Minecraft, which uses the level's own lowest
            // height.
            while (target.getY() > -64 && !level.getBlockState(target.below()).isSolid()) {
                target = target.below();
            }
            if (level.getBlockState(target).isAir() && level.getBlockState(target.above()).isAir()
                    && level.getBlockState(target.below()).isSolid()) {
                entity.teleport(new TeleportTransition((ServerLevel) level,
                        new Vec3(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D)));
                return true;
            }
        }
        return false;
    }
}
