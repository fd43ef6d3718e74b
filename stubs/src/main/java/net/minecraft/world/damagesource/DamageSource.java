// Stand-in for Minecraft's DamageSource: what caused damage, if an entity did.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity causingEntity) {
    public Entity getEntity() {
        return causingEntity;
    }
}
