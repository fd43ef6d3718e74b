/*
 * Builds the list of items an End box can hand out by scanning the whole item registry and
 * filtering each entry. createCurrentPool walks the registry again on every call, so tag and
 * config changes take effect on the next call without any cache to clear. isAllowed applies its
 * checks in a fixed order: empty default stack, hard-blocked id, blacklist tag, spawn-egg config,
 * and finally membership in the in_end_box tag.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public final class EndBoxPool {
    /**
     * Ids refused no matter what tags or config say; they are checked before any tag, so no data
     * pack can add them back.
     */
    private static final Set<String> HARD_BLOCKED_ITEM_IDS = Set.of(
            "minecraft:air",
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
            "minecraft:elytra",
            "minecraft:dragon_egg",
            "minecraft:dragon_head",
            "luckybox:lucky_box",
            "luckybox:lucky_package",
            "luckybox:end_box",
            "luckybox:nether_box",
            "luckybox:lucky_fishing_rod"
    );

    private EndBoxPool() {
    }

    public static List<Item> createCurrentPool() {
        List<Item> result = new ArrayList<>();

        for (Item item : BuiltInRegistries.ITEM) {
            if (isAllowed(item)) {
                result.add(item);
            }
        }

        // Returns an unmodifiable copy, so callers cannot alter the pool; the list is empty when
        // nothing passes the filter.
        return List.copyOf(result);
    }

    private static boolean isAllowed(Item item) {
        ItemStack stack = item.getDefaultInstance();
        // Items whose default stack is empty, such as air, could never be given as a reward.
        if (stack.isEmpty()) {
            return false;
        }

        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
        if (HARD_BLOCKED_ITEM_IDS.contains(itemId)) {
            return false;
        }

        // The blacklist is checked before both the spawn-egg rule and the include tag, so an item
        // in both tags stays out.
        if (stack.is(ModItemTags.END_BOX_BLACKLIST)) {
            return false;
        }

        // Spawn eggs skip the tag test: with the config on, every egg not blocked above joins the
        // pool even without the in_end_box tag.
        if (item instanceof SpawnEggItem) {
            return LuckyBoxServerConfig.areEndBoxSpawnEggsEnabled();
        }

        // All other items must be tagged in_end_box, so with an empty tag the pool holds only
        // spawn eggs, or nothing.
        return stack.is(ModItemTags.IN_END_BOX);
    }
}
