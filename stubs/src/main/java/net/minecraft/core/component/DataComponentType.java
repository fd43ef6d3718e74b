// Stand-in for Minecraft's DataComponentType: the type of one piece of item data.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** The codec that saved values go through, or null for a component that is not saved. */
    public Codec<T> codec() {
        return codec;
    }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> persistentCodec) {
            this.codec = persistentCodec;
            return this;
        }

        /**
         * Stream codec ignored; nothing is synced here.
         */
        public Builder<T> networkSynchronized(StreamCodec<T> streamCodec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
