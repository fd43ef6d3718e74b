// Stand-in for Minecraft's integrated server: the three dimensions of a world made from a preset.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final LevelData levelData = new LevelData();

    /** Creates the world; a listener of CreateSpawnPosition may set the spawn and cancel the default one. */
    public MinecraftServer(WorldPreset preset, long seed) {
        ChunkGenerator generator = preset.overworld();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, generator, seed));
        // The Nether and End get no generator and their own seeds here, whereas in Minecraft every
        // dimension generates terrain from the world seed.
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, null, seed + 1));
        levels.put(Level.END, new ServerLevel(this, Level.END, null, seed + 2));
        if (!NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(overworld(), levelData)).isCanceled()) {
            // The spawn is fixed at x and z zero here, unlike Minecraft, which searches for a
            // suitable spawn spot.
            levelData.setSpawn(LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(0, generator.getSpawnHeight(overworld()), 0), 0.0F, 0.0F));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public LevelData.RespawnData getRespawnData() {
        return levelData.getRespawnData();
    }

    /** A player joins: placed at the spawn point, then PlayerLoggedInEvent is posted. */
    public void placeNewPlayer(ServerPlayer player) {
        BlockPos spawn = getRespawnData().pos();
        player.teleport(new TeleportTransition(getLevel(getRespawnData().dimension()), new Vec3(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D)));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
