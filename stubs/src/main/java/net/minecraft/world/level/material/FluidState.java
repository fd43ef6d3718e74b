// Stand-in for Minecraft's FluidState: the fluid in a block.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid type) {
    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(TagKey<Fluid> tag) {
        return !isEmpty() && type.tag().equals(tag);
    }
}
