// Stand-in for Minecraft's Animal: two animals breed a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends Mob {
    protected Animal(Level level, float width, float height, float maxHealth) {
        super(level, width, height, maxHealth);
    }

    protected abstract Animal getBreedOffspring(ServerLevel level, Animal partner);

    /** Posts BabyEntitySpawnEvent; unless it is cancelled, the baby is added at this parent. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        Animal child = getBreedOffspring(level, partner);
        if (NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, child)).isCanceled() || child == null) {
            return;
        }
        child.setPos(getX(), getY(), getZ());
        level.addFreshEntity(child);
    }
}
