/*
 * Adds a chance for a lucky package to drop when a hostile mob dies on the server. The mob must
 * implement the enemy interface, and the damage source must name an entity, so deaths with no
 * causing entity give nothing. When the feature is enabled, the package drops on a per-thousand
 * chance and is added to the mob's drop list.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.util.ChanceHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class MobKillEvents {
    private MobKillEvents() {
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.isCanceled()) {
            return;
        }
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        if (!(mob instanceof Enemy)) {
            return;
        }
        if (!(mob.level() instanceof ServerLevel level)) {
            return;
        }
        // A death with no causing entity in its damage source is skipped, so the package needs an
        // entity to have caused the kill.
        if (event.getSource().getEntity() == null) {
            return;
        }
        if (!LuckyBoxServerConfig.isMobKillEnabled()) {
            return;
        }
        // The chance is counted per thousand and rolled with the mob's own random source.
        if (!ChanceHelper.rollPerThousand(mob.getRandom(), LuckyBoxServerConfig.getMobKillChancePerThousand())) {
            return;
        }

        // The package spawns at the mob's horizontal position and half its bounding-box height,
        // then joins the event's drops.
        ItemEntity drop = new ItemEntity(
                level,
                mob.getX(),
                mob.getY() + mob.getBbHeight() * 0.5,
                mob.getZ(),
                new ItemStack(ModItems.LUCKY_PACKAGE.get())
        );
        event.getDrops().add(drop);
    }
}
