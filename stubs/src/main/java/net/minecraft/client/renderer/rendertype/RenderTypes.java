// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    /**
     * A bare named record, with no shader state.
     */
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {
    }

    public static RenderType lines() {
        return LINES;
    }
}
