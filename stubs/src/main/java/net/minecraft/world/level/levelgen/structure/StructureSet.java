// Stand-in for Minecraft's StructureSet: a structure set; nothing here reads it.
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {
}
