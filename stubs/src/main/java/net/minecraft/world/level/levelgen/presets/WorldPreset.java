// Stand-in for Minecraft's WorldPreset: the generator a new world's overworld uses.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record WorldPreset(ChunkGenerator overworld) {
}
