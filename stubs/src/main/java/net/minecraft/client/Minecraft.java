// Stand-in for Minecraft's client: the local player, its level, what it looks at, the open screen, and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Level level;
    public HitResult hitResult;
    public Object screen;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Renders one frame seen from the camera: extraction, then submission of custom geometry. */
    public SubmitNodeCollector renderFrame(Camera camera) {
        LevelRenderState state = new LevelRenderState();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(camera, state));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, new PoseStack(), collector));
        return collector;
    }
}
