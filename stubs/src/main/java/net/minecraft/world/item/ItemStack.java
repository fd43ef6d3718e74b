// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Components are a plain map copied from the item's properties, not a patch over the item's
 * defaults as in vanilla, and counts are never clamped to the stack limit.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = item == null ? new HashMap<>() : new HashMap<>(this.item.properties().components);
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int newCount) {
        count = newCount;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /** Uses up items, except for a player who has infinite materials. */
    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public int getMaxStackSize() {
        return getItem().properties().maxStackSize;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isIn(tag, getItem());
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(this).copy();
        enchantments.set(enchantment, level);
        set(is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, enchantments);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /** Wears a damageable item; it breaks, and the callback hears of it, once its durability is gone. */
    public void hurtAndBreak(int amount, ServerLevel level, LivingEntity entity, Consumer<Item> onBroken) {
        // Unlike vanilla, wear is not reduced by Unbreaking and is applied even to players with
        // infinite materials; a stack hits its limit once DAMAGE reaches maxDamage, e.g. shears at
        // 238.
        int maxDamage = getItem().properties().maxDamage;
        if (maxDamage <= 0) {
            return;
        }
        set(DataComponents.DAMAGE, getDamageValue() + amount);
        if (getDamageValue() >= maxDamage) {
            Item broken = getItem();
            shrink(1);
            onBroken.accept(broken);
        }
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName();
    }

    /** The lines shown when hovering the stack; listeners of ItemTooltipEvent may add to them. */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        // Only the hover name starts the list, while vanilla also adds lore, enchantments and
        // advanced lines before posting the event.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
