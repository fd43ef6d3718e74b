// Stand-in for Minecraft's ItemEnchantments: enchantments with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public ItemEnchantments copy() {
        return new ItemEnchantments(new LinkedHashMap<>(levels));
    }

    /**
     * Changes the map in place, unlike Minecraft, whose ItemEnchantments is immutable and edited
     * through ItemEnchantments.Mutable; on EMPTY this throws.
     */
    public void set(Holder<Enchantment> enchantment, int level) {
        levels.put(enchantment, level);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemEnchantments enchantments && enchantments.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return levels.toString();
    }
}
