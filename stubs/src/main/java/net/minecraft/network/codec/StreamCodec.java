// Stand-in for Minecraft's StreamCodec: a network codec; nothing is sent over a network here.
package net.minecraft.network.codec;

public interface StreamCodec<T> {
}
