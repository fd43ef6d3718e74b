// Stand-in for Minecraft's CropBlock: a crop that grows through ages 0 to 7.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock() {
        super(SoundType.GRASS);
    }

    @Override
    protected List<IntegerProperty> stateProperties() {
        return List.of(AGE);
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(AGE) >= AGE.max();
    }
}
