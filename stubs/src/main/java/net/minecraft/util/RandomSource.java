// Stand-in for Minecraft's RandomSource: a seedable random number source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public int nextIntBetweenInclusive(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public long nextLong() {
        return random.nextLong();
    }

    public double nextDouble() {
        return random.nextDouble();
    }
}
