// Stand-in for Minecraft's RandomSource, written for this project.
package net.minecraft.util;

import java.util.Random;

/**
 * A seeded source of random numbers.
 */
public interface RandomSource {
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public void setSeed(long seed) {
                random.setSeed(seed);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    void setSeed(long seed);

    /**
     * Uniform in [0, 1).
     */
    float nextFloat();

    /**
     * Uniform in [0, bound).
     */
    int nextInt(int bound);
}
