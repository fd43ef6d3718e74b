// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null);
    }
}
