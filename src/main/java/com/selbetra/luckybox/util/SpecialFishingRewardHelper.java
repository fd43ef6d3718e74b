package com.selbetra.luckybox.util;

import com.selbetra.luckybox.item.ModItemTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class SpecialFishingRewardHelper {
    private SpecialFishingRewardHelper() {
    }

    /**
     * Spawns the catch at the hook, moving toward the player the way a caught item flies; the
     * upward part grows with the square root of the distance so far catches still arrive.
     */
    public static void spawnCaughtItem(ServerLevel level, FishingHook hook, Player player, Item item, int count) {
        ItemEntity caught = new ItemEntity(level, hook.getX(), hook.getY(), hook.getZ(), new ItemStack(item, count));
        double dx = player.getX() - hook.getX();
        double dy = player.getY() - hook.getY();
        double dz = player.getZ() - hook.getZ();
        // This is the vanilla catch throw: a tenth of the offset plus a lift of 0.08 times the
        // fourth root of the squared distance. For a player 16 blocks away on the same level, that
        // is 1.6 across and sqrt(16) × 0.08 = 0.32 up.
        caught.setDeltaMovement(new Vec3(dx * 0.1D, dy * 0.1D + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08D, dz * 0.1D));
        level.addFreshEntity(caught);
    }

    /**
     * Picks a random item of the nether_lava_fishing_fallback tag, or null when the tag is empty.
     */
    public static @Nullable Item getRandomNetherFallback(ServerLevel level) {
        List<Item> fallbacks = new ArrayList<>();
        // This walks the whole item registry on every call and tests each default instance against
        // the tag.
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.getDefaultInstance().is(ModItemTags.NETHER_LAVA_FISHING_FALLBACK)) {
                fallbacks.add(item);
            }
        }
        // Callers must handle null, which is returned when the tag binds no items.
        return fallbacks.isEmpty() ? null : fallbacks.get(level.getRandom().nextInt(fallbacks.size()));
    }
}
