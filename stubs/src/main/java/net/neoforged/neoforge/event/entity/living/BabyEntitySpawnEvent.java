// Stand-in for NeoForge's BabyEntitySpawnEvent: posted when two animals breed, before the baby is added.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public final class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA;
    /**
     * Final here, unlike NeoForge, which lets listeners replace the child.
     */
    private final Mob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob child) {
        this.parentA = parentA;
        this.child = child;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getChild() {
        return child;
    }
}
