// Stand-in for Minecraft's RandomState: the random state of world generation; nothing here reads it.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
