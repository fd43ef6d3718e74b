/*
 * Drives each box source through the game's own actions (breaking crops, breeding, killing mobs,
 * shearing sheep, harvesting hives) in a test world and counts the Lucky Boxes or Lucky Packages
 * that result. Tests mostly set the chance to its top value so a single action is enough to decide
 * the outcome, then turn a switch off or the chance to zero to show nothing more appears. The last
 * test checks the chance helper directly.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.util.ChanceHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class BoxSourcesTest extends ModTest {
    private static final BlockPos CROP = new BlockPos(20, 100, 20);
    /**
     * Wheat at age 7, the age these tests use for a mature crop.
     */
    private static final BlockState RIPE_WHEAT = Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7);

    /**
     * Collects every item entity in the level holding the given item, however many separate
     * entities there are.
     */
    private static List<ItemEntity> drops(ServerLevel level, Item item) {
        return level.getEntities().stream().filter(entity -> entity instanceof ItemEntity drop && drop.getItem().is(item))
                .map(ItemEntity.class::cast).toList();
    }

    /** How many of the item lie in the level. */
    private static int dropped(ServerLevel level, Item item) {
        // Adds up stack counts, so two entities of one box each give 2.
        return drops(level, item).stream().mapToInt(drop -> drop.getItem().getCount()).sum();
    }

    /**
     * Breaks the block with drops on and the given breaker, then returns all Lucky Boxes lying in
     * the level. That total is cumulative across calls in one test, which is why later harvests
     * return 1, 2, 3.
     */
    private static int harvest(ServerLevel level, BlockState crop, Entity breaker) {
        level.setBlock(CROP, crop, 3);
        level.destroyBlock(CROP, true, breaker);
        return dropped(level, ModItems.LUCKY_BOX.get());
    }

    private static Sheep sheep(ServerLevel level) {
        Sheep sheep = new Sheep(level);
        // Both sheep and zombies spawn at the same spot near the players placed at 8, 101, 10.
        sheep.setPos(8, 101, 8);
        level.addFreshEntity(sheep);
        return sheep;
    }

    private static Zombie zombie(ServerLevel level) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(8, 101, 8);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void harvestingAMatureCropGivesABox() {
        LuckyBoxServerConfig.CROP_HARVEST_CHANCE.set(100);
        ServerLevel level = luckyboxWorld().overworld();
        ServerPlayer player = playerAt(level, 20, 101, 21, ItemStack.EMPTY);
        // With a player as breaker the box goes into the player's inventory, so none lie on the
        // ground.
        assertEquals(0, harvest(level, RIPE_WHEAT, player));
        assertEquals(1, player.getInventory().countItem(ModItems.LUCKY_BOX.get()));
        // With no breaker the box drops on the ground instead.
        assertEquals(1, harvest(level, RIPE_WHEAT, null));
        assertEquals(2, dropped(level, Items.WHEAT_SEEDS));
    }

    @Test
    void onlyMatureCropsBrokenBySurvivalPlayersOrNoOneGiveBoxes() {
        LuckyBoxServerConfig.CROP_HARVEST_CHANCE.set(100);
        ServerLevel level = luckyboxWorld().overworld();
        // Wheat at 6, nether wart at 2, cocoa at 1 and stone are all expected to give nothing.
        assertEquals(0, harvest(level, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 6), null));
        assertEquals(0, harvest(level, Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 2), null));
        assertEquals(0, harvest(level, Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 1), null));
        assertEquals(0, harvest(level, Blocks.STONE.defaultBlockState(), null));
        // Mature nether wart at 3, cocoa at 2 and pitcher crop at 4 each add one box, so the
        // running total goes 1, 2, 3.
        assertEquals(1, harvest(level, Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3), null));
        assertEquals(2, harvest(level, Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.AGE, 2), null));
        assertEquals(3, harvest(level, Blocks.PITCHER_CROP.defaultBlockState().setValue(PitcherCropBlock.AGE, 4), null));
        ServerPlayer creative = playerAt(level, 20, 101, 21, ItemStack.EMPTY);
        // instabuild makes this player creative; along with the FakePlayer it is expected to get
        // no box in its inventory.
        creative.getAbilities().instabuild = true;
        FakePlayer machine = new FakePlayer(level);
        harvest(level, RIPE_WHEAT, creative);
        harvest(level, RIPE_WHEAT, machine);
        assertEquals(0, creative.getInventory().countItem(ModItems.LUCKY_BOX.get()) + machine.getInventory().countItem(ModItems.LUCKY_BOX.get()));
        LuckyBoxServerConfig.CROP_HARVEST_ENABLED.set(false);
        // With the source switched off the total stays at 3.
        assertEquals(3, harvest(level, RIPE_WHEAT, null));
        LuckyBoxServerConfig.CROP_HARVEST_ENABLED.set(true);
        LuckyBoxServerConfig.CROP_HARVEST_CHANCE.set(0);
        // With the switch back on but a 0 percent chance the total still stays at 3.
        assertEquals(3, harvest(level, RIPE_WHEAT, null));
    }

    @Test
    void breedingDropsABoxAtTheFirstParentUnlessDisabledOrAtChanceZero() {
        LuckyBoxServerConfig.BREEDING_CHANCE.set(100);
        ServerLevel level = luckyboxWorld().overworld();
        sheep(level).spawnChildFromBreeding(level, sheep(level));
        assertEquals(1, dropped(level, ModItems.LUCKY_BOX.get()));
        // Two parents plus the newborn lamb.
        assertEquals(3, level.getEntities().stream().filter(Sheep.class::isInstance).count());
        LuckyBoxServerConfig.BREEDING_CHANCE.set(0);
        sheep(level).spawnChildFromBreeding(level, sheep(level));
        LuckyBoxServerConfig.BREEDING_CHANCE.set(100);
        LuckyBoxServerConfig.BREEDING_ENABLED.set(false);
        sheep(level).spawnChildFromBreeding(level, sheep(level));
        // Neither the chance-0 breeding nor the disabled one adds a box, so the total is still 1.
        assertEquals(1, dropped(level, ModItems.LUCKY_BOX.get()));
    }

    @Test
    void anEnemyKilledByAnEntityDropsALuckyPackage() {
        LuckyBoxServerConfig.MOB_KILL_CHANCE_PER_THOUSAND.set(1000);
        ServerLevel level = luckyboxWorld().overworld();
        ServerPlayer player = playerAt(level, 8, 101, 10, ItemStack.EMPTY);
        Zombie zombie = zombie(level);
        // 100 damage kills the zombie through a player attack, so the kill has an attacking
        // entity.
        zombie.hurtServer(level, player.damageSources().playerAttack(player), 100);
        ItemEntity luckyPackage = drops(level, ModItems.LUCKY_PACKAGE.get()).get(0);
        // The package appears at half the zombie's bounding-box height above its feet at Y 101.
        assertEquals(101 + zombie.getBbHeight() * 0.5, luckyPackage.getY(), 1e-6);
        assertEquals(1, dropped(level, Items.ROTTEN_FLESH));
    }

    @Test
    void noPackageFromKillsWithoutAnEntityFromAnimalsOrWhenDisabled() {
        LuckyBoxServerConfig.MOB_KILL_CHANCE_PER_THOUSAND.set(1000);
        ServerLevel level = luckyboxWorld().overworld();
        ServerPlayer player = playerAt(level, 8, 101, 10, ItemStack.EMPTY);
        Zombie fallen = zombie(level);
        // Fall damage has no attacking entity, so no package is expected.
        fallen.hurtServer(level, fallen.damageSources().fall(), 100);
        Sheep sheep = sheep(level);
        // A sheep is not a hostile mob, so killing it gives no package either.
        sheep.hurtServer(level, player.damageSources().playerAttack(player), 100);
        LuckyBoxServerConfig.MOB_KILL_ENABLED.set(false);
        zombie(level).hurtServer(level, player.damageSources().playerAttack(player), 100);
        assertEquals(0, dropped(level, ModItems.LUCKY_PACKAGE.get()));
        // The two zombies still drop their normal loot, two rotten flesh in total.
        assertEquals(2, dropped(level, Items.ROTTEN_FLESH));
    }

    @Test
    void shearingAReadySheepDropsABoxOnce() {
        LuckyBoxServerConfig.SHEARING_CHANCE.set(100);
        ServerLevel level = luckyboxWorld().overworld();
        Sheep sheep = sheep(level);
        sheep.shear(level, SoundSource.PLAYERS, new ItemStack(Items.SHEARS));
        assertFalse(sheep.readyForShearing());
        // The second shear hits a sheep that is no longer ready, so only the first adds a box.
        sheep.shear(level, SoundSource.PLAYERS, new ItemStack(Items.SHEARS));
        assertEquals(1, dropped(level, ModItems.LUCKY_BOX.get()));
        assertTrue(dropped(level, Items.WHITE_WOOL) >= 2);
    }

    @Test
    void harvestingAFullHiveDropsABoxAtItsCentre() {
        LuckyBoxServerConfig.BEEHIVE_HARVEST_CHANCE.set(100);
        ServerLevel level = luckyboxWorld().overworld();
        ServerPlayer player = playerAt(level, 8, 101, 10, new ItemStack(Items.SHEARS));
        BeehiveBlock hive = (BeehiveBlock) Blocks.BEEHIVE;
        BlockPos pos = new BlockPos(6, 101, 6);
        // Honey level 4 is one short of full, so neither shearing it nor resetting it directly
        // should give a box.
        BlockState nearlyFull = hive.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 4);
        level.setBlock(pos, nearlyFull, 3);
        hive.useItemOn(player.getMainHandItem(), nearlyFull, level, pos, player);
        hive.resetHoneyLevel(level, nearlyFull, pos);
        assertEquals(0, dropped(level, ModItems.LUCKY_BOX.get()));
        // Level 5 is full: shearing empties it to 0, drops three honeycomb and drops one box.
        BlockState full = nearlyFull.setValue(BeehiveBlock.HONEY_LEVEL, 5);
        level.setBlock(pos, full, 3);
        hive.useItemOn(player.getMainHandItem(), full, level, pos, player);
        assertEquals(0, level.getBlockState(pos).getValue(BeehiveBlock.HONEY_LEVEL));
        assertEquals(3, dropped(level, Items.HONEYCOMB));
        ItemEntity box = drops(level, ModItems.LUCKY_BOX.get()).get(0);
        assertEquals(new BlockPos(6, 101, 6), box.blockPosition());
        // The box sits at the block centre, so X is 6 plus 0.5.
        assertEquals(6.5, box.getX());
    }

    @Test
    void chancesClampAtTheirEndsWithoutDrawing() {
        // Seed 7 makes the sequence repeatable.
        RandomSource random = RandomSource.create(7L);
        assertFalse(ChanceHelper.roll(random, 0));
        assertTrue(ChanceHelper.roll(random, 100));
        assertFalse(ChanceHelper.rollPerThousand(random, -5));
        assertTrue(ChanceHelper.rollPerThousand(random, 1000));
        // A fresh source with the same seed returns the same next value, which proves none of the
        // four edge-case rolls consumed a random draw.
        assertEquals(RandomSource.create(7L).nextLong(), random.nextLong());
        int hits = 0;
        for (int i = 0; i < 1000; i++) {
            hits += ChanceHelper.roll(random, 30) ? 1 : 0;
        }
        // 1000 rolls at 30 percent should give about 300 hits; the window 240 to 360 allows for
        // random spread.
        assertTrue(hits > 240 && hits < 360, "hits " + hits);
    }
}
