// Stand-in for Minecraft's ServerLevel: a dimension on the server, its chunks built by its generator.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    public static final BlockPos END_SPAWN_POINT = new BlockPos(100, 50, 0);

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final RandomState randomState = new RandomState();
    private final Set<ChunkPos> generated = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed) {
        super(dimension, seed);
        this.server = server;
        this.chunkSource = new ServerChunkCache(generator);
        if (generator != null) {
            generator.createState(key -> Optional.empty(), randomState, seed);
        }
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public RandomState getRandomState() {
        return randomState;
    }

    @Override
    protected void ensureChunk(BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(Math.floorDiv(pos.getX(), 16), Math.floorDiv(pos.getZ(), 16));
        ChunkGenerator generator = chunkSource.getGenerator();
        if (generated.add(chunkPos) && generator != null) {
            generator.buildTerrain(new ChunkAccess(this, chunkPos), null, randomState, null, null, null, Set.of()).join();
        }
    }

    /** Writes a block while its chunk is being generated. */
    public void setGeneratedBlock(BlockPos pos, BlockState state) {
        if (!state.isAir()) {
            blocks.put(pos, state);
        }
    }

    /**
     * Sends nothing and returns the count passed in, whereas Minecraft sends the particles to
     * nearby players and returns how many it reached.
     */
    public int sendParticles(String particle, double x, double y, double z, int count,
                             double spreadX, double spreadY, double spreadZ, double speed) {
        return count;
    }

    /** Breaks a block; its drops go through BlockDropsEvent and are spawned unless it is cancelled. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        List<ItemEntity> drops = new ArrayList<>();
        Item item = state.getBlock().asItem();
        // Drops only the block's own item here, not the loot-table drops Minecraft uses.
        if (dropBlock && item != Items.AIR) {
            drops.add(new ItemEntity(this, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, new ItemStack(item)));
        }
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (!NeoForge.EVENT_BUS.post(new BlockDropsEvent(this, pos, state, drops, breaker)).isCanceled()) {
            drops.forEach(this::addFreshEntity);
        }
        return true;
    }

    /** One game tick: every entity ticks once. */
    public void tick() {
        // Only entities tick here; Minecraft's level tick also advances time, weather, blocks and
        // chunks.
        getEntities().forEach(entity -> {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        });
    }
}
