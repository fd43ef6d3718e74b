// Stand-in for Minecraft's Abilities: instabuild is creative mode's free building.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
