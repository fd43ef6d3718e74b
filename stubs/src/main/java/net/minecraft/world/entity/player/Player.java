// Stand-in for Minecraft's Player: inventory, abilities, stats, food, messages and the fishing hook.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps hunger as a bare number and collects system messages in a list rather than sending them
 * anywhere, unlike vanilla's food data and networking.
 */
public abstract class Player extends LivingEntity {
    public FishingHook fishing;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final List<Component> messages = new ArrayList<>();
    private int foodLevel;

    protected Player(Level level) {
        super(level, 0.6F, 1.8F, 20.0F);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.offhand;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    public void awardStat(Identifier stat, int amount) {
        stats.setValue(this, Stats.CUSTOM.get(stat), stats.getValue(Stats.CUSTOM.get(stat)) + amount);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /**
     * Only nutrition is added, capped at 20, and saturation is ignored, whereas vanilla also
     * raises the saturation level.
     */
    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    /** Throws the stack into the world at the player. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        // throwRandomly and prediction are ignored and the item gets no motion, unlike vanilla,
        // which throws it forward or scatters it; the given stack is emptied afterwards.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3D, getZ(), stack.copy());
        stack.setCount(0);
        level().addFreshEntity(entity);
        return entity;
    }
}
