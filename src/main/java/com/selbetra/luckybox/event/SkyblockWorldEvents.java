/*
 * Sets up skyblock worlds when the overworld uses the void chunk generator with its spawn island
 * enabled. On world creation it fixes the overworld spawn at a set block position. On login it
 * gives each player a starter fishing rod and guide book once, using per-player attachment flags
 * so that later logins skip them. Both handlers return early on any other world, so normal worlds
 * are not touched.
 */
package com.selbetra.luckybox.event;

import com.selbetra.luckybox.attachment.ModAttachments;
import com.selbetra.luckybox.enchantment.ModEnchantments;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.worldgen.VoidChunkGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class SkyblockWorldEvents {
    /**
     * The fixed spawn position used when the spawn island is generated.
     */
    private static final int SPAWN_X = 8;
    private static final int SPAWN_Y = 101;
    private static final int SPAWN_Z = 10;

    private SkyblockWorldEvents() {
    }

    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (level.dimension() != Level.OVERWORLD) {
            return;
        }
        if (!(level.getChunkSource().getGenerator() instanceof VoidChunkGenerator generator)) {
            return;
        }
        if (!generator.generatesSpawnIsland()) {
            return;
        }

        // The spawn is set at the fixed position with both angles zero; cancelling the event keeps
        // these settings in place of the default spawn placement.
        event.getSettings().setSpawn(LevelData.RespawnData.of(level.dimension(), new BlockPos(SPAWN_X, SPAWN_Y, SPAWN_Z), 0.0F, 0.0F));
        event.setCanceled(true);
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (!(player.level() instanceof ServerLevel currentLevel)) {
            return;
        }

        // The overworld generator is checked no matter which dimension the player logs into, so a
        // player entering elsewhere still gets the starter items.
        ServerLevel overworld = currentLevel.getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) {
            return;
        }
        if (!(overworld.getChunkSource().getGenerator() instanceof VoidChunkGenerator generator)) {
            return;
        }
        if (!generator.generatesSpawnIsland()) {
            return;
        }

        giveStarterFishingRodIfNeeded(serverPlayer);
        giveStarterGuideBookIfNeeded(serverPlayer);
    }

    /**
     * The flag is set only after the rod is handed out or dropped, so a player receives it on the
     * first qualifying login and never again.
     */
    private static void giveStarterFishingRodIfNeeded(ServerPlayer player) {
        if (player.getData(ModAttachments.RECEIVED_STARTER_FISHING_ROD)) {
            return;
        }

        giveOrDrop(player, createStarterFishingRod(player));
        player.setData(ModAttachments.RECEIVED_STARTER_FISHING_ROD, true);
    }

    /**
     * Tracked with its own flag, so the guide book is given once, independent of the rod.
     */
    private static void giveStarterGuideBookIfNeeded(ServerPlayer player) {
        if (player.getData(ModAttachments.RECEIVED_STARTER_GUIDE_BOOK)) {
            return;
        }

        giveOrDrop(player, new ItemStack(ModItems.GUIDE_BOOK.get()));
        player.setData(ModAttachments.RECEIVED_STARTER_GUIDE_BOOK, true);
    }

    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        // Adding to the inventory shrinks the stack by the amount that fit, so anything left over
        // is dropped as a server-only item entity instead of being lost.
        player.getInventory().add(stack);
        if (!stack.isEmpty()) {
            player.drop(stack, false, Prediction.SERVER_ONLY);
        }
    }

    /**
     * Builds a plain fishing rod enchanted with lure level 5, mending 1 and luckiest 1. Each
     * lookup uses orElseThrow, so a missing enchantment throws before the rod is returned.
     */
    private static ItemStack createStarterFishingRod(ServerPlayer player) {
        ItemStack fishingRod = new ItemStack(Items.FISHING_ROD);
        HolderLookup.RegistryLookup<Enchantment> enchantments =
                player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        Holder.Reference<Enchantment> lure = enchantments.get(Enchantments.LURE).orElseThrow();
        Holder.Reference<Enchantment> mending = enchantments.get(Enchantments.MENDING).orElseThrow();
        Holder.Reference<Enchantment> luckiest = enchantments.get(ModEnchantments.LUCKIEST).orElseThrow();

        fishingRod.enchant(lure, 5);
        fishingRod.enchant(mending, 1);
        fishingRod.enchant(luckiest, 1);
        return fishingRod;
    }
}
