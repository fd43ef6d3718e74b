// Stand-in for Minecraft's RenderType: how submitted geometry would be drawn.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
