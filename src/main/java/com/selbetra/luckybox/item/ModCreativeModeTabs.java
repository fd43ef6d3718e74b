/*
 * Registers the mod's single creative tab through a NeoForge deferred register, listing the mod's
 * items plus an enchanted book carrying the LUCKIEST enchantment. register must be called with the
 * mod event bus for the tab to be registered. The item holders are read only inside the icon and
 * display lambdas, not when the tab is declared.
 */
package com.selbetra.luckybox.item;

import com.selbetra.luckybox.enchantment.ModEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {
    /**
     * Deferred register for the luckybox namespace; it holds the tab until register attaches it to
     * the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "luckybox");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LUCKY_BOX_TAB =
            CREATIVE_MODE_TABS.register(
                    "lucky_box",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.luckybox.lucky_box"))
                            .icon(() -> ModItems.LUCKY_BOX.get().getDefaultInstance())
                            .displayItems((parameters, output) -> {
                                // The order of these calls is the order in which the items appear
                                // in the tab.
                                output.accept(ModItems.LUCKY_BOX.get());
                                output.accept(ModItems.NETHER_BOX.get());
                                output.accept(ModItems.END_BOX.get());
                                output.accept(ModItems.END_POTION.get());
                                output.accept(ModItems.LUCKY_PACKAGE.get());
                                output.accept(ModItems.PHANTOMS_COFFEE.get());
                                output.accept(ModItems.VIII_WAND.get());
                                output.accept(ModItems.GUIDE_BOOK.get());
                                output.accept(ModItems.LUCKY_FISHING_ROD.get());

                                // Enchantments are looked up through the holder lookup the
                                // tab-building parameters provide.
                                HolderLookup.RegistryLookup<Enchantment> enchantments = parameters.holders()
                                        .lookupOrThrow(Registries.ENCHANTMENT);
                                // orElseThrow makes building the tab fail if LUCKIEST is not found
                                // in that lookup.
                                Holder.Reference<Enchantment> luckiest = enchantments.get(ModEnchantments.LUCKIEST)
                                        .orElseThrow();
                                ItemStack enchantedBook = new ItemStack(Items.ENCHANTED_BOOK);
                                // Puts LUCKIEST at level 1 on the book.
                                enchantedBook.enchant(luckiest, 1);
                                output.accept(enchantedBook);
                            })
                            .build()
            );

    private ModCreativeModeTabs() {
    }

    /**
     * Must be called with the mod event bus during mod setup for the tab to be registered.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
