// Stand-in for Minecraft's SynchedEntityData: an entity's values that clients see.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public final class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        // An accessor never set gives its default value here, whereas Minecraft requires each
        // accessor to be defined first.
        return (T) values.getOrDefault(accessor, accessor.defaultValue());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor, value);
    }
}
