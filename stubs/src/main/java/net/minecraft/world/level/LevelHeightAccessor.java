// Stand-in for Minecraft's LevelHeightAccessor: the height range of a level; nothing here reads it.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
