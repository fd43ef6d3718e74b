// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    public static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int value = json.getAsInt();
            // Throws in this stub, whereas Minecraft's codec returns an error result instead.
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        };
    }
}
