// Stand-in for NeoForge's LevelEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LevelEvent extends Event {
    private final ServerLevel level;

    protected LevelEvent(ServerLevel level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /** Posted when a new world picks its spawn; cancelling keeps the spawn a listener set. */
    public static final class CreateSpawnPosition extends LevelEvent implements ICancellableEvent {
        private final LevelData settings;

        public CreateSpawnPosition(ServerLevel level, LevelData settings) {
            super(level);
            this.settings = settings;
        }

        public LevelData getSettings() {
            return settings;
        }
    }
}
