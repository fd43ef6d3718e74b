// Stand-in for Minecraft's ChunkAccess: a 16 by 16 column of a level that generation writes into.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ChunkAccess {
    private final ServerLevel level;
    private final ChunkPos pos;
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

    public ChunkAccess(ServerLevel level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public void setBlockState(BlockPos blockPos, BlockState state) {
        level.setGeneratedBlock(new BlockPos(pos.x() * 16 + (blockPos.getX() & 15), blockPos.getY(), pos.z() * 16 + (blockPos.getZ() & 15)), state);
    }

    public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) {
        return heightmaps.computeIfAbsent(type, Heightmap::new);
    }
}
