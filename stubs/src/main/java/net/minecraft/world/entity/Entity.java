// Stand-in for Minecraft's Entity: position, motion, level, synched data and attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final float width;
    private final float height;
    private boolean removed;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return level.getRandom();
    }

    public HolderLookup.Provider registryAccess() {
        return BuiltInRegistries.ACCESS;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    /**
     * Does nothing here; Minecraft's entity tick also handles fire, fluids and portals.
     */
    public void tick() {
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public float getBbHeight() {
        return height;
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - width / 2, getY(), getZ() - width / 2, getX() + width / 2, getY() + height, getZ() + width / 2);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    /** Standing on a solid block. */
    public boolean onGround() {
        // Computed from an integral Y above a solid block, whereas Minecraft sets this flag from
        // movement collisions.
        return getY() == Math.floor(getY()) && level.getBlockState(blockPosition().below()).isSolid();
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void handleEntityEvent(byte event) {
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /** Moves the entity to the transition's level and position. */
    public Entity teleport(TeleportTransition transition) {
        // The same object moves between levels here, while Minecraft replaces a non-player entity
        // with a copy when its dimension changes.
        level.removeEntity(this);
        level = transition.newLevel();
        position = transition.position();
        level.addFreshEntity(this);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), attachment -> attachment.defaultValue());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }
}
