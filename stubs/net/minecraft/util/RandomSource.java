// Stand-in for Minecraft's RandomSource (net.minecraft.util.RandomSource): a level's random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextDouble;
    }

    double nextDouble();
}
