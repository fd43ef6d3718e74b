// Stand-in for Minecraft's Block: a kind of block, its sound, fluid, block entity and item.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block implements ItemLike {
    private final SoundType soundType;
    private final boolean hasBlockEntity;
    private final Fluid fluid;
    private final BlockState defaultState;
    private Item item;

    public Block(SoundType soundType) {
        this(soundType, false, Fluids.EMPTY);
    }

    public Block(SoundType soundType, boolean hasBlockEntity, Fluid fluid) {
        this.soundType = soundType;
        this.hasBlockEntity = hasBlockEntity;
        this.fluid = fluid;
        Map<IntegerProperty, Integer> values = new HashMap<>();
        stateProperties().forEach(property -> values.put(property, property.min()));
        this.defaultState = new BlockState(this, Map.copyOf(values));
    }

    protected List<IntegerProperty> stateProperties() {
        return List.of();
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public SoundType soundType() {
        return soundType;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public Fluid fluid() {
        return fluid;
    }

    /**
     * The item is linked by hand here; in Minecraft a BlockItem registers itself in Item.BY_BLOCK.
     */
    public void setItem(Item blockItem) {
        item = blockItem;
    }

    @Override
    public Item asItem() {
        return item == null ? Items.AIR : item;
    }
}
