// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<IntegerProperty, Integer> values) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public Integer getValue(IntegerProperty property) {
        Integer value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("No property " + property.name() + " on " + block);
        }
        return value;
    }

    public BlockState setValue(IntegerProperty property, int value) {
        if (!values.containsKey(property) || value < property.min() || value > property.max()) {
            throw new IllegalArgumentException("Bad value " + value + " for " + property.name());
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /** Air and fluids give way to a placed block. */
    public boolean canBeReplaced() {
        // Minecraft uses a per-block replaceable flag, so tall grass also gives way; here only air
        // and fluids do.
        return isAir() || !getFluidState().isEmpty();
    }

    public boolean isSolid() {
        // Minecraft's isSolid is a separate per-block flag, not the inverse of canBeReplaced.
        return !canBeReplaced();
    }

    public FluidState getFluidState() {
        return new FluidState(block.fluid());
    }

    public boolean hasBlockEntity() {
        return block.hasBlockEntity();
    }

    public SoundType getSoundType(Level level, BlockPos pos, Entity entity) {
        return block.soundType();
    }
}
