/*
 * Checks the player-facing text and the creative tab: the guide book's name and pages, the tab's
 * item order, the tooltip lines of the Lucky Box, the rod and enchanted books, and that every
 * translation key written in the main sources or attached to a config value has an entry in the
 * loaded language. The tooltip helper strips the name line so assertions compare only the added
 * lines.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.config.LuckyBoxClientConfig;
import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.item.ModCreativeModeTabs;
import com.selbetra.luckybox.item.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class BookTabTooltipTest extends ModTest {
    /**
     * Builds the tooltip flag from the two booleans and skips the first line, which holds the item
     * name, so callers compare only the lines after it.
     */
    private static List<String> tooltip(ItemStack stack, boolean advanced, boolean shift) {
        return stack.getTooltipLines(null, new TooltipFlag(advanced, shift)).stream().skip(1).map(Component::getString).toList();
    }

    @Test
    void theGuideBookReadsAsSevenPagesWithTheItemNamesFilledIn() {
        ItemStack book = new ItemStack(ModItems.GUIDE_BOOK.get());
        assertEquals("Luckybox Guide", book.getHoverName().getString());
        assertEquals(Boolean.FALSE, book.getHoverName().getStyle().italic());
        WrittenBookContent content = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
        assertEquals(7, content.pages().size());
        // Page 0 holds the introduction and page 3 the Nether Box page; the checks match fixed
        // text at the start or inside the page.
        assertTrue(content.pages().get(0).raw().getString().contains("Open a Lucky Box for random blocks and a Lucky Package"));
        assertTrue(content.pages().get(3).raw().getString().startsWith("Nether Box\n\nCast a Lucky Fishing Rod into Nether lava"));
        // With (?s) the dot also crosses newlines, so a percent sign or a raw luckybox. key
        // anywhere in a page fails, which catches placeholders or keys left unresolved.
        content.pages().forEach(page -> assertFalse(page.raw().getString().matches("(?s).*(%|luckybox\\.).*"), page.raw().getString()));
    }

    @Test
    void theCreativeTabListsTheNineItemsAndTheLuckiestBook() {
        CreativeModeTab tab = ModCreativeModeTabs.LUCKY_BOX_TAB.get();
        // The tab fills its display items only when buildContents runs, so getDisplayItems would
        // be empty without this call.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(BuiltInRegistries.ACCESS));
        assertEquals("Luckybox", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.LUCKY_BOX.get()));
        List<ItemStack> items = tab.getDisplayItems();
        // Compares the exact order of ten items, ending with a vanilla enchanted book.
        assertEquals(List.of(ModItems.LUCKY_BOX.get(), ModItems.NETHER_BOX.get(), ModItems.END_BOX.get(), ModItems.END_POTION.get(),
                ModItems.LUCKY_PACKAGE.get(), ModItems.PHANTOMS_COFFEE.get(), ModItems.VIII_WAND.get(), ModItems.GUIDE_BOOK.get(),
                ModItems.LUCKY_FISHING_ROD.get(), Items.ENCHANTED_BOOK), items.stream().map(ItemStack::getItem).toList());
        var luckiest = BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.LUCKIEST).orElseThrow();
        // The tenth entry, at index 9, is that enchanted book, and it must carry Luckiest at level
        // 1.
        assertEquals(1, EnchantmentHelper.getEnchantmentsForCrafting(items.get(9)).getLevel(luckiest));
    }

    @Test
    void aLuckyBoxTooltipGetsItsTwoLines() {
        assertEquals(List.of("Right-click: open for a random block", "Sneak to open up to 16 at once."),
                tooltip(new ItemStack(ModItems.LUCKY_BOX.get()), false, false));
    }

    @Test
    void theRodTooltipShowsItsProgressTierOrTheDetails() {
        ItemStack rod = new ItemStack(ModItems.LUCKY_FISHING_ROD.get());
        // Each row is the reel count, the expected upgrade text and its colour: 0 sits below 256
        // in gray, 300 below 512 in yellow, 512 below 1024 in blue, and 1024 reads Completed in
        // light purple.
        String[][] tiers = {{"0", "0 / 256 open-water reels", "GRAY"}, {"300", "300 / 512 open-water reels", "YELLOW"},
                {"512", "512 / 1024 open-water reels", "BLUE"}, {"1024", "Completed", "LIGHT_PURPLE"}};
        for (String[] tier : tiers) {
            rod.set(ModDataComponents.OPEN_WATER_REELS.get(), Integer.parseInt(tier[0]));
            List<Component> lines = rod.getTooltipLines(null, new TooltipFlag(false, false));
            // Index 2 counts the name line, because these lines come straight from getTooltipLines
            // without the helper's skip.
            assertEquals("Upgrade: " + tier[1], lines.get(2).getString());
            assertEquals(ChatFormatting.valueOf(tier[2]), lines.get(2).getSiblings().get(1).getStyle().color());
            // Without the second flag the rod shows four lines including its name.
            assertEquals(4, lines.size());
        }
        // With only the second flag set there are five lines past the name, and the check after it
        // expects the same list when only the first flag is set.
        assertEquals(5, tooltip(rod, false, true).size());
        assertEquals(tooltip(rod, false, true), tooltip(rod, true, false));
        assertEquals("Only catches Luckybox rewards.", tooltip(rod, true, false).get(0));
    }

    @Test
    void onlyABookWithLuckiestGetsTheLuckiestLines() {
        ItemStack luckiest = new ItemStack(Items.ENCHANTED_BOOK);
        luckiest.enchant(BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.LUCKIEST).orElseThrow(), 1);
        // Luckiest adds two lines after the name, while the Lure book below is expected to add
        // none.
        assertEquals(List.of("Fishing catches give Lucky Boxes.", "Works on any item held while fishing."), tooltip(luckiest, false, false));
        ItemStack lure = new ItemStack(Items.ENCHANTED_BOOK);
        lure.enchant(BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT).get(Enchantments.LURE).orElseThrow(), 3);
        assertEquals(List.of(), tooltip(lure, false, false));
    }

    @Test
    void everyTranslationKeyInTheCodeResolves() throws IOException {
        // Matches quoted literals that begin with one of the six prefixes and .luckybox. and end
        // on a letter, digit or underscore, so a prefix that ends in a dot and is joined to more
        // text at run time is not matched.
        Pattern key = Pattern.compile("\"((?:item|itemGroup|tooltip|message|book|config)\\.luckybox\\.[a-z0-9_.]*[a-z0-9_])\"");
        // The path is relative, so this walk only finds the sources when run from the project
        // root.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                Matcher matcher = key.matcher(Files.readString(file));
                while (matcher.find()) {
                    assertTrue(Component.LANGUAGE.containsKey(matcher.group(1)), matcher.group(1));
                }
            }
        }
        // Config keys are built by joining strings in the config helpers and so escape the regex;
        // reading them from both specs covers them, and the value path names any key that fails.
        Stream.concat(LuckyBoxServerConfig.SPEC.getValues().stream(), LuckyBoxClientConfig.SPEC.getValues().stream())
                .forEach(value -> assertTrue(Component.LANGUAGE.containsKey(value.getTranslation()), value.getPath()));
        // Checked on its own because the enchantment prefix is not among those the regex matches.
        assertTrue(Component.LANGUAGE.containsKey("enchantment.luckybox.luckiest"));
    }
}
