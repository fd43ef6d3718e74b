// Stand-in for NeoForge's DeferredHolder: a registry entry that exists once its RegisterEvent has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Unlike NeoForge's class, this is not a Holder: only bind sets the value, with no registry
 * lookup.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public Identifier getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Trying to access unbound value: " + key.location());
        }
        return value;
    }

    void bind(T registered) {
        value = registered;
    }
}
