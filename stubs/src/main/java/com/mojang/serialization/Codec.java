// Stand-in for DataFixerUpper's Codec: here it only decodes values from Gson's JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<Boolean> BOOL = JsonElement::getAsBoolean;

    /**
     * Real Codec returns DataResult; this throws.
     */
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            JsonElement value = object.get(name);
            if (value == null) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decode(value);
        };
    }
}
