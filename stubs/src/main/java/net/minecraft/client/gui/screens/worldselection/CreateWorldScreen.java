// Stand-in for Minecraft's CreateWorldScreen: holds the world preset a new world will use.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public final class CreateWorldScreen {
    private final ResourceKey<WorldPreset> preset;

    private CreateWorldScreen(ResourceKey<WorldPreset> preset) {
        this.preset = preset;
    }

    /** What the title screen's "Create New World" button calls. */
    public static void openCreateWorldScreen(Minecraft minecraft, ResourceKey<WorldPreset> preset) {
        minecraft.screen = new CreateWorldScreen(preset);
    }

    public ResourceKey<WorldPreset> getPreset() {
        return preset;
    }

    /** Creates the world from the held preset, as the screen's create button does. */
    public MinecraftServer createWorld(long seed) {
        WorldPreset worldPreset = BuiltInRegistries.lookupOrThrow(Registries.WORLD_PRESET).get(preset).orElseThrow(
                () -> new IllegalStateException("Unknown world preset " + preset.location())).value();
        return new MinecraftServer(worldPreset, seed);
    }
}
