// Stand-in for Minecraft's ChunkGeneratorStructureState: where a generator places structures.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public record ChunkGeneratorStructureState(long levelSeed, List<Holder<StructureSet>> structureSets) {
    public static ChunkGeneratorStructureState createForFlat(RandomState randomState, long levelSeed, BlockPos origin,
                                                             BiomeSource biomeSource, Stream<Holder<StructureSet>> structureSets) {
        // Ignores the random state, origin and biome source; Minecraft keeps the random state and
        // biome source.
        return new ChunkGeneratorStructureState(levelSeed, structureSets.toList());
    }
}
