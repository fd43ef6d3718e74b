// Stand-in for Minecraft's StatType: a kind of statistic, such as the custom ones.
package net.minecraft.stats;

public final class StatType<T> {
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
