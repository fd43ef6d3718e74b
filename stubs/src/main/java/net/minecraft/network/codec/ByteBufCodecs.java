// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

/**
 * Encodes nothing in this stub, unlike Minecraft's VAR_INT, which reads and writes variable-length
 * integers.
 */
public final class ByteBufCodecs {
    public static final StreamCodec<Integer> VAR_INT = new StreamCodec<>() {
    };

    private ByteBufCodecs() {
    }
}
