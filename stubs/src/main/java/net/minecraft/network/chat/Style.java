// Stand-in for Minecraft's Style: colour, italic and underline of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic, boolean underlined) {
    public static final Style EMPTY = new Style(null, null, false);

    public Style withItalic(Boolean newItalic) {
        return new Style(color, newItalic, underlined);
    }

    public Style applyFormat(ChatFormatting format) {
        return format == ChatFormatting.UNDERLINE ? new Style(color, italic, true) : new Style(format, italic, underlined);
    }
}
