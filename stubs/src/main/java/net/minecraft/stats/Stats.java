// Stand-in for Minecraft's Stats.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Stats {
    /**
     * Not registered in the stat type registry here, unlike Minecraft's custom stat type.
     */
    public static final StatType<Identifier> CUSTOM = new StatType<>();
    public static final Identifier TIME_SINCE_REST = BuiltInRegistries.CUSTOM_STAT.register(
            Identifier.withDefaultNamespace("time_since_rest"), Identifier.withDefaultNamespace("time_since_rest"));

    private Stats() {
    }
}
