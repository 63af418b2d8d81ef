package games.brennan.dungeontrain.worldgen;

import net.minecraft.server.level.ServerLevel;

/**
 * The cycle in effect at a chunk or block. This fragment mixes nothing into the configured cycle, so
 * it is the configured cycle everywhere.
 */
public final class MixBand {

    private MixBand() {}

    /** The cycle at chunk {@code (chunkX, chunkZ)} of a world with {@code seed}, from {@code base}. */
    public static WorldGenCycle cycleFor(WorldGenCycle base, long seed, int chunkX, int chunkZ) {
        return base;
    }

    /** The cycle at a block of {@code level}. */
    public static WorldGenCycle cycleAtBlock(ServerLevel level, int blockX, int blockZ) {
        return cycleFor(WorldGenCycle.fromConfig(), level.getSeed(), blockX >> 4, blockZ >> 4);
    }
}
