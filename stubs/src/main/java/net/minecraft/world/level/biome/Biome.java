// Stand-in for Minecraft's Biome: a biome; nothing here reads it.
package net.minecraft.world.level.biome;

public class Biome {
}
