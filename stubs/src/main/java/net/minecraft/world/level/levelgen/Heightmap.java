// Stand-in for Minecraft's Heightmap: the first free height in each column of a chunk.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(Types type) {
        this.type = type;
        Arrays.fill(heights, Integer.MIN_VALUE);
    }

    public boolean update(int x, int y, int z, BlockState state) {
        int index = (x & 15) + (z & 15) * 16;
        // Only raises a column; Minecraft's update also lowers it, scanning down, when the top
        // block turns non-opaque.
        if (!type.isOpaque().test(state) || y + 1 <= heights[index]) {
            return false;
        }
        heights[index] = y + 1;
        return true;
    }

    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        OCEAN_FLOOR_WG(BlockState::isSolid);

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }
}
