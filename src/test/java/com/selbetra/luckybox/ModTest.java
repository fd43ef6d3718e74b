/*
 * Shared base for the mod's tests: it loads the mod once per test class. After each test it
 * reloads every config spec to its defaults and rebinds any item tag changed through bindItemTag.
 * luckyboxWorld and playerAt give each test a new server on the mod's world preset and a player
 * placed in it.
 */
package com.selbetra.luckybox;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Loads the mod as the host does; every test starts from default config values. */
public abstract class ModTest {
    /**
     * The key luckybox:luckybox names the preset luckyboxWorld builds from; the create-world
     * screen tests compare against it.
     */
    protected static final ResourceKey<WorldPreset> LUCKYBOX_PRESET =
            ResourceKey.create(Registries.WORLD_PRESET, Identifier.fromNamespaceAndPath("luckybox", "luckybox"));

    protected static ModContainer mod;

    @BeforeAll
    static void loadMod() {
        mod = ModLoader.load().get(luckybox.MODID);
    }

    /**
     * Holds the original members of each tag the test rebound; the map belongs to the test
     * instance.
     */
    private final Map<TagKey<Item>, Set<Identifier>> changedTags = new HashMap<>();

    @AfterEach
    void resetConfigsAndTags() {
        // Reloading each spec puts every config value back, so a chance set to 100 in one test
        // does not carry into the next.
        mod.getConfigs().forEach(config -> config.spec().load());
        changedTags.forEach((tag, members) -> BuiltInRegistries.ITEM.bindTag(tag.location(), members));
    }

    /** Makes the item tag hold just these items for the rest of the test. */
    protected void bindItemTag(TagKey<Item> tag, Item... items) {
        // putIfAbsent keeps the members from before the first rebind, so two rebinds in one test
        // still restore the original set.
        changedTags.putIfAbsent(tag, BuiltInRegistries.ITEM.getTag(tag.location()));
        // Called with no items, this leaves the tag empty.
        BuiltInRegistries.ITEM.bindTag(tag.location(), Stream.of(items).map(BuiltInRegistries.ITEM::getKey).collect(Collectors.toSet()));
    }

    protected static MinecraftServer luckyboxWorld() {
        // The seed is fixed at 42, so each call builds a fresh server with the same world.
        return new MinecraftServer(BuiltInRegistries.lookupOrThrow(Registries.WORLD_PRESET).get(LUCKYBOX_PRESET).orElseThrow().value(), 42L);
    }

    /** A player standing at the given block in the level, holding the stack in the main hand. */
    protected static ServerPlayer playerAt(ServerLevel level, int x, int y, int z, ItemStack held) {
        ServerPlayer player = new ServerPlayer(level);
        // Adding 0.5 centers the player on the block in x and z, with y at the block's bottom.
        player.setPos(x + 0.5D, y, z + 0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        level.addFreshEntity(player);
        return player;
    }
}
