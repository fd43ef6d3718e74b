// Stand-in for Minecraft's PitcherCropBlock: a pitcher crop that grows through ages 0 to 4.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class PitcherCropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);

    public PitcherCropBlock() {
        super(SoundType.GRASS);
    }

    @Override
    protected List<IntegerProperty> stateProperties() {
        return List.of(AGE);
    }
}
