// Stand-in for Minecraft's EndPortalBlock: its destination is the End's arrival platform.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class EndPortalBlock extends Block {
    public EndPortalBlock() {
        super(SoundType.STONE);
    }

    /** From the End back to the Overworld's spawn; from elsewhere onto an obsidian platform in the End. */
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        if (level.dimension() == Level.END) {
            BlockPos spawn = level.getServer().getRespawnData().pos();
            return new TeleportTransition(level.getServer().overworld(), new Vec3(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D));
        }
        ServerLevel end = level.getServer().getLevel(Level.END);
        BlockPos arrival = ServerLevel.END_SPAWN_POINT;
        // Only the 5 by 5 obsidian floor; Minecraft also clears the blocks above it.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                end.setBlock(arrival.offset(x, -1, z), Blocks.OBSIDIAN.defaultBlockState(), 3);
            }
        }
        return new TeleportTransition(end, new Vec3(arrival.getX() + 0.5D, arrival.getY(), arrival.getZ() + 0.5D));
    }
}
