// Stand-in for Minecraft's Items: a short list of vanilla items in the item registry.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers a few vanilla items, but each item gets only a stack size or durability here: no food,
 * rarity or entity type, so food and spawn eggs lack their vanilla behaviour.
 */
public final class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item GRASS_BLOCK = block("grass_block", Blocks.GRASS_BLOCK);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item OBSIDIAN = block("obsidian", Blocks.OBSIDIAN);
    public static final Item BEDROCK = block("bedrock", Blocks.BEDROCK);
    public static final Item END_STONE = block("end_stone", Blocks.END_STONE);
    public static final Item PURPUR_BLOCK = block("purpur_block", Blocks.PURPUR_BLOCK);
    public static final Item WHITE_WOOL = block("white_wool", Blocks.WHITE_WOOL);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item BEEHIVE = block("beehive", Blocks.BEEHIVE);
    public static final Item WHEAT_SEEDS = block("wheat_seeds", Blocks.WHEAT);
    public static final Item NETHER_WART = block("nether_wart", Blocks.NETHER_WART);
    public static final Item WHEAT = item("wheat", Item::new, 64);
    public static final Item STICK = item("stick", Item::new, 64);
    public static final Item COD = item("cod", Item::new, 64);
    public static final Item ROTTEN_FLESH = item("rotten_flesh", Item::new, 64);
    public static final Item HONEYCOMB = item("honeycomb", Item::new, 64);
    public static final Item IRON_INGOT = item("iron_ingot", Item::new, 64);
    public static final Item GOLD_INGOT = item("gold_ingot", Item::new, 64);
    public static final Item GOLD_NUGGET = item("gold_nugget", Item::new, 64);
    public static final Item DIAMOND = item("diamond", Item::new, 64);
    public static final Item EMERALD = item("emerald", Item::new, 64);
    /**
     * Without food or rarity, this golden apple cannot be eaten, unlike vanilla's.
     */
    public static final Item GOLDEN_APPLE = item("golden_apple", Item::new, 64);
    public static final Item ENDER_PEARL = item("ender_pearl", Item::new, 16);
    public static final Item ENDER_EYE = item("ender_eye", Item::new, 64);
    /**
     * No food is attached, though Foods defines one, so unlike vanilla it cannot be eaten.
     */
    public static final Item CHORUS_FRUIT = item("chorus_fruit", Item::new, 64);
    public static final Item SHULKER_SHELL = item("shulker_shell", Item::new, 64);
    public static final Item NETHERITE_SCRAP = item("netherite_scrap", Item::new, 64);
    public static final Item BLAZE_ROD = item("blaze_rod", Item::new, 64);
    public static final Item GHAST_TEAR = item("ghast_tear", Item::new, 64);
    public static final Item MAGMA_CREAM = item("magma_cream", Item::new, 64);
    public static final Item QUARTZ = item("quartz", Item::new, 64);
    public static final Item NETHER_STAR = item("nether_star", Item::new, 64);
    /**
     * Stacks to one but has no durability, unlike vanilla's elytra.
     */
    public static final Item ELYTRA = item("elytra", Item::new, 1);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", Item::new, 1);
    public static final Item ZOMBIE_SPAWN_EGG = item("zombie_spawn_egg", SpawnEggItem::new, 64);
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    public static final Item FISHING_ROD = register("fishing_rod", FishingRodItem::new, new Item.Properties().durability(64));

    private Items() {
    }

    private static Item block(String name, Block block) {
        return register(name, properties -> new BlockItem(block, properties), new Item.Properties());
    }

    private static Item item(String name, Function<Item.Properties, Item> factory, int maxStackSize) {
        return register(name, factory, new Item.Properties().stacksTo(maxStackSize));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
