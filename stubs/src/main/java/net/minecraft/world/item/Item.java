// Stand-in for Minecraft's Item: its properties, and the plain behaviour of use and eating.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Most Properties settings are only stored here; only their components are copied onto new stacks,
 * while vanilla turns every property into default components of the item.
 */
public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Properties properties() {
        return properties;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public Component getName() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.namespace() + "." + id.path());
    }

    /**
     * For food this only returns CONSUME and never starts using the item, whereas vanilla begins
     * the eating use that later ends in finishUsingItem.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return properties.food == null ? InteractionResult.PASS : InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Eating or drinking: the food is taken in and one item is used up, unless in creative. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (properties.food != null) {
            if (entity instanceof Player player) {
                player.eat(properties.food);
            }
            stack.consume(1, entity);
        }
        return stack;
    }

    /**
     * rarity, fireResistant, repairItem, useCooldown and id are kept but nothing here applies
     * them, unlike vanilla, where they shape the item's behaviour.
     */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        Consumable consumable;
        float useCooldown;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        Item repairItem;
        ResourceKey<Item> id;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties food(FoodProperties foodProperties, Consumable consumableProperties) {
            food = foodProperties;
            consumable = consumableProperties;
            return this;
        }

        public Properties useCooldown(float seconds) {
            useCooldown = seconds;
            return this;
        }

        public Properties fireResistant() {
            fireResistant = true;
            return this;
        }

        public Properties rarity(Rarity itemRarity) {
            rarity = itemRarity;
            return this;
        }

        public Properties repairable(Item item) {
            repairItem = item;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> key) {
            id = key;
            return this;
        }

        public int maxStackSize() {
            return maxStackSize;
        }

        public FoodProperties food() {
            return food;
        }

        public Consumable consumable() {
            return consumable;
        }

        public float useCooldown() {
            return useCooldown;
        }
    }
}
