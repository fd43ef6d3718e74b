/*
 * Verifies what the mod sets up at load and at world start. It checks the registered items, tab,
 * generator codec, attachments, stat, component and configs, and the create-world screen's default
 * preset. It also checks the layout of the start island, the starter items given on first join,
 * and how VoidChunkGenerator reports heights and columns. Island tests either go through
 * CreateWorldScreen.createWorld or use luckyboxWorld, and compare the generator's answers with the
 * blocks the level holds.
 */
package com.selbetra.luckybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.luckybox.attachment.ModAttachments;
import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.config.LuckyBoxClientConfig;
import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.item.ModCreativeModeTabs;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.stat.ModStats;
import com.selbetra.luckybox.world.LuckyFishingHookAccess;
import com.selbetra.luckybox.worldgen.ModWorldgen;
import com.selbetra.luckybox.worldgen.VoidChunkGenerator;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.biome.BiomeSource;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class WorldStartTest extends ModTest {
    @Test
    void loadingRegistersEverythingAndWeavesTheMixins() {
        // Each deferred item must be registered under its own id.
        List.of(ModItems.LUCKY_BOX, ModItems.END_POTION, ModItems.LUCKY_PACKAGE, ModItems.LUCKY_FISHING_ROD, ModItems.END_BOX,
                ModItems.NETHER_BOX, ModItems.PHANTOMS_COFFEE, ModItems.VIII_WAND, ModItems.GUIDE_BOOK)
                .forEach(item -> assertEquals(item.getId(), BuiltInRegistries.ITEM.getKey(item.get())));
        assertNotNull(BuiltInRegistries.lookupOrThrow(Registries.CREATIVE_MODE_TAB).getValue(ModCreativeModeTabs.LUCKY_BOX_TAB.getId()));
        // The void generator's codec is registered as luckybox:void.
        assertEquals(VoidChunkGenerator.CODEC, BuiltInRegistries.CHUNK_GENERATOR.getValue(Identifier.parse("luckybox:void")));
        // The starter rod flag defaults to false, and the guide book flag is copied on death.
        assertEquals(Boolean.FALSE, ModAttachments.RECEIVED_STARTER_FISHING_ROD.get().defaultValue());
        assertTrue(ModAttachments.RECEIVED_STARTER_GUIDE_BOOK.get().copiesOnDeath());
        assertEquals(ModStats.LUCKY_BOXES_OPENED.get(), BuiltInRegistries.CUSTOM_STAT.getValue(ModStats.LUCKY_BOXES_OPENED.getId()));
        assertNotNull(ModDataComponents.OPEN_WATER_REELS.get().codec());
        assertNotNull(ModWorldgen.VOID_CHUNK_GENERATOR.get());
        // Exactly two configs are registered, server then client, each with its file name.
        assertEquals(List.of(new ModConfig(ModConfig.Type.SERVER, LuckyBoxServerConfig.SPEC, "luckybox-server.toml"),
                new ModConfig(ModConfig.Type.CLIENT, LuckyBoxClientConfig.SPEC, "luckybox-client.toml")), mod.getConfigs());
        // FishingHook implementing this interface shows the mixin was applied.
        assertTrue(LuckyFishingHookAccess.class.isAssignableFrom(FishingHook.class));
    }

    @Test
    void createWorldScreenDefaultsToTheLuckyboxPresetOnlyInPlaceOfNormal() {
        Minecraft minecraft = Minecraft.getInstance();
        // Asking for the NORMAL preset opens the screen on the luckybox preset instead.
        CreateWorldScreen.openCreateWorldScreen(minecraft, WorldPresets.NORMAL);
        assertEquals(LUCKYBOX_PRESET, ((CreateWorldScreen) minecraft.screen).getPreset());
        // Other presets, such as FLAT, pass through unchanged.
        CreateWorldScreen.openCreateWorldScreen(minecraft, WorldPresets.FLAT);
        assertEquals(WorldPresets.FLAT, ((CreateWorldScreen) minecraft.screen).getPreset());
        // With the client option off, NORMAL stays NORMAL.
        LuckyBoxClientConfig.DEFAULT_TO_LUCKYBOX_WORLD_PRESET.set(false);
        CreateWorldScreen.openCreateWorldScreen(minecraft, WorldPresets.NORMAL);
        assertEquals(WorldPresets.NORMAL, ((CreateWorldScreen) minecraft.screen).getPreset());
    }

    @Test
    void theLuckyboxWorldIsAnIslandInTheVoidWithItsSpawnOnTheGrass() {
        CreateWorldScreen.openCreateWorldScreen(Minecraft.getInstance(), WorldPresets.NORMAL);
        // The world is created through the screen with seed 1.
        MinecraftServer server = ((CreateWorldScreen) Minecraft.getInstance().screen).createWorld(1L);
        ServerLevel overworld = server.overworld();
        // The luckybox preset is in the normal world-preset tag.
        assertTrue(BuiltInRegistries.lookupOrThrow(Registries.WORLD_PRESET).isIn(
                net.minecraft.tags.TagKey.create(Registries.WORLD_PRESET, Identifier.withDefaultNamespace("normal")),
                BuiltInRegistries.lookupOrThrow(Registries.WORLD_PRESET).getValue(LUCKYBOX_PRESET.location())));
        // Spawn is (8, 101, 10), on the island's grass.
        assertEquals(new BlockPos(8, 101, 10), server.getRespawnData().pos());
        // The scan from 4 to 11 covers the island plus a one-block ring of air on each side.
        for (int x = 4; x <= 11; x++) {
            for (int z = 4; z <= 11; z++) {
                // The island is the 6 by 6 square from 5 to 10 and the water is the 2 by 2 pond
                // from 7 to 8. For example, (7, 100, 8) is water, (5, 100, 5) is grass and (4,
                // 100, 5) is air.
                boolean island = x >= 5 && x <= 10 && z >= 5 && z <= 10;
                boolean water = x >= 7 && x <= 8 && z >= 7 && z <= 8;
                // Two layers of dirt at y 98 and 99 lie under the top layer at 100, with air at
                // 101 everywhere.
                assertEquals(island ? Blocks.DIRT : Blocks.AIR, overworld.getBlockState(new BlockPos(x, 98, z)).getBlock());
                assertEquals(island ? Blocks.DIRT : Blocks.AIR, overworld.getBlockState(new BlockPos(x, 99, z)).getBlock());
                assertEquals(water ? Blocks.WATER : island ? Blocks.GRASS_BLOCK : Blocks.AIR,
                        overworld.getBlockState(new BlockPos(x, 100, z)).getBlock());
                assertTrue(overworld.getBlockState(new BlockPos(x, 101, z)).isAir());
            }
        }
        // Points 16 blocks along x from x 8, at (24, 100, 8) and (-8, 100, 8), are air too.
        assertTrue(overworld.getBlockState(new BlockPos(24, 100, 8)).isAir());
        assertTrue(overworld.getBlockState(new BlockPos(-8, 100, 8)).isAir());
    }

    @Test
    void aJoiningPlayerGetsTheStarterRodAndGuideBookOnce() {
        MinecraftServer server = luckyboxWorld();
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.placeNewPlayer(player);
        ItemStack rod = player.getInventory().getItem(0);
        assertTrue(rod.is(Items.FISHING_ROD));
        Map<String, Integer> levels = new java.util.HashMap<>();
        // Collects each enchantment's level, keyed by the holder's string, for comparison with the
        // expected ids.
        for (Holder<Enchantment> enchantment : EnchantmentHelper.getEnchantmentsForCrafting(rod).keySet()) {
            levels.put(enchantment.toString(), EnchantmentHelper.getEnchantmentsForCrafting(rod).getLevel(enchantment));
        }
        // The rod has Lure 5, Mending 1 and Luckiest 1, and nothing else.
        assertEquals(Map.of(Enchantments.LURE.location().toString(), 5, Enchantments.MENDING.location().toString(), 1,
                ModEnchantments.LUCKIEST.location().toString(), 1), levels);
        assertTrue(player.getInventory().getItem(1).is(ModItems.GUIDE_BOOK.get()));

        // Placing the same player again gives nothing new, so slot 2 stays empty.
        server.placeNewPlayer(player);
        assertTrue(player.getInventory().getItem(2).isEmpty());

        ServerPlayer full = new ServerPlayer(server.overworld());
        // Filling all INVENTORY_SIZE slots with full stacks leaves no room for the starter items.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            full.getInventory().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        server.placeNewPlayer(full);
        List<ItemStack> dropped = server.overworld().getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).getItem()).toList();
        // The rod and the book are dropped as item entities instead, rod first.
        assertEquals(2, dropped.size());
        assertTrue(dropped.get(0).is(Items.FISHING_ROD) && dropped.get(1).is(ModItems.GUIDE_BOOK.get()));
    }

    @Test
    void baseHeightAndColumnAgreeWithTheBuiltIsland() {
        ServerLevel overworld = luckyboxWorld().overworld();
        VoidChunkGenerator generator = (VoidChunkGenerator) overworld.getChunkSource().getGenerator();
        // x and z from -2 to 18 cover the island and the void around it.
        for (int x = -2; x <= 18; x++) {
            for (int z = -2; z <= 18; z++) {
                for (Heightmap.Types type : Heightmap.Types.values()) {
                    // The expected height is one above the highest y from 98 to 100 whose block
                    // passes the heightmap type's opacity test, or the generator's minimum y when
                    // none does. For example, over grass at 100 it is 101.
                    int top = generator.getMinY();
                    for (int y = 98; y <= 100; y++) {
                        if (type.isOpaque().test(overworld.getBlockState(new BlockPos(x, y, z)))) {
                            top = y + 1;
                        }
                    }
                    assertEquals(top, generator.getBaseHeight(x, z, type, overworld, overworld.getRandomState()));
                }
                var column = generator.getBaseColumn(x, z, overworld, overworld.getRandomState());
                // The base column must match the level block by block from 97 to 101, including
                // the air below and above the island.
                for (int y = 97; y <= 101; y++) {
                    assertEquals(overworld.getBlockState(new BlockPos(x, y, z)), column.getBlock(y));
                }
            }
        }
    }

    @Test
    void aVoidWorldWithoutTheIslandHasNoFixedSpawnAndNoStarterItems() {
        // The void generator is built with 70 as its fifth argument and false as its last.
        var generator = new VoidChunkGenerator(new BiomeSource(Identifier.withDefaultNamespace("fixed")), -64, 384, 63, 70, false);
        MinecraftServer server = new MinecraftServer(new WorldPreset(generator), 3L);
        // Spawn is (0, 70, 0), its y matching the argument of 70.
        assertEquals(new BlockPos(0, 70, 0), server.getRespawnData().pos());
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.placeNewPlayer(player);
        // No starter rod is given, and (8, 100, 8) holds no island block.
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertTrue(server.overworld().getBlockState(new BlockPos(8, 100, 8)).isAir());
    }
}
