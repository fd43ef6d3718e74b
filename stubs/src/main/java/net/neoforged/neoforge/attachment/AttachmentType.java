// Stand-in for NeoForge's AttachmentType: data attached to an entity, with its default.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue, boolean copyOnDeath) {
        this.defaultValue = defaultValue;
        this.copyOnDeath = copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T defaultValue() {
        return defaultValue.get();
    }

    public boolean copiesOnDeath() {
        return copyOnDeath;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** Saved values go through the codec; nothing is saved to disk here. */
        public Builder<T> serialize(MapCodec<T> codec) {
            // The codec is ignored, so attachments are never serialized here, unlike NeoForge.
            return this;
        }

        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, copyOnDeath);
        }
    }
}
