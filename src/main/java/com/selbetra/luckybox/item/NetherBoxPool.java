/*
 * Builds the Nether box reward list by walking every registered item and keeping those that pass a
 * chain of filters. An item is kept only if its default stack is not empty, it is not a spawn egg,
 * its id is not in the fixed block list, it lacks the blacklist tag and it carries the inclusion
 * tag. NetherBoxItem calls createCurrentPool on every opening, so tag changes from data packs show
 * up at once, at the cost of a full registry scan per use. If no item carries the inclusion tag,
 * the pool is empty and the box only sends its empty-pool message.
 */
package com.selbetra.luckybox.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public final class NetherBoxPool {
	/**
	 * These ids are excluded even when tagged for inclusion. Listing the mod's own boxes and rod
	 * stops a Nether box from producing another box.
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
			"minecraft:nether_star",
			"minecraft:dragon_egg",
			"minecraft:elytra",
			"luckybox:lucky_box",
			"luckybox:lucky_package",
			"luckybox:end_box",
			"luckybox:nether_box",
			"luckybox:lucky_fishing_rod"
	);

	private NetherBoxPool() {
	}

	public static List<Item> createCurrentPool() {
		List<Item> result = new ArrayList<>();
		for (Item item : BuiltInRegistries.ITEM) {
			if (isAllowed(item)) {
				result.add(item);
			}
		}
		// The result is an unmodifiable list in registry order, and RewardBoxItem draws from it by
		// index.
		return List.copyOf(result);
	}

	private static boolean isAllowed(Item item) {
		ItemStack stack = item.getDefaultInstance();
		// A default stack can be empty, as for air, and an empty stack could not be handed out as
		// a reward.
		if (stack.isEmpty() || item instanceof SpawnEggItem) {
			return false;
		}

		String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
		if (HARD_BLOCKED_ITEM_IDS.contains(itemId)) {
			return false;
		}

		// The blacklist is checked before the inclusion tag, so an item carrying both tags is left
		// out.
		if (stack.is(ModItemTags.NETHER_BOX_BLACKLIST)) {
			return false;
		}
		return stack.is(ModItemTags.IN_NETHER_BOX);
	}
}
