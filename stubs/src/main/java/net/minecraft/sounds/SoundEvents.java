// Stand-in for Minecraft's SoundEvents: the sounds the mod and the stand-in play, in the sound registry.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers only these six sounds, whereas Minecraft's class holds every game sound.
 */
public final class SoundEvents {
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent FISHING_BOBBER_SPLASH = register("entity.fishing_bobber.splash");
    public static final SoundEvent STONE_PLACE = register("block.stone.place");
    public static final SoundEvent GRASS_PLACE = register("block.grass.place");
    public static final SoundEvent WOOD_PLACE = register("block.wood.place");
    public static final SoundEvent SHEEP_SHEAR = register("entity.sheep.shear");

    private SoundEvents() {
    }

    private static SoundEvent register(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        return BuiltInRegistries.SOUND_EVENT.register(id, new SoundEvent(id));
    }
}
