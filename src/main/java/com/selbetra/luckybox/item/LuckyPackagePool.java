/*
 * Builds the item list lucky packages draw from, purely from tags. Each registered item passes
 * only if its default stack is not empty, its id is not hard-blocked, it is not tagged
 * lucky_package_blacklist, and it is tagged in_lucky_package.
 */
package com.selbetra.luckybox.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LuckyPackagePool {
    /**
     * These ids are refused even when tagged in_lucky_package, because this check runs before any
     * tag test.
     */
    private static final Set<String> HARD_BLOCKED_ITEM_IDS = Set.of(
            "minecraft:nether_star",
            "minecraft:dragon_egg",
            "minecraft:sculk_catalyst"
    );

    private LuckyPackagePool() {
    }

    public static List<Item> createCurrentPool() {
        List<Item> result = new ArrayList<>();

        for (Item item : BuiltInRegistries.ITEM) {
            if (isAllowed(item)) {
                result.add(item);
            }
        }

        return List.copyOf(result);
    }

    private static boolean isAllowed(Item item) {
        ItemStack stack = item.getDefaultInstance();
        if (stack.isEmpty()) {
            return false;
        }

        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
        if (HARD_BLOCKED_ITEM_IDS.contains(itemId)) {
            return false;
        }

        // The blacklist wins over the include tag when an item carries both.
        if (stack.is(ModItemTags.LUCKY_PACKAGE_BLACKLIST)) {
            return false;
        }

        // With no default rule, an empty in_lucky_package tag leaves the pool empty.
        return stack.is(ModItemTags.IN_LUCKY_PACKAGE);
    }
}
