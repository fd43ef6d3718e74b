// Stand-in for Minecraft's BiomeManager: the biome manager; nothing here reads it.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
