/*
 * Exercises the mod's fishing rules: catches from a lucky rod or a Luckiest-enchanted rod, chances
 * read from server config, the open-water reel counter stored on the rod, lava fishing in the
 * Nether, and fishing from the End. Each test sets config values first and builds a player with
 * fisherAtPool or playerAt. It then drives cast, tick and reel in that order. reel reports every
 * item entity in the level as "count id" strings and discards them, so later catches in the same
 * test start from a level with no drops. ModTest restores config defaults after each test.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.item.ModItemTags;
import com.selbetra.luckybox.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class FishingTest extends ModTest {
    /** The stand-in hook's synched biting flag, which clients read to show a bite. */
    private static final EntityDataAccessor<Boolean> BITING = new EntityDataAccessor<>(9, false);

    /** A player above the near edge of a pool of the fluid block, holding the rod; the cast lands in the pool. */
    private static ServerPlayer fisherAtPool(ServerLevel level, Block fluid, ItemStack rod) {
        // The pool is one block deep at y 100 and spans x 20 to 40 and z 20 to 50, so the player
        // at z 21 stands over its near edge with the rest of the pool toward larger z.
        for (int x = 20; x <= 40; x++) {
            for (int z = 20; z <= 50; z++) {
                level.setBlock(new BlockPos(x, 100, z), fluid.defaultBlockState(), 3);
            }
        }
        return playerAt(level, 30, 101, 21, rod);
    }

    private static ItemStack luckyRod(int progress) {
        ItemStack rod = new ItemStack(ModItems.LUCKY_FISHING_ROD.get());
        // The reel counter starts at the given value, and the catch size tiers below depend on it.
        rod.set(ModDataComponents.OPEN_WATER_REELS.get(), progress);
        return rod;
    }

    private static FishingHook cast(ServerPlayer player) {
        // Using the held item starts a cast, and the hook is read from player.fishing right after
        // the call.
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        return player.fishing;
    }

    private static void tick(ServerPlayer player, int ticks) {
        // Each step ticks the player's whole server level, so the hook and any item entities
        // advance together.
        for (int tick = 0; tick < ticks; tick++) {
            ((ServerLevel) player.level()).tick();
        }
    }

    /** Casts the held rod, waits the ticks and reels in; returns what the catch left in the level. */
    private static List<String> fish(ServerPlayer player, int ticks) {
        cast(player);
        tick(player, ticks);
        return reel(player);
    }

    private static List<String> reel(ServerPlayer player) {
        // A second use of the rod reels in; the null check confirms the hook is gone before the
        // drops are read.
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertNull(player.fishing);
        // Drops are read as ItemStack strings such as "1 luckybox:lucky_box", so count and item id
        // are compared together. They are then discarded so the next reel sees only its own catch.
        List<String> caught = player.level().getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
        player.level().getEntities().stream().filter(ItemEntity.class::isInstance).forEach(entity -> entity.discard());
        return caught;
    }

    @Test
    void aPlainRodWithLuckiestGivesLuckyBoxesForOpenWaterCatches() {
        // 100 makes the open-water bonus certain.
        LuckyBoxServerConfig.OPEN_WATER_BONUS_CHANCE.set(100);
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        rod.enchant(BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.LUCKIEST).orElseThrow(), 1);
        ServerPlayer player = fisherAtPool(luckyboxWorld().overworld(), Blocks.WATER, rod);
        FishingHook hook = cast(player);
        // Ticks one at a time until the hook's biting flag turns true, giving up after 1000 ticks,
        // so the reel lands on the bite.
        for (int tick = 0; tick < 1000 && !hook.getEntityData().get(BITING); tick++) {
            tick(player, 1);
        }
        assertTrue(hook.isOpenWaterFishing());
        // The catch itself is a single cod; the lucky boxes are counted separately in the
        // inventory, two of them here.
        assertEquals(List.of("1 minecraft:cod"), reel(player));
        assertEquals(2, player.getInventory().countItem(ModItems.LUCKY_BOX.get()));
    }

    @Test
    void theLuckyRodBitesAfter60TicksInOpenWaterAndRaisesItsProgress() {
        // A bonus chance of 0 limits the catch to the rod's own reward.
        LuckyBoxServerConfig.OPEN_WATER_BONUS_CHANCE.set(0);
        ServerPlayer player = fisherAtPool(luckyboxWorld().overworld(), Blocks.WATER, luckyRod(0));
        // 100 ticks leaves room after the bite at 60; the catch is one lucky box and the counter
        // goes from 0 to 1.
        assertEquals(List.of("1 luckybox:lucky_box"), fish(player, 100));
        assertEquals(1, player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));
    }

    @Test
    void progressTiersGiveMoreBoxesUpToTheCap() {
        LuckyBoxServerConfig.OPEN_WATER_BONUS_CHANCE.set(0);
        ServerPlayer player = fisherAtPool(luckyboxWorld().overworld(), Blocks.WATER, ItemStack.EMPTY);
        // Pairs of starting counter and expected boxes: 254 gives 1, 255 gives 2, 511 gives 3, and
        // both 1023 and 1024 give 4.
        int[][] tiers = {{254, 1}, {255, 2}, {511, 3}, {1023, 4}, {1024, 4}};
        for (int[] tier : tiers) {
            player.setItemInHand(InteractionHand.MAIN_HAND, luckyRod(tier[0]));
            assertEquals(List.of(tier[1] + " luckybox:lucky_box"), fish(player, 100));
            // The counter rises by one per reel but stops at 1024, so 254 becomes 255 while 1024
            // stays 1024.
            assertEquals(Math.min(tier[0] + 1, 1024), player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));
        }
        // With fishing turned off, the same rod, now at 1024, yields a stick instead of any box.
        LuckyBoxServerConfig.FISHING_ENABLED.set(false);
        assertEquals(List.of("1 minecraft:stick"), fish(player, 100));
    }

    @Test
    void outsideOpenWaterALuckyBoxComesOnlyByChance() {
        // Position (8, 101, 4) is on the start island, and the hook is moved to (7.5, 100.5, 7.5)
        // inside the island's 2 by 2 water pond rather than open water.
        ServerPlayer player = playerAt(luckyboxWorld().overworld(), 8, 101, 4, luckyRod(5));
        for (int chance : new int[] {100, 0}) {
            // Chance 100 must give a box and chance 0 a stick, both from the same pond.
            LuckyBoxServerConfig.NON_OPEN_WATER_CHANCE.set(chance);
            cast(player).setPos(7.5, 100.5, 7.5);
            tick(player, 60);
            assertEquals(List.of(chance == 100 ? "1 luckybox:lucky_box" : "1 minecraft:stick"), reel(player));
        }
        // Neither catch counted toward progress, so the counter is still 5.
        assertEquals(5, player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));
    }

    @Test
    void reelingEarlyWithAnotherRodOrAfterLeavingTheWaterGivesNothing() {
        ServerPlayer player = fisherAtPool(luckyboxWorld().overworld(), Blocks.WATER, luckyRod(0));
        // 59 ticks is one short of the bite at 60, so reeling catches nothing.
        assertEquals(List.of(), fish(player, 59));
        cast(player);
        // The rod is swapped for a plain one mid-cast, and reeling with it after 70 ticks catches
        // nothing.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FISHING_ROD));
        tick(player, 70);
        assertEquals(List.of(), reel(player));
        player.setItemInHand(InteractionHand.MAIN_HAND, luckyRod(0));
        FishingHook hook = cast(player);
        tick(player, 75);
        BlockPos water = hook.blockPosition();
        // Removing the water under the hook for one tick and restoring it still voids the catch,
        // even with 30 more ticks to run.
        player.level().setBlock(water, Blocks.AIR.defaultBlockState(), 3);
        tick(player, 1);
        player.level().setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        tick(player, 30);
        assertEquals(List.of(), reel(player));
        // None of the three attempts raised the counter.
        assertEquals(0, player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));
    }

    @Test
    void netherLavaGivesANetherBoxByChanceElseAFallbackItem() {
        ServerPlayer player = fisherAtPool(luckyboxWorld().getLevel(Level.NETHER), Blocks.LAVA, luckyRod(0));
        // With the chance at 100, Nether lava gives a Nether box.
        LuckyBoxServerConfig.NETHER_BOX_LAVA_FISHING_CHANCE.set(100);
        assertEquals(List.of("1 luckybox:nether_box"), fish(player, 100));
        LuckyBoxServerConfig.NETHER_BOX_LAVA_FISHING_CHANCE.set(0);
        // At 0 the catch is one item from the fallback tag, matched against "1 " plus each tag
        // member.
        String fallback = fish(player, 100).get(0);
        assertTrue(BuiltInRegistries.ITEM.getTag(ModItemTags.NETHER_LAVA_FISHING_FALLBACK.location()).stream()
                .anyMatch(item -> fallback.equals("1 " + item)), fallback);
        // Emptying the tag leaves nothing to catch.
        bindItemTag(ModItemTags.NETHER_LAVA_FISHING_FALLBACK);
        assertEquals(List.of(), fish(player, 100));
        assertEquals(0, player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));

        // The same lava pool in the Overworld gives nothing.
        ServerPlayer overworldPlayer = fisherAtPool(luckyboxWorld().overworld(), Blocks.LAVA, luckyRod(0));
        assertEquals(List.of(), fish(overworldPlayer, 100));
    }

    @Test
    void aLuckyHookFallingIntoTheEndVoidFishesThereAndFullProgressAddsAnEndBox() {
        LuckyBoxServerConfig.OPEN_WATER_BONUS_CHANCE.set(0);
        LuckyBoxServerConfig.END_BOX_FISHING_CHANCE.set(100);
        // The player stands at y 64 in the End with the counter at 1022.
        ServerPlayer player = playerAt(luckyboxWorld().getLevel(Level.END), 0, 64, 0, luckyRod(1022));
        FishingHook hook = cast(player);
        tick(player, 90);
        double frozenAt = hook.getY();
        // After 90 ticks the hook is at or below 64 + 1.62 - 24 = 41.62, and 60 ticks later its
        // height is unchanged, so it has stopped falling.
        assertTrue(frozenAt <= 64 + 1.62 - 24, "hook at " + frozenAt);
        tick(player, 60);
        assertEquals(frozenAt, hook.getY());
        // 1022 is in the 511 tier, so the catch is three boxes and no End box despite a chance of
        // 100; the counter becomes 1023.
        assertEquals(List.of("3 luckybox:lucky_box"), reel(player));
        assertEquals(1023, player.getMainHandItem().get(ModDataComponents.OPEN_WATER_REELS.get()));
        // At 1023 the catch is four boxes plus one End box.
        assertEquals(List.of("4 luckybox:lucky_box", "1 luckybox:end_box"), fish(player, 150));
    }
}
