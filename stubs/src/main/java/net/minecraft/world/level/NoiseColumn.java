// Stand-in for Minecraft's NoiseColumn: the blocks of one column, from its lowest y up.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

public record NoiseColumn(int minY, BlockState[] column) {
    public BlockState getBlock(int y) {
        // Out of range throws here; Minecraft returns air.
        return column[y - minY];
    }
}
