/*
 * Opens each box kind from a player's main hand and checks what lands in the inventory: the reward
 * comes from that box's pool, its count stays within the configured range, sneaking opens several
 * at once, creative players keep their boxes, empty pools refuse to open, large rewards split into
 * stacks with the rest dropped, and pools leave out blocked items. Pools are adjusted by rebinding
 * item tags and ranges by setting config values directly.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.EndBoxPool;
import com.selbetra.luckybox.item.LuckyBoxPool;
import com.selbetra.luckybox.item.LuckyPackagePool;
import com.selbetra.luckybox.item.ModItemTags;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.item.NetherBoxPool;
import com.selbetra.luckybox.stat.ModStats;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class BoxesTest extends ModTest {
    private static ServerPlayer playerHolding(Item box, int count) {
        // The player stands at 8, 101, 10 with the boxes as the held stack.
        return playerAt(luckyboxWorld().overworld(), 8, 101, 10, new ItemStack(box, count));
    }

    /** Everything in the inventory but the held stack in slot 0. */
    private static List<ItemStack> rewards(ServerPlayer player) {
        List<ItemStack> rewards = new ArrayList<>();
        for (int slot = 1; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) {
                rewards.add(player.getInventory().getItem(slot));
            }
        }
        return rewards;
    }

    /**
     * Holds three boxes, opens one and expects two left. Every reward stack must be one item from
     * the pool, and the total must fall within the range, except that an unstackable item allows
     * only 1. The lower bound is the smaller of the minimum and that maximum, so a minimum of 10
     * still passes for a single elytra.
     */
    private static void assertOpensFromPool(Item box, Supplier<List<Item>> pool, IntSupplier minimum, IntSupplier maximum) {
        ServerPlayer player = playerHolding(box, 3);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(2, player.getMainHandItem().getCount());
        List<ItemStack> rewards = rewards(player);
        Item reward = rewards.get(0).getItem();
        assertTrue(pool.get().contains(reward), reward + " is not in the pool");
        // peek checks each stack holds the same item as the first while the counts are summed.
        int total = rewards.stream().peek(stack -> assertEquals(reward, stack.getItem())).mapToInt(ItemStack::getCount).sum();
        int expectedMaximum = reward.getDefaultInstance().getMaxStackSize() == 1 ? 1 : maximum.getAsInt();
        assertTrue(total >= Math.min(minimum.getAsInt(), expectedMaximum) && total <= expectedMaximum, "count " + total);
    }

    @Test
    void aLuckyBoxGivesBlocksFromItsPool() {
        assertOpensFromPool(ModItems.LUCKY_BOX.get(), LuckyBoxPool::createCurrentPool,
                LuckyBoxServerConfig::getMinimumRewardCount, LuckyBoxServerConfig::getMaximumRewardCount);
    }

    @Test
    void aLuckyPackageGivesItemsFromItsPool() {
        assertOpensFromPool(ModItems.LUCKY_PACKAGE.get(), LuckyPackagePool::createCurrentPool,
                LuckyBoxServerConfig::getLuckyPackageMinimumRewardCount, LuckyBoxServerConfig::getLuckyPackageMaximumRewardCount);
    }

    @Test
    void aNetherBoxGivesItemsFromItsPool() {
        assertOpensFromPool(ModItems.NETHER_BOX.get(), NetherBoxPool::createCurrentPool,
                LuckyBoxServerConfig::getNetherBoxMinimumRewardCount, LuckyBoxServerConfig::getNetherBoxMaximumRewardCount);
    }

    @Test
    void anEndBoxGivesItemsFromItsPool() {
        assertOpensFromPool(ModItems.END_BOX.get(), EndBoxPool::createCurrentPool,
                LuckyBoxServerConfig::getEndBoxMinimumRewardCount, LuckyBoxServerConfig::getEndBoxMaximumRewardCount);
    }

    @Test
    void aMaximumBelowTheMinimumGivesTheMinimum() {
        // Sets every minimum to 10 and every maximum to 8, so each box must give exactly 10
        // because the maximum is raised to the minimum.
        List.of(LuckyBoxServerConfig.LUCKY_BOX_MINIMUM_REWARD_COUNT, LuckyBoxServerConfig.LUCKY_PACKAGE_MINIMUM_REWARD_COUNT,
                LuckyBoxServerConfig.NETHER_BOX_MINIMUM_REWARD_COUNT, LuckyBoxServerConfig.END_BOX_MINIMUM_REWARD_COUNT).forEach(minimum -> minimum.set(10));
        List.of(LuckyBoxServerConfig.LUCKY_BOX_MAXIMUM_REWARD_COUNT, LuckyBoxServerConfig.LUCKY_PACKAGE_MAXIMUM_REWARD_COUNT,
                LuckyBoxServerConfig.NETHER_BOX_MAXIMUM_REWARD_COUNT, LuckyBoxServerConfig.END_BOX_MAXIMUM_REWARD_COUNT).forEach(maximum -> maximum.set(8));
        assertOpensFromPool(ModItems.LUCKY_BOX.get(), LuckyBoxPool::createCurrentPool, () -> 10, () -> 10);
        assertOpensFromPool(ModItems.LUCKY_PACKAGE.get(), LuckyPackagePool::createCurrentPool, () -> 10, () -> 10);
        assertOpensFromPool(ModItems.NETHER_BOX.get(), NetherBoxPool::createCurrentPool, () -> 10, () -> 10);
        assertOpensFromPool(ModItems.END_BOX.get(), EndBoxPool::createCurrentPool, () -> 10, () -> 10);
    }

    @Test
    void sneakingOpensUpToSixteenCountedInTheStatAndCreativeKeepsTheBoxes() {
        ServerPlayer player = playerHolding(ModItems.LUCKY_BOX.get(), 20);
        // Sneaking opens up to 16 at once: 20 boxes leave 4, and the next use opens those 4, so
        // the stat reaches 20.
        player.setShiftKeyDown(true);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(4, player.getMainHandItem().getCount());
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(20, player.getStats().getValue(Stats.CUSTOM.get(ModStats.LUCKY_BOXES_OPENED.get())));

        // The Lucky Box, Lucky Package and Nether Box are tried in creative: all five stay in
        // hand, yet rewards still arrive.
        for (Item box : List.of(ModItems.LUCKY_BOX.get(), ModItems.LUCKY_PACKAGE.get(), ModItems.NETHER_BOX.get())) {
            ServerPlayer creative = playerHolding(box, 5);
            creative.getAbilities().instabuild = true;
            creative.setShiftKeyDown(true);
            creative.getMainHandItem().use(creative.level(), creative, InteractionHand.MAIN_HAND);
            assertEquals(5, creative.getMainHandItem().getCount());
            assertFalse(rewards(creative).isEmpty());
        }
    }

    @Test
    void anEmptyPoolSendsItsMessageAndUsesNothing() {
        // Binding a tag with no items empties the Nether Box and Lucky Package pools.
        bindItemTag(ModItemTags.IN_NETHER_BOX);
        bindItemTag(ModItemTags.IN_LUCKY_PACKAGE);
        for (Item box : List.of(ModItems.NETHER_BOX.get(), ModItems.LUCKY_PACKAGE.get())) {
            ServerPlayer player = playerHolding(box, 2);
            player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
            // Nothing is used up and nothing is given; only the message is sent.
            assertEquals(2, player.getMainHandItem().getCount());
            assertTrue(rewards(player).isEmpty());
            assertTrue(player.getMessages().get(0).getString().contains("has nothing to give"));
        }
    }

    @Test
    void unstackableRewardsComeAsOneAndLargeCountsSplitWithTheOverflowDropped() {
        // A fixed count of 150 makes the splitting exact.
        LuckyBoxServerConfig.LUCKY_PACKAGE_MINIMUM_REWARD_COUNT.set(150);
        LuckyBoxServerConfig.LUCKY_PACKAGE_MAXIMUM_REWARD_COUNT.set(150);
        bindItemTag(ModItemTags.IN_LUCKY_PACKAGE, Items.ELYTRA);
        ServerPlayer player = playerHolding(ModItems.LUCKY_PACKAGE.get(), 2);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // The elytra cannot stack, so the 150 collapses to one item.
        assertEquals(List.of("1 minecraft:elytra"), rewards(player).stream().map(ItemStack::toString).toList());

        bindItemTag(ModItemTags.IN_LUCKY_PACKAGE, Items.DIAMOND);
        player = playerHolding(ModItems.LUCKY_PACKAGE.get(), 2);
        // Filling slots 3 and up with stone leaves only slots 1 and 2 free besides the held
        // package in slot 0.
        for (int slot = 3; slot < Inventory.INVENTORY_SIZE; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(List.of("64 minecraft:diamond", "64 minecraft:diamond"), rewards(player).subList(0, 2).stream().map(ItemStack::toString).toList());
        List<String> dropped = player.level().getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
        // 150 diamonds fill the two free slots with 64 each, and the remaining 22 drop as one item
        // entity.
        assertEquals(List.of("22 minecraft:diamond"), dropped);
    }

    @Test
    void poolsKeepOutTheirBlockedItemsBlacklistsAndSpawnEggs() {
        bindItemTag(ModItemTags.IN_LUCKY_BOX, Items.DIAMOND, Items.BEDROCK, Items.ZOMBIE_SPAWN_EGG);
        bindItemTag(ModItemTags.LUCKY_BOX_BLACKLIST, Items.COBBLESTONE);
        List<Item> luckyBox = LuckyBoxPool.createCurrentPool();
        assertTrue(luckyBox.containsAll(List.of(Items.STONE, Items.DIRT, Items.DIAMOND)));
        // Air, bedrock, spawn eggs, the blacklisted cobblestone, sticks and the mod's own boxes
        // must all stay out, even though bedrock and the egg were bound into the tag.
        assertFalse(luckyBox.stream().anyMatch(List.of(Items.AIR, Items.BEDROCK, Items.ZOMBIE_SPAWN_EGG, Items.COBBLESTONE,
                Items.STICK, ModItems.LUCKY_BOX.get(), ModItems.NETHER_BOX.get())::contains));

        bindItemTag(ModItemTags.IN_LUCKY_PACKAGE, Items.NETHER_STAR, Items.EMERALD, Items.DIAMOND);
        bindItemTag(ModItemTags.LUCKY_PACKAGE_BLACKLIST, Items.EMERALD);
        // The nether star is in the tag and the emerald is blacklisted, so only the diamond is
        // left.
        assertEquals(List.of(Items.DIAMOND), LuckyPackagePool.createCurrentPool());

        bindItemTag(ModItemTags.IN_NETHER_BOX, Items.ELYTRA, Items.ZOMBIE_SPAWN_EGG, Items.QUARTZ, Items.BLAZE_ROD);
        bindItemTag(ModItemTags.NETHER_BOX_BLACKLIST, Items.BLAZE_ROD);
        // Elytra and the spawn egg are left out along with the blacklisted blaze rod, leaving only
        // quartz.
        assertEquals(List.of(Items.QUARTZ), NetherBoxPool.createCurrentPool());

        bindItemTag(ModItemTags.IN_END_BOX, Items.ELYTRA, Items.ENDER_PEARL, Items.CHORUS_FRUIT);
        bindItemTag(ModItemTags.END_BOX_BLACKLIST, Items.CHORUS_FRUIT);
        assertEquals(List.of(Items.ENDER_PEARL), EndBoxPool.createCurrentPool());
        LuckyBoxServerConfig.END_BOX_SPAWN_EGGS_ENABLED.set(true);
        // With spawn eggs enabled the pool lists the ender pearl followed by the zombie spawn egg,
        // even though that egg is not in the bound End tag.
        assertEquals(List.of(Items.ENDER_PEARL, Items.ZOMBIE_SPAWN_EGG), EndBoxPool.createCurrentPool());
    }
}
