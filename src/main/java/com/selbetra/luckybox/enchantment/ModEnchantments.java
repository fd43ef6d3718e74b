/*
 * Holds the resource key for the luckiest enchantment in the enchantment registry, which other
 * classes use to look up its holder at run time; the class cannot be instantiated.
 */
package com.selbetra.luckybox.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {
    public static final ResourceKey<Enchantment> LUCKIEST = ResourceKey.create(Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("luckybox", "luckiest"));

    private ModEnchantments() {
    }
}
