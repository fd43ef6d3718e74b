/*
 * Changes the world preset that the create-world screen opens with. When the client config enables
 * it, the normal preset is swapped for the mod's own preset, and any other preset passed in is
 * left alone.
 */
package com.selbetra.luckybox.mixin;

import com.selbetra.luckybox.config.LuckyBoxClientConfig;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(CreateWorldScreen.class)
public abstract class CreateWorldScreenMixin {
    /**
     * Key in the world preset registry whose namespace and path are both luckybox.
     */
    private static final ResourceKey<WorldPreset> LUCKYBOX_PRESET = ResourceKey.create(
            Registries.WORLD_PRESET,
            Identifier.fromNamespaceAndPath("luckybox", "luckybox")
    );

    /**
     * Make "Create New World" open on the Luckybox preset instead of the normal one, when the client config enables it.
     */
    @ModifyVariable(method = "openCreateWorldScreen", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static ResourceKey<WorldPreset> luckybox$useLuckyboxPresetByDefault(
            ResourceKey<WorldPreset> originalPreset
    ) {
        // When the option is off, the argument passes through unchanged, so vanilla behaviour is
        // kept exactly.
        if (!LuckyBoxClientConfig.shouldDefaultToLuckyboxWorldPreset()) {
            return originalPreset;
        }

        // Only the normal preset is replaced, so a caller that explicitly asks for another preset,
        // such as flat or amplified, still gets it.
        if (WorldPresets.NORMAL.equals(originalPreset)) {
            return LUCKYBOX_PRESET;
        }

        return originalPreset;
    }
}
