/*
 * Builds the client config spec with one boolean, defaulting to true, inside a worldPreset
 * section, and exposes a getter that reads its current value.
 */
package com.selbetra.luckybox.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class LuckyBoxClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue DEFAULT_TO_LUCKYBOX_WORLD_PRESET;
    public static final ModConfigSpec SPEC;

    static {
        // Entries defined before the matching pop below go into the worldPreset section.
        BUILDER.translation("config.luckybox.category.world_preset").push("worldPreset");
        DEFAULT_TO_LUCKYBOX_WORLD_PRESET = BUILDER
                .comment("Whether the Luckybox world preset is selected by default when creating a normal world.")
                .translation("config.luckybox.world_preset.default_to_luckybox")
                .define("defaultToLuckybox", true);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private LuckyBoxClientConfig() {
    }

    /**
     * Only gives a meaningful value once the spec has been registered and the config file loaded.
     */
    public static boolean shouldDefaultToLuckyboxWorldPreset() {
        return DEFAULT_TO_LUCKYBOX_WORLD_PRESET.getAsBoolean();
    }
}
