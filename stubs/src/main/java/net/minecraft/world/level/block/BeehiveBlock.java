// Stand-in for Minecraft's BeehiveBlock: a hive fills with honey; shears harvest a full one.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;

public class BeehiveBlock extends Block {
    public static final IntegerProperty HONEY_LEVEL = IntegerProperty.create("honey_level", 0, 5);

    public BeehiveBlock() {
        super(SoundType.WOOD, true, Fluids.EMPTY);
    }

    @Override
    protected List<IntegerProperty> stateProperties() {
        return List.of(HONEY_LEVEL);
    }

    /** Shears on a full hive drop three honeycombs and empty it. */
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        // Only shears are handled; Minecraft also lets a glass bottle take honey and angers the
        // bees unless a campfire smokes below.
        if (state.getValue(HONEY_LEVEL) < HONEY_LEVEL.max() || !stack.is(Items.SHEARS)) {
            return InteractionResult.PASS;
        }
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D, new ItemStack(Items.HONEYCOMB, 3)));
        if (level instanceof ServerLevel serverLevel) {
            // Breakage always reports the main hand here, whichever hand held the shears.
            stack.hurtAndBreak(1, serverLevel, player, broken -> player.onEquippedItemBroken(broken, EquipmentSlot.MAINHAND));
        }
        resetHoneyLevel(level, state, pos);
        return InteractionResult.SUCCESS;
    }

    public void resetHoneyLevel(Level level, BlockState state, BlockPos pos) {
        level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), 3);
    }
}
