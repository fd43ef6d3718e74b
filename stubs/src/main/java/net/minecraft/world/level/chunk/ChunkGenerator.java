// Stand-in for Minecraft's ChunkGenerator: what a level asks of its generator.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /** The block that structure placement is measured from. */
    protected BlockPos getOrigin(RandomState randomState) {
        return BlockPos.ZERO;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    /**
     * Abstract here; Minecraft's ChunkGenerator gives a default that builds the normal structure
     * state, which flat generators override.
     */
    public abstract ChunkGeneratorStructureState createState(HolderLookup<StructureSet> structureSets, RandomState randomState, long levelSeed);

    public abstract CompletableFuture<ChunkAccess> buildTerrain(ChunkAccess chunk, Blender blender, RandomState randomState,
            StructureManager structureManager, BiomeManager biomeManager, WorldGenRegion region, Set<Holder<Biome>> biomes);

    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor, RandomState randomState);

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor heightAccessor, RandomState randomState);

    /**
     * Abstract here; Minecraft's version places the biomes' features by default.
     */
    public abstract void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager);

    public abstract void spawnOriginalMobs(WorldGenRegion region);

    /**
     * Abstract here; Minecraft's default returns 64.
     */
    public abstract int getSpawnHeight(LevelHeightAccessor heightAccessor);

    public abstract int getMinY();

    public abstract int getGenDepth();

    public abstract int getSeaLevel();

    public abstract void addDebugScreenInfo(List<String> result, RandomState randomState, BlockPos pos, SamplerContext samplerContext);
}
