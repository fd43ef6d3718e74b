// Stand-in for Minecraft's CocoaBlock: a cocoa pod that grows through ages 0 to 2.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);

    public CocoaBlock() {
        super(SoundType.GRASS);
    }

    @Override
    protected List<IntegerProperty> stateProperties() {
        return List.of(AGE);
    }
}
