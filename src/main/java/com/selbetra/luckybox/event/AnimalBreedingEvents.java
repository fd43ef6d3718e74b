/*
 * Handles baby spawns from breeding: when breeding rewards are enabled and the configured breeding
 * chance rolls true, it asks the reward helper to drop one reward at the first parent.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.util.ChanceHelper;
import com.selbetra.luckybox.util.LuckyBoxRewardHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public final class AnimalBreedingEvents {
    private AnimalBreedingEvents() {
    }

    public static void onBabyEntitySpawn(BabyEntitySpawnEvent event) {
        // A cancelled spawn or a missing child means no baby appears, so no reward is given.
        if (event.isCanceled() || event.getChild() == null) {
            return;
        }
        if (!LuckyBoxServerConfig.isBreedingEnabled()) {
            return;
        }

        Mob parent = event.getParentA();
        // The level test keeps the roll and the drop on the server; on a client level the handler
        // returns without effect.
        if (!(parent.level() instanceof ServerLevel level)) {
            return;
        }
        if (!ChanceHelper.roll(level.getRandom(), LuckyBoxServerConfig.getBreedingChance())) {
            return;
        }

        LuckyBoxRewardHelper.dropAt(parent, 1);
    }
}
