package com.selbetra.luckybox.util;

import com.selbetra.luckybox.item.ModItems;

import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class LuckyBoxRewardHelper {
    private LuckyBoxRewardHelper() {
    }

    /**
     * Puts Lucky Boxes into the player's inventory; whatever does not fit is dropped at the
     * player so nothing is lost.
     */
    public static void give(Player player, int count) {
        ItemStack luckyBoxes = new ItemStack(ModItems.LUCKY_BOX.get(), count);
        // Inventory.add shrinks the stack by what it stored, so whatever is left is exactly what
        // did not fit.
        player.getInventory().add(luckyBoxes);
        if (!luckyBoxes.isEmpty()) {
            // This runs only for the remainder, so a full inventory still yields every box.
            player.drop(luckyBoxes, false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Spawns one item entity holding the Lucky Boxes at the entity's position.
     */
    public static void dropAt(Entity entity, int count) {
        // The whole count goes into one stack at the entity's position.
        entity.level().addFreshEntity(new ItemEntity(
                entity.level(),
                entity.getX(),
                entity.getY(),
                entity.getZ(),
                new ItemStack(ModItems.LUCKY_BOX.get(), count)
        ));
    }
}
