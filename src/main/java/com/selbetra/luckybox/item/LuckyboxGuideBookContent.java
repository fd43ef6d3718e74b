/*
 * Assembles the fixed contents of the guide book as a written-book component of seven pages. Each
 * page is a translation key whose arguments are item names or underlined headings. Because every
 * piece is a translatable component, both the page text and the item names appear in the reader's
 * language when displayed.
 */
package com.selbetra.luckybox.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.component.WrittenBookContent;

public final class LuckyboxGuideBookContent {
    private static final String TITLE = "Luckybox Guide";
    /**
     * Stored as a plain string, unlike the title, which is wrapped in a Filterable.
     */
    private static final String AUTHOR = "ExampleAuthor";

    private LuckyboxGuideBookContent() {
    }

    public static WrittenBookContent create() {
        // The arguments are the title, the author, a copy generation of 0 (an original) and the
        // pages, and true sets the book's resolved flag.
        return new WrittenBookContent(
                Filterable.passThrough(TITLE),
                AUTHOR,
                0,
                List.of(
                        page(
                                "book.luckybox.guide.page.1",
                                text("item.luckybox.lucky_box"),
                                text("item.luckybox.lucky_package")
                        ),
                        page(
                                "book.luckybox.guide.page.2",
                                heading("item.luckybox.lucky_box")
                        ),
                        page(
                                "book.luckybox.guide.page.3",
                                heading("item.luckybox.lucky_fishing_rod")
                        ),
                        page(
                                "book.luckybox.guide.page.4",
                                heading("item.luckybox.nether_box"),
                                text("item.luckybox.lucky_fishing_rod"),
                                text("book.luckybox.guide.term.nether_lava"),
                                heading("item.luckybox.end_box"),
                                text("item.luckybox.lucky_fishing_rod")
                        ),
                        page(
                                "book.luckybox.guide.page.5",
                                heading("item.luckybox.lucky_package"),
                                text("item.luckybox.lucky_package")
                        ),
                        page(
                                "book.luckybox.guide.page.6",
                                heading("book.luckybox.guide.section.utilities"),
                                text("item.luckybox.phantoms_coffee"),
                                text("item.luckybox.viii_wand")
                        ),
                        page(
                                "book.luckybox.guide.page.7",
                                text("item.luckybox.lucky_box"),
                                text("item.luckybox.lucky_package"),
                                text("item.luckybox.end_potion")
                        )
                ),
                true
        );
    }

    /**
     * The arguments fill the key's placeholders in order; on page 1 the lucky box name is the
     * first argument and the lucky package name the second.
     */
    private static Filterable<Component> page(String translationKey, Object... arguments) {
        return Filterable.passThrough(Component.translatable(translationKey, arguments));
    }

    private static Component heading(String translationKey) {
        // Headings differ from plain text only by the underline style.
        return Component.translatable(translationKey).withStyle(ChatFormatting.UNDERLINE);
    }

    private static Component text(String translationKey) {
        // An unstyled translatable component, used as an inline name inside a page.
        return Component.translatable(translationKey);
    }
}
