// Stand-in for Minecraft's SamplerContext: the sampler context of the debug screen; nothing here reads it.
package net.minecraft.world.level.levelgen.densityfunction;

public class SamplerContext {
}
