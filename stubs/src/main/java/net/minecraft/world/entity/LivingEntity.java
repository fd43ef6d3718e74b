// Stand-in for Minecraft's LivingEntity: health, held items, death and its drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private boolean shiftKeyDown;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected LivingEntity(Level level, float width, float height, float maxHealth) {
        super(level, width, height);
        this.health = maxHealth;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    /**
     * Does nothing here; Minecraft signals the break so clients show it.
     */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }

    /** What this entity drops when it dies. */
    protected List<ItemStack> getDeathLoot() {
        return List.of();
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        // The amount comes off health directly, with no armour or hurt cooldown as in Minecraft.
        health -= amount;
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    /** Dying posts LivingDropsEvent with the death loot, which is spawned unless the event is cancelled. */
    public void die(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        getDeathLoot().forEach(stack -> drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack)));
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
        // Removed at once here, whereas Minecraft keeps a dead entity for its death animation
        // before removing it.
        discard();
    }
}
