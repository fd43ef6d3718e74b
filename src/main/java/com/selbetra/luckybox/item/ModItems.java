/*
 * Registers the mod's nine items under the "luckybox" namespace through one deferred register,
 * each entry pairing an id, a constructor reference and a lambda that adjusts the item properties.
 * Nothing reaches the game until register hands the register to the mod event bus, so that call
 * has to run while the mod is being constructed, before registries freeze. The DeferredItem fields
 * are handles that resolve to the real items only after registration has run.
 */
package com.selbetra.luckybox.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.Consumables;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	/**
	 * The namespace here is the prefix in ids such as "luckybox:nether_box", which NetherBoxPool
	 * matches as plain strings.
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("luckybox");

	public static final DeferredItem<LuckyBoxItem> LUCKY_BOX = ITEMS.registerItem(
			"lucky_box",
			LuckyBoxItem::new,
			properties -> properties.stacksTo(16)
	);

	/**
	 * Drinking gives the nutrition and saturation of chorus fruit with the drink animation, and
	 * each use puts the item on a one-second cooldown.
	 */
	public static final DeferredItem<EndPotionItem> END_POTION = ITEMS.registerItem(
			"end_potion",
			EndPotionItem::new,
			properties -> properties.stacksTo(1)
					.food(Foods.CHORUS_FRUIT, Consumables.DEFAULT_DRINK)
					.useCooldown(1.0F)
	);

	public static final DeferredItem<LuckyPackageItem> LUCKY_PACKAGE = ITEMS.registerItem(
			"lucky_package",
			LuckyPackageItem::new,
			properties -> properties.stacksTo(16)
	);

	public static final DeferredItem<LuckyFishingRodItem> LUCKY_FISHING_ROD = ITEMS.registerItem(
			"lucky_fishing_rod",
			LuckyFishingRodItem::new,
			properties -> properties.stacksTo(1)
	);

	public static final DeferredItem<EndBoxItem> END_BOX = ITEMS.registerItem(
			"end_box",
			EndBoxItem::new,
			properties -> properties.stacksTo(16)
	);

	/**
	 * fireResistant keeps the dropped item from burning up in fire or lava.
	 */
	public static final DeferredItem<NetherBoxItem> NETHER_BOX = ITEMS.registerItem(
			"nether_box",
			NetherBoxItem::new,
			properties -> properties.stacksTo(16).fireResistant()
	);

	/**
	 * The drink gives apple nutrition; PhantomsCoffeeItem adds its own effects once the drink is
	 * consumed.
	 */
	public static final DeferredItem<PhantomsCoffeeItem> PHANTOMS_COFFEE = ITEMS.registerItem(
			"phantoms_coffee",
			PhantomsCoffeeItem::new,
			properties -> properties.stacksTo(4)
					.rarity(Rarity.UNCOMMON)
					.food(Foods.APPLE, Consumables.DEFAULT_DRINK)
	);

	/**
	 * Setting durability limits the stack size to one; ViiiWandItem takes one point per successful
	 * use, and iron ingots repair it in an anvil.
	 */
	public static final DeferredItem<ViiiWandItem> VIII_WAND = ITEMS.registerItem(
			"viii_wand",
			ViiiWandItem::new,
			properties -> properties.durability(250)
					.repairable(Items.IRON_INGOT)
	);

	/**
	 * The book's pages are built once, when the properties are created, and stored as a component
	 * on every stack. The custom name is set non-italic because custom names otherwise render in
	 * italics.
	 */
	public static final DeferredItem<WrittenBookItem> GUIDE_BOOK = ITEMS.registerItem(
			"guide_book",
			WrittenBookItem::new,
			properties -> properties.stacksTo(1)
					.component(
							DataComponents.CUSTOM_NAME,
							Component.translatable("item.luckybox.guide_book")
									.withStyle(style -> style.withItalic(false))
					)
					.component(DataComponents.WRITTEN_BOOK_CONTENT, LuckyboxGuideBookContent.create())
	);

	private ModItems() {
	}

	/**
	 * Must be called exactly once with the mod's event bus, or none of the items above get
	 * registered.
	 */
	public static void register(IEventBus modEventBus) {
		ITEMS.register(modEventBus);
	}
}
