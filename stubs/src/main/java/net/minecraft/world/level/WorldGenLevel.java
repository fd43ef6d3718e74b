// Stand-in for Minecraft's WorldGenLevel: a level seen by world generation; nothing here reads it.
package net.minecraft.world.level;

public interface WorldGenLevel {
}
