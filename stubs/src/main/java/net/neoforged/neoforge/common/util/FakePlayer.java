// Stand-in for NeoForge's FakePlayer: a player that machines act as.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level) {
        super(level);
    }
}
