// Stand-in for Minecraft's IntegerProperty: a numbered block state property such as an age.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {
    public static IntegerProperty create(String name, int min, int max) {
        // No range check here; Minecraft throws when min is negative or max not above min.
        return new IntegerProperty(name, min, max);
    }
}
