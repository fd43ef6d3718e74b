// Stand-in for Minecraft's LevelRenderState: what one frame extracted from the game.
package net.minecraft.client.renderer.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.context.ContextKey;

public final class LevelRenderState {
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    public <T> void setRenderData(ContextKey<T> key, T value) {
        renderData.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRenderData(ContextKey<T> key) {
        return (T) renderData.get(key);
    }
}
