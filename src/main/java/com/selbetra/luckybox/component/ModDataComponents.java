/*
 * Registers an integer data component for item stacks and binds its deferred register to the mod
 * event bus, so the component type exists before items use it.
 */
package com.selbetra.luckybox.component;

import com.selbetra.luckybox.luckybox;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, luckybox.MODID);

    /**
     * When saved, the value must lie between 0 and 1024 inclusive or decoding fails. It is sent to
     * clients as a variable-length int.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> OPEN_WATER_REELS =
            COMPONENTS.register("open_water_reels", () -> DataComponentType.<Integer>builder()
                    .persistent(ExtraCodecs.intRange(0, 1024))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    private ModDataComponents() {
    }

    /**
     * Must be called from the mod constructor, before the data component registry is built.
     */
    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }
}
