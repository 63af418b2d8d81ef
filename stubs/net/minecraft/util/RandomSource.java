/* Stand-in for Minecraft's RandomSource: a source of random doubles. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create() {
        return new Random()::nextDouble;
    }
}
