// Stand-in for Minecraft's Level: blocks by position and the entities in one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final RandomSource random;

    protected Level(ResourceKey<Level> dimension, long seed) {
        this.dimension = dimension;
        this.random = RandomSource.create(seed);
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace(path));
    }

    public boolean isClientSide() {
        // Always false in this stub; in Minecraft it is true on a client's own level.
        return false;
    }

    public RandomSource getRandom() {
        return random;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** Makes sure the chunk holding this position has been generated. */
    protected abstract void ensureChunk(BlockPos pos);

    public BlockState getBlockState(BlockPos pos) {
        ensureChunk(pos);
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The flags are ignored and the result is always true here; Minecraft uses the flags for
     * updates and returns false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        ensureChunk(pos);
        if (state.isAir()) {
            blocks.remove(pos.immutable());
        } else {
            blocks.put(pos.immutable(), state);
        }
        return true;
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    /** Entity events go to clients, which this stand-in does not have. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    /** Sounds go to clients, which this stand-in does not have. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
