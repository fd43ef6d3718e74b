/*
 * Builds the item list that lucky boxes draw from by filtering every registered item on each call.
 * Unlike the End and package pools, it accepts every vanilla block item by default and adds
 * anything tagged in_lucky_box. It removes hard-blocked ids, all spawn eggs and anything tagged
 * lucky_box_blacklist. The result is an unmodifiable list.
 */
package com.selbetra.luckybox.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public final class LuckyBoxPool {
    /**
     * Ids refused before any tag is consulted, so neither tag can re-add them; lucky_box is
     * listed, so a box never yields another box.
     */
    private static final Set<String> HARD_BLOCKED_ITEM_IDS = Set.of(
            "minecraft:air",
            "minecraft:cave_air",
            "minecraft:void_air",
            "minecraft:bedrock",
            "minecraft:barrier",
            "minecraft:light",
            "minecraft:structure_void",
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:command_block_minecart",
            "minecraft:structure_block",
            "minecraft:jigsaw",
            "minecraft:test_block",
            "minecraft:test_instance_block",
            "minecraft:spawner",
            "minecraft:trial_spawner",
            "minecraft:vault",
            "minecraft:end_portal_frame",
            "minecraft:end_portal",
            "minecraft:end_gateway",
            "minecraft:nether_portal",
            "minecraft:fire",
            "minecraft:soul_fire",
            "minecraft:water",
            "minecraft:lava",
            "minecraft:bubble_column",
            "minecraft:moving_piston",
            "minecraft:piston_head",
            "minecraft:frosted_ice",
            "minecraft:reinforced_deepslate",
            "minecraft:debug_stick",
            "minecraft:knowledge_book",
            "luckybox:lucky_box"
    );

    private LuckyBoxPool() {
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

        // Spawn eggs are always excluded here, with no config switch as the End pool has.
        if (item instanceof SpawnEggItem) {
            return false;
        }

        // The blacklist comes before the include tag, so an item carrying both tags is excluded.
        if (stack.is(ModItemTags.LUCKY_BOX_BLACKLIST)) {
            return false;
        }

        if (stack.is(ModItemTags.IN_LUCKY_BOX)) {
            return true;
        }

        // Fallback rule: minecraft:stone passes as a vanilla block item, while a block from
        // another namespace, or a non-block item such as a sword, needs the in_lucky_box tag.
        return item instanceof BlockItem
               && itemId.startsWith("minecraft:");
    }
}
