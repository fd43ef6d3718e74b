// Stand-in for Minecraft's NetherWartBlock: a nether wart that grows through ages 0 to 3.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock() {
        super(SoundType.GRASS);
    }

    @Override
    protected List<IntegerProperty> stateProperties() {
        return List.of(AGE);
    }
}
