// Stand-in for NeoForge's ExtractLevelRenderStateEvent: posted while a frame's state is extracted.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public final class ExtractLevelRenderStateEvent extends Event {
    private final Camera camera;
    private final LevelRenderState renderState;

    public ExtractLevelRenderStateEvent(Camera camera, LevelRenderState renderState) {
        this.camera = camera;
        this.renderState = renderState;
    }

    public Camera getCamera() {
        return camera;
    }

    public LevelRenderState getRenderState() {
        return renderState;
    }
}
