// Stand-in for Minecraft's WorldGenRegion: the region a chunk is generated in; nothing here reads it.
package net.minecraft.server.level;

public class WorldGenRegion {
}
