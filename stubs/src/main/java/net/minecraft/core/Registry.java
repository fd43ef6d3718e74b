// Stand-in for Minecraft's registries: entries by identifier, in order, with their tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Set<Identifier>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Re-registering an id silently replaces the entry, and nothing ever freezes. Minecraft's
     * registries reject duplicate keys and refuse registration once frozen.
     */
    public <V extends T> V register(Identifier id, V value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        entries.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        // Unknown values give null even for items, whereas Minecraft's item registry is defaulted
        // and falls back to air.
        return holder == null ? null : holder.key().location();
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        if (holder == null) {
            throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
        }
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey.location()));
    }

    public void bindTag(Identifier tag, Set<Identifier> members) {
        tags.put(tag, members);
    }

    public Set<Identifier> getTag(Identifier tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    public boolean isIn(TagKey<T> tag, T value) {
        return getTag(tag.location()).contains(getKey(value));
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().stream().map(Holder.Reference::value).iterator();
    }
}
