// Stand-in for Minecraft's StructureManager: the structure manager; nothing here reads it.
package net.minecraft.world.level;

public class StructureManager {
}
