// Stand-in for Minecraft's Blender: the chunk blender; nothing here reads it.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
