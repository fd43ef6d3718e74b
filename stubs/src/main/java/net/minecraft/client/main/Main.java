// Stand-in for Minecraft's client start: loads the mods, creates a new world as the title screen does, and lets a player join.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.neoforged.fml.ModLoader;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the real client entry point, the arguments are ignored and nothing renders. It opens
     * the create-world screen, builds a seed-0 world, joins one player, then prints the three
     * blocks below the player and every filled inventory slot.
     */
    public static void main(String[] args) {
        System.out.println("Loaded mods: " + ModLoader.load().keySet());
        Minecraft minecraft = Minecraft.getInstance();
        CreateWorldScreen.openCreateWorldScreen(minecraft, WorldPresets.NORMAL);
        CreateWorldScreen screen = (CreateWorldScreen) minecraft.screen;
        System.out.println("Create-world screen preset: " + screen.getPreset().location());
        MinecraftServer server = screen.createWorld(0L);
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(overworld);
        server.placeNewPlayer(player);
        System.out.println("Spawn point: " + server.getRespawnData().pos());
        System.out.println("Player at: " + player.blockPosition());
        for (int below = 1; below <= 3; below++) {
            BlockPos pos = player.blockPosition().offset(0, -below, 0);
            System.out.println("Block at " + pos + ": " + BuiltInRegistries.ITEM.getKey(overworld.getBlockState(pos).getBlock().asItem()));
        }
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                System.out.println("Slot " + slot + ": " + stack + " \"" + stack.getHoverName().getString() + "\" "
                        + EnchantmentHelper.getEnchantmentsForCrafting(stack));
            }
        }
    }
}
