// Stand-in for NeoForge's ModConfigSpec: config values by path, readable once the spec is loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Loads the spec with every value at its default, as a new config file has it. */
    public void load() {
        // The game reads values from the config file; here every value is reset to its default on
        // each load.
        values.forEach(ConfigValue::reset);
        loaded = true;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        String comment;
        String translation;

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        /** Opens a section; its translation is the one set just before. */
        public Builder push(String section) {
            // The game's builder gives the pending comment and translation to the section; here
            // they are dropped.
            path.add(section);
            translation = null;
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.path = String.join(".", path) + (path.isEmpty() ? "" : ".") + value.path;
            value.comment = comment;
            value.translation = translation;
            comment = null;
            translation = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Comparable<T> min;
        private final Comparable<T> max;
        String path;
        String comment;
        String translation;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Comparable<T> min, Comparable<T> max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public String getPath() {
            return path;
        }

        public String getTranslation() {
            return translation;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        /** Sets a value in range, as editing the config file would. */
        public void set(T newValue) {
            if (min != null && (min.compareTo(newValue) > 0 || max.compareTo(newValue) < 0)) {
                throw new IllegalArgumentException(path + " out of range: " + newValue);
            }
            value = newValue;
        }

        void reset() {
            value = defaultValue;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, null, null);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static final class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max);
        }

        @Override
        public int getAsInt() {
            return get();
        }
    }
}
