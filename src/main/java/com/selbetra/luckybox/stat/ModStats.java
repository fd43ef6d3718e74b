/*
 * Registers one custom statistic, counting lucky boxes opened, in the luckybox namespace through a
 * NeoForge deferred register. register must attach that register to the mod event bus before
 * registry events fire, or the stat holder never resolves.
 */
package com.selbetra.luckybox.stat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStats {
    public static final DeferredRegister<Identifier> CUSTOM_STATS =
            DeferredRegister.create(BuiltInRegistries.CUSTOM_STAT, "luckybox");

    /**
     * The supplier returns an identifier equal to the registration name, so the stat's key and its
     * stored value are the same id.
     */
    public static final DeferredHolder<Identifier, Identifier> LUCKY_BOXES_OPENED =
            CUSTOM_STATS.register(
                    "lucky_boxes_opened",
                    () -> Identifier.fromNamespaceAndPath("luckybox", "lucky_boxes_opened")
            );

    private ModStats() {
    }

    public static void register(IEventBus modEventBus) {
        CUSTOM_STATS.register(modEventBus);
    }
}
