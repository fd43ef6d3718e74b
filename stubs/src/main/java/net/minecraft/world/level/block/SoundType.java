// Stand-in for Minecraft's SoundType: the sounds of a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Holds only the place sound; Minecraft's also has break, step, hit and fall sounds.
 */
public record SoundType(float volume, float pitch, SoundEvent placeSound) {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvents.STONE_PLACE);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, SoundEvents.GRASS_PLACE);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, SoundEvents.WOOD_PLACE);

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
