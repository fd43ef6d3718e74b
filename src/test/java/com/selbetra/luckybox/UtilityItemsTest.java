/*
 * Checks the mod's utility items: the End potion, Phantom's coffee and the VIII wand, plus the
 * wand's client-side outline preview. Tests lay blocks with floor and put a player holding the
 * item into a fresh luckybox world. They trigger the item directly through finishUsingItem, useOn
 * or a rendered frame, then read the level, the inventory and sent packets. countAbove checks the
 * layer at y 101 over x and z 17 to 25, which covers every floor the wand tests lay at y 100.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.item.ModItems;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class UtilityItemsTest extends ModTest {
    private static void floor(ServerLevel level, int fromX, int toX, int y, int fromZ, int toZ, Block block) {
        // Bounds are inclusive, so 20 to 22 lays a 3 by 3 square.
        for (int x = fromX; x <= toX; x++) {
            for (int z = fromZ; z <= toZ; z++) {
                level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
            }
        }
    }

    @Test
    void theEndPotionTakesTheDrinkerFromTheOverworldToTheEnd() {
        MinecraftServer server = luckyboxWorld();
        ServerPlayer player = playerAt(server.overworld(), 8, 101, 10, new ItemStack(ModItems.END_POTION.get()));
        ItemStack potion = player.getMainHandItem();
        // The potion is set up as a drink with chorus fruit's food values and a use cooldown of
        // 1.0.
        assertEquals(Foods.CHORUS_FRUIT, potion.getItem().properties().food());
        assertTrue(potion.getItem().properties().consumable().drink());
        assertEquals(1.0F, potion.getItem().properties().useCooldown());
        // Drinking is completed directly, without the use ticks, and consumes the single potion.
        potion.finishUsingItem(player.level(), player);
        assertTrue(potion.isEmpty());
        assertEquals(Foods.CHORUS_FRUIT.nutrition(), player.getFoodLevel());
        // From the Overworld the drinker lands on the End spawn point with solid ground below.
        assertEquals(Level.END, player.level().dimension());
        assertEquals(ServerLevel.END_SPAWN_POINT, player.blockPosition());
        assertTrue(player.level().getBlockState(player.blockPosition().below()).isSolid());
    }

    @Test
    void outsideTheOverworldTheEndPotionTeleportsRandomlyNearby() {
        ServerLevel nether = luckyboxWorld().getLevel(Level.NETHER);
        // A stone floor at y 63 across x and z -8 to 8 gives the random teleport somewhere to
        // land.
        floor(nether, -8, 8, 63, -8, 8, Blocks.STONE);
        ServerPlayer player = playerAt(nether, 0, 64, 0, new ItemStack(ModItems.END_POTION.get()));
        player.getMainHandItem().finishUsingItem(nether, player);
        // Outside the Overworld the drinker stays in the same level but leaves (0, 64, 0), keeping
        // y 64 on the floor.
        assertEquals(nether, player.level());
        assertNotEquals(new BlockPos(0, 64, 0), player.blockPosition());
        assertEquals(64, player.blockPosition().getY());
    }

    @Test
    void phantomsCoffeeKillsPhantomsWithin32BlocksAndResetsTimeSinceRest() {
        ServerLevel level = luckyboxWorld().overworld();
        ServerPlayer player = playerAt(level, 8, 101, 10, new ItemStack(ModItems.PHANTOMS_COFFEE.get()));
        // 72000 gives a nonzero starting value, so the reset to 0 can be seen.
        player.getStats().setValue(player, Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 72000);
        Phantom near = new Phantom(level);
        // One phantom 31 blocks away along x and one 33 away along z bracket the 32-block range.
        near.setPos(player.getX() + 31, player.getY(), player.getZ());
        Phantom far = new Phantom(level);
        far.setPos(player.getX(), player.getY(), player.getZ() - 33);
        level.addFreshEntity(near);
        level.addFreshEntity(far);
        player.getMainHandItem().finishUsingItem(level, player);
        // Only the near phantom dies.
        assertFalse(near.isAlive());
        assertTrue(far.isAlive());
        assertEquals(0, player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)));
        assertTrue(player.getMainHandItem().isEmpty());
    }

    private static InteractionResult useWand(ServerPlayer player, BlockPos clicked) {
        // The hit is the center of the clicked block's top face, as if clicked from above.
        BlockHitResult hit = new BlockHitResult(new Vec3(clicked.getX() + 0.5, clicked.getY() + 1, clicked.getZ() + 0.5), Direction.UP, clicked, false);
        return player.getMainHandItem().useOn(new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hit));
    }

    private static int countAbove(ServerLevel level, Block block) {
        int count = 0;
        // Covers x and z 17 to 25 at y 101, the layer above the floors.
        for (int x = 17; x <= 25; x++) {
            for (int z = 17; z <= 25; z++) {
                count += level.getBlockState(new BlockPos(x, 101, z)).is(block) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void theWandFillsTheFaceWithTheOffHandBlockAndWearsByOne() {
        ServerLevel level = luckyboxWorld().overworld();
        // A 3 by 3 stone floor at y 100 gives nine top faces to fill.
        floor(level, 20, 22, 100, 20, 22, Blocks.STONE);
        ServerPlayer player = playerAt(level, 21, 101, 24, new ItemStack(ModItems.VIII_WAND.get()));
        // Only 5 planks are in the off hand, and the stone in slot 1 shows which source the wand
        // draws from.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.OAK_PLANKS, 5));
        player.getInventory().setItem(1, new ItemStack(Items.STONE, 10));
        // The wand places all 5 planks from the off hand and leaves the 10 stone alone. It wears
        // by one for the whole use and sends one sound packet per placed block, 5 in all.
        assertEquals(InteractionResult.SUCCESS, useWand(player, new BlockPos(21, 100, 21)));
        assertEquals(5, countAbove(level, Blocks.OAK_PLANKS));
        assertTrue(player.getOffhandItem().isEmpty());
        assertEquals(10, player.getInventory().getItem(1).getCount());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertEquals(5, player.connection.sent().stream().filter(ClientboundSoundPacket.class::isInstance).count());
    }

    @Test
    void theWandTakesInventoryBlocksCapsCreativeAtEightAndStaysOnTheClickedBlocks() {
        ServerLevel level = luckyboxWorld().overworld();
        floor(level, 20, 22, 100, 20, 22, Blocks.STONE);
        // Dirt lies next to the stone along x, so the two floors touch.
        floor(level, 23, 25, 100, 20, 22, Blocks.DIRT);
        ServerPlayer player = playerAt(level, 21, 101, 24, new ItemStack(ModItems.VIII_WAND.get()));
        // With no off-hand block, the wand draws from the inventory: three stone fill three spots
        // and empty the slot.
        player.getInventory().setItem(1, new ItemStack(Items.STONE, 3));
        useWand(player, new BlockPos(20, 100, 20));
        assertEquals(3, countAbove(level, Blocks.STONE));
        assertTrue(player.getInventory().getItem(1).isEmpty());
        // With no stone left, a second click places nothing and returns PASS.
        assertEquals(InteractionResult.PASS, useWand(player, new BlockPos(20, 100, 22)));

        ServerPlayer creative = playerAt(level, 21, 101, 24, new ItemStack(ModItems.VIII_WAND.get()));
        // instabuild makes this a creative player.
        creative.getAbilities().instabuild = true;
        useWand(creative, new BlockPos(22, 100, 22));
        // Creative fills the six remaining stone-topped spots with no items and no wear, and
        // places nothing on the adjacent dirt.
        assertEquals(3 + 6, countAbove(level, Blocks.STONE));
        assertEquals(0, countAbove(level, Blocks.DIRT));
        assertEquals(0, creative.getMainHandItem().getDamageValue());
        useWand(creative, new BlockPos(24, 100, 21));
        // On the 3 by 3 dirt floor, creative stops at eight of the nine spots.
        assertEquals(8, countAbove(level, Blocks.DIRT));

        creative.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.CHEST, 8));
        floor(level, 20, 25, 101, 20, 22, Blocks.AIR);
        // With chests in the off hand and y 101 cleared, the wand returns PASS and places none.
        assertEquals(InteractionResult.PASS, useWand(creative, new BlockPos(21, 100, 21)));
        assertEquals(0, countAbove(level, Blocks.CHEST));
    }

    @Test
    void thePreviewOutlinesTheBlocksTheWandWouldPlaceOnlyWhileItIsHeld() {
        ServerLevel level = luckyboxWorld().overworld();
        floor(level, 20, 22, 100, 20, 22, Blocks.STONE);
        Minecraft minecraft = Minecraft.getInstance();
        // The client's level is the server level, so the preview reads the same blocks the wand
        // would use.
        minecraft.level = level;
        minecraft.player = new LocalPlayer(level);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VIII_WAND.get()));
        minecraft.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.OAK_PLANKS, 3));
        // The crosshair hits the top of the center stone.
        minecraft.hitResult = new BlockHitResult(new Vec3(21.5, 101, 21.5), Direction.UP, new BlockPos(21, 100, 21), false);
        Camera camera = new Camera(new Vec3(21, 103, 25));
        List<Vec3> vertices = minecraft.renderFrame(camera).vertices();
        // Three planks give three outlined blocks; 12 edges each, with two endpoints per edge,
        // gives 72 vertices.
        assertEquals(3 * 12 * 2, vertices.size());
        // Vertices are relative to the camera, so adding the camera's y gives world heights from
        // 101 to 102, the layer the wand would fill.
        assertTrue(vertices.stream().allMatch(vertex -> vertex.y + camera.position().y > 100.99 && vertex.y + camera.position().y < 102.01));
        // Rendering the preview places nothing.
        assertEquals(0, countAbove(level, Blocks.OAK_PLANKS));

        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        // With a stick in the main hand, the frame has no outline.
        assertTrue(minecraft.renderFrame(camera).vertices().isEmpty());
    }
}
