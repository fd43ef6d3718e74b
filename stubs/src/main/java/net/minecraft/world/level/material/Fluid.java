// Stand-in for Minecraft's Fluid: a fluid and the fluid tag it belongs to.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record Fluid(TagKey<Fluid> tag) {
}
