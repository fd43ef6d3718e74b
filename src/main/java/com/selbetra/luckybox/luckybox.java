/*
 * Mod entry point. The constructor binds each deferred register to the mod event bus, adds
 * gameplay event listeners to the game-wide NeoForge bus, and registers separate server and client
 * config files. The registry binding has to happen here, during construction, so those entries
 * exist before the registries are built.
 */
package com.selbetra.luckybox;

import com.selbetra.luckybox.attachment.ModAttachments;
import com.selbetra.luckybox.component.ModDataComponents;
import com.selbetra.luckybox.config.LuckyBoxClientConfig;
import com.selbetra.luckybox.config.LuckyBoxServerConfig;
import com.selbetra.luckybox.event.AnimalBreedingEvents;
import com.selbetra.luckybox.event.CropHarvestEvents;
import com.selbetra.luckybox.event.FishingEvents;
import com.selbetra.luckybox.event.ItemTooltipEvents;
import com.selbetra.luckybox.event.MobKillEvents;
import com.selbetra.luckybox.event.SkyblockWorldEvents;
import com.selbetra.luckybox.item.ModCreativeModeTabs;
import com.selbetra.luckybox.item.ModItems;
import com.selbetra.luckybox.stat.ModStats;
import com.selbetra.luckybox.worldgen.ModWorldgen;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(luckybox.MODID)
public final class luckybox {
    public static final String MODID = "luckybox";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader supplies the mod event bus and container. Registers attached to modEventBus take
     * part in registry building, while the listeners below go on NeoForge.EVENT_BUS because they
     * handle in-game events.
     */
    public luckybox(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModWorldgen.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModStats.register(modEventBus);
        ModDataComponents.register(modEventBus);
        // Each listener is bound by method reference, and its event type is inferred from the
        // method's parameter.
        NeoForge.EVENT_BUS.addListener(FishingEvents::onItemFished);
        NeoForge.EVENT_BUS.addListener(CropHarvestEvents::onBlockDrops);
        NeoForge.EVENT_BUS.addListener(AnimalBreedingEvents::onBabyEntitySpawn);
        NeoForge.EVENT_BUS.addListener(MobKillEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvents::onItemTooltip);
        NeoForge.EVENT_BUS.addListener(SkyblockWorldEvents::onCreateSpawnPosition);
        NeoForge.EVENT_BUS.addListener(SkyblockWorldEvents::onPlayerLoggedIn);
        // The server spec is tied to the file name passed here, and the next line likewise ties
        // the client spec to its own file.
        modContainer.registerConfig(ModConfig.Type.SERVER, LuckyBoxServerConfig.SPEC, "luckybox-server.toml");
        modContainer.registerConfig(ModConfig.Type.CLIENT, LuckyBoxClientConfig.SPEC, "luckybox-client.toml");
    }
}
