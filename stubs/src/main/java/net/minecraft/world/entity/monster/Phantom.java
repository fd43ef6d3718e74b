// Stand-in for Minecraft's Phantom.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Phantom extends Mob implements Enemy {
    public Phantom(Level level) {
        super(level, 0.9F, 0.5F, 20.0F);
    }
}
