// Stand-in for Minecraft's BiomeSource: only its type is read from the generator's JSON.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record BiomeSource(Identifier type) {
    public static final Codec<BiomeSource> CODEC =
            json -> new BiomeSource(Identifier.parse(json.getAsJsonObject().get("type").getAsString()));
}
