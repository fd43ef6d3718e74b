/*
 * Chunk generator that leaves every chunk empty except, when enabled, a 6x6 three-layer island in
 * chunk (0,0): two dirt layers under grass, with a 2x2 water pool in the middle. buildTerrain
 * writes the island's blocks and updates the worldgen heightmaps as it goes. getBaseHeight and
 * getBaseColumn answer queries from getGeneratedState, which describes the same layout without
 * touching a chunk, so both paths must be kept in step. Structures, decoration and original mob
 * spawns are disabled, and the height settings and spawn height come straight from the codec
 * fields.
 */
package com.selbetra.luckybox.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public final class VoidChunkGenerator extends ChunkGenerator {
    /**
     * Every constructor argument is a required field, so configuration missing any of them fails
     * to decode; the getters supply the same values when encoding.
     */
    public static final MapCodec<VoidChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource),
            Codec.INT.fieldOf("min_y").forGetter(VoidChunkGenerator::getMinY),
            Codec.INT.fieldOf("gen_depth").forGetter(VoidChunkGenerator::getGenDepth),
            Codec.INT.fieldOf("sea_level").forGetter(VoidChunkGenerator::getSeaLevel),
            Codec.INT.fieldOf("spawn_height").forGetter(VoidChunkGenerator::getConfiguredSpawnHeight),
            Codec.BOOL.fieldOf("generate_spawn_island").forGetter(VoidChunkGenerator::generatesSpawnIsland)
    ).apply(instance, VoidChunkGenerator::new));

    /**
     * Inclusive chunk-local bounds: 5..10 gives six columns each way. They are used only in chunk
     * (0,0), so they also equal world X and Z 5..10.
     */
    private static final int ISLAND_MIN_X = 5;
    private static final int ISLAND_MAX_X = 10;
    private static final int ISLAND_MIN_Z = 5;
    private static final int ISLAND_MAX_Z = 10;

    /**
     * Water fills the central 2x2 of the island top, local 7..8 on both axes.
     */
    private static final int WATER_MIN_X = 7;
    private static final int WATER_MAX_X = 8;
    private static final int WATER_MIN_Z = 7;
    private static final int WATER_MAX_Z = 8;

    /**
     * Fixed absolute heights, independent of min_y and gen_depth; if the configured range doesn't
     * cover 98..100, setColumnState drops those layers from base columns.
     */
    private static final int ISLAND_BOTTOM_Y = 98;
    private static final int ISLAND_MIDDLE_Y = 99;
    private static final int ISLAND_TOP_Y = 100;

    private final int minY;
    private final int genDepth;
    private final int seaLevel;
    private final int spawnHeight;
    private final boolean generateSpawnIsland;

    public VoidChunkGenerator(
            BiomeSource biomeSource,
            int minY,
            int genDepth,
            int seaLevel,
            int spawnHeight,
            boolean generateSpawnIsland
    ) {
        super(biomeSource);
        this.minY = minY;
        this.genDepth = genDepth;
        this.seaLevel = seaLevel;
        this.spawnHeight = spawnHeight;
        this.generateSpawnIsland = generateSpawnIsland;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @Override
    public ChunkGeneratorStructureState createState(
            HolderLookup<StructureSet> structureSets,
            RandomState randomState,
            long levelSeed
    ) {
        // An empty structure-set stream leaves the structure state with nothing to place or
        // locate.
        Stream<Holder<StructureSet>> noStructures = Stream.empty();

        return ChunkGeneratorStructureState.createForFlat(
                randomState,
                levelSeed,
                this.getOrigin(randomState),
                this.biomeSource,
                noStructures
        );
    }

    @Override
    public CompletableFuture<ChunkAccess> buildTerrain(
            ChunkAccess chunk,
            Blender blender,
            RandomState randomState,
            StructureManager structureManager,
            BiomeManager biomeManager,
            WorldGenRegion region,
            Set<Holder<Biome>> biomes
    ) {
        // Only chunk (0,0) gets blocks; every other chunk is returned unchanged in an already
        // completed future, since no work is deferred.
        if (this.generateSpawnIsland && chunk.getPos().x() == 0 && chunk.getPos().z() == 0) {
            generateSpawnIsland(chunk);
        }

        return CompletableFuture.completedFuture(chunk);
    }

    private static void generateSpawnIsland(ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // The worldgen heightmaps are fetched or created without priming, and each placed block
        // updates them directly so surface queries see the island.
        Heightmap oceanFloor = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);

        for (int x = ISLAND_MIN_X; x <= ISLAND_MAX_X; x++) {
            for (int z = ISLAND_MIN_Z; z <= ISLAND_MAX_Z; z++) {
                placeBlock(chunk, pos, oceanFloor, worldSurface, x, ISLAND_BOTTOM_Y, z, Blocks.DIRT.defaultBlockState());
                placeBlock(chunk, pos, oceanFloor, worldSurface, x, ISLAND_MIDDLE_Y, z, Blocks.DIRT.defaultBlockState());

                // Water replaces grass only in the top layer, so the pool rests on dirt at y 99.
                BlockState topState = isWaterPosition(x, z)
                        ? Blocks.WATER.defaultBlockState()
                        : Blocks.GRASS_BLOCK.defaultBlockState();

                placeBlock(chunk, pos, oceanFloor, worldSurface, x, ISLAND_TOP_Y, z, topState);
            }
        }
    }

    private static void placeBlock(
            ChunkAccess chunk,
            BlockPos.MutableBlockPos pos,
            Heightmap oceanFloor,
            Heightmap worldSurface,
            int x,
            int y,
            int z,
            BlockState state
    ) {
        // One mutable position is reset and reused for all 108 placements (36 columns times 3
        // layers).
        chunk.setBlockState(pos.set(x, y, z), state);
        oceanFloor.update(x, y, z, state);
        worldSurface.update(x, y, z, state);
    }

    private static boolean isWaterPosition(int x, int z) {
        return x >= WATER_MIN_X && x <= WATER_MAX_X
                && z >= WATER_MIN_Z && z <= WATER_MAX_Z;
    }

    /**
     * Describes the island layout by local coordinates and leaves it to callers to restrict x and
     * z to chunk (0,0).
     */
    private BlockState getGeneratedState(int x, int y, int z) {
        if (!this.generateSpawnIsland) {
            return Blocks.AIR.defaultBlockState();
        }

        if (x < ISLAND_MIN_X || x > ISLAND_MAX_X || z < ISLAND_MIN_Z || z > ISLAND_MAX_Z) {
            return Blocks.AIR.defaultBlockState();
        }

        if (y == ISLAND_BOTTOM_Y || y == ISLAND_MIDDLE_Y) {
            return Blocks.DIRT.defaultBlockState();
        }

        if (y == ISLAND_TOP_Y) {
            return isWaterPosition(x, z)
                    ? Blocks.WATER.defaultBlockState()
                    : Blocks.GRASS_BLOCK.defaultBlockState();
        }

        return Blocks.AIR.defaultBlockState();
    }

    @Override
    public int getBaseHeight(
            int x,
            int z,
            Heightmap.Types type,
            LevelHeightAccessor heightAccessor,
            RandomState randomState
    ) {
        // floorMod and floorDiv handle negative coordinates: x = -1 gives local 15 in chunk -1,
        // not local -1 in chunk 0.
        int localX = Math.floorMod(x, 16);
        int localZ = Math.floorMod(z, 16);

        if (!this.generateSpawnIsland || Math.floorDiv(x, 16) != 0 || Math.floorDiv(z, 16) != 0) {
            return this.minY;
        }

        // Scans the island layers from the top and returns one above the first block the heightmap
        // type treats as opaque. A grass column gives 101; a water column gives 101 under
        // WORLD_SURFACE but 100 under OCEAN_FLOOR, which doesn't count water.
        for (int y = ISLAND_TOP_Y; y >= ISLAND_BOTTOM_Y; y--) {
            BlockState state = getGeneratedState(localX, y, localZ);

            if (type.isOpaque().test(state)) {
                return y + 1;
            }
        }

        // Columns outside the footprint hold only air in these layers and fall back to minY, the
        // same as any empty chunk.
        return this.minY;
    }

    @Override
    public NoiseColumn getBaseColumn(
            int x,
            int z,
            LevelHeightAccessor heightAccessor,
            RandomState randomState
    ) {
        // One entry per block from minY upward; gen_depth 384 with min_y -64 covers y -64..319 at
        // indices 0..383.
        BlockState[] states = new BlockState[this.genDepth];

        // Filled explicitly because a new array starts as nulls, not air.
        for (int index = 0; index < states.length; index++) {
            states[index] = Blocks.AIR.defaultBlockState();
        }

        if (this.generateSpawnIsland && Math.floorDiv(x, 16) == 0 && Math.floorDiv(z, 16) == 0) {
            int localX = Math.floorMod(x, 16);
            int localZ = Math.floorMod(z, 16);

            setColumnState(states, ISLAND_BOTTOM_Y, getGeneratedState(localX, ISLAND_BOTTOM_Y, localZ));
            setColumnState(states, ISLAND_MIDDLE_Y, getGeneratedState(localX, ISLAND_MIDDLE_Y, localZ));
            setColumnState(states, ISLAND_TOP_Y, getGeneratedState(localX, ISLAND_TOP_Y, localZ));
        }

        return new NoiseColumn(this.minY, states);
    }

    private void setColumnState(BlockState[] states, int y, BlockState state) {
        // Converts world y to an array index: minY -64 puts y 100 at index 164. Layers outside the
        // array are skipped without error.
        int index = y - this.minY;

        if (index >= 0 && index < states.length) {
            states[index] = state;
        }
    }

    /**
     * Left empty, so no features, ores or vegetation are added to any chunk.
     */
    @Override
    public void applyBiomeDecoration(
            WorldGenLevel level,
            ChunkAccess chunk,
            StructureManager structureManager
    ) {
    }

    /**
     * Left empty, so no mobs spawn during generation.
     */
    @Override
    public void spawnOriginalMobs(WorldGenRegion region) {
    }

    @Override
    public int getSpawnHeight(LevelHeightAccessor heightAccessor) {
        // Returns the configured value as is, whether or not the island exists.
        return this.spawnHeight;
    }

    @Override
    public int getMinY() {
        return this.minY;
    }

    @Override
    public int getGenDepth() {
        return this.genDepth;
    }

    @Override
    public int getSeaLevel() {
        return this.seaLevel;
    }

    /**
     * Exposes the raw spawn_height field for the codec's encoder.
     */
    public int getConfiguredSpawnHeight() {
        return this.spawnHeight;
    }

    /**
     * Exposes the generate_spawn_island flag for the codec's encoder.
     */
    public boolean generatesSpawnIsland() {
        return this.generateSpawnIsland;
    }

    @Override
    public void addDebugScreenInfo(
            List<String> result,
            RandomState randomState,
            BlockPos pos,
            SamplerContext samplerContext
    ) {
    }
}
