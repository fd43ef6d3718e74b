// Stand-in for Minecraft's ChatFormatting: text colours and the underline format.
package net.minecraft;

public enum ChatFormatting {
    WHITE, GRAY, BLUE, YELLOW, LIGHT_PURPLE, UNDERLINE
}
