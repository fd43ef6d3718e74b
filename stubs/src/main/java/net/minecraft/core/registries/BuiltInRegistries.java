// Stand-in for Minecraft's BuiltInRegistries; it also holds the data-driven registries the loader fills.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    /** Every registry by its key, in the order the loader posts their RegisterEvents. */
    public static final Map<Identifier, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Item> ITEM = add(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = add(Registries.SOUND_EVENT);
    public static final Registry<Identifier> CUSTOM_STAT = add(Registries.CUSTOM_STAT);
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = add(Registries.CHUNK_GENERATOR);

    static {
        // In Minecraft, enchantments and world presets are data-driven and come from the server's
        // registry access, not BuiltInRegistries. Here the same lookup serves both.
        add(Registries.CREATIVE_MODE_TAB);
        add(Registries.ENCHANTMENT);
        add(Registries.WORLD_PRESET);
        add(Registries.FLUID);
        add(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
    }

    /** The lookup of every registry, as the server's registry access gives it. */
    public static final HolderLookup.Provider ACCESS = BuiltInRegistries::lookupOrThrow;

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        REGISTRIES.put(key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) REGISTRIES.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.location());
        }
        return registry;
    }
}
