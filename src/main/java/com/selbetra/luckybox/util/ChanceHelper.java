/*
 * Static success rolls out of 100 or out of 1000 that settle the bounds first, so a certain
 * outcome draws no random number.
 */
package com.selbetra.luckybox.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public final class ChanceHelper {
    private ChanceHelper() {
    }

    public static boolean roll(Player player, int chance) {
        return roll(player.getRandom(), chance);
    }

    public static boolean roll(RandomSource random, int chance) {
        if (chance <= 0) {
            return false;
        }

        if (chance >= 100) {
            return true;
        }

        // nextInt(100) yields 0..99, so chance 30 succeeds on exactly 30 of the 100 values.
        return random.nextInt(100) < chance;
    }

    public static boolean rollPerThousand(RandomSource random, int chance) {
        if (chance <= 0) {
            return false;
        }

        if (chance >= 1_000) {
            return true;
        }

        // Same scheme per mille: chance 5 succeeds on values 0..4 of 0..999.
        return random.nextInt(1_000) < chance;
    }
}
