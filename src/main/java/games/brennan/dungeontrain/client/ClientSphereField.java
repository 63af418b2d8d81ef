package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import games.brennan.dungeontrain.worldgen.MixBand;
import games.brennan.dungeontrain.worldgen.SphereField;
import games.brennan.dungeontrain.worldgen.SpheresBand;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

import java.util.List;

/**
 * Client-side copy of the {@link SphereField}, built from the replicated generation seed so the local
 * player can find the spheres near them. The field is cached and rebuilt lazily after a re-seed or when
 * the configured base {@link WorldGenCycle} changes.
 */
public final class ClientSphereField {

    /** Flat surface at y=64 used in place of real terrain when building the field. */
    private static final SphereField.SurfaceSampler FLAT = (x, z) -> 64;

    /**
     * Only update sets this; until then the seed has not arrived and spheresNear always returns an
     * empty list.
     */
    private static volatile boolean synced;
    private static volatile long seed;
    private static volatile SphereField field;
    private static volatile WorldGenCycle fieldCycle;

    private ClientSphereField() {}

    /**
     * Stores a newly received generation seed and drops any cached field so it is rebuilt lazily.
     */
    public static void update(long generationSeed) {
        seed = generationSeed;
        synced = true;
        // fieldCycle is left alone on purpose: a null field alone makes fieldFor rebuild from the
        // new seed.
        field = null;
    }

    /** Resets to the inert default. */
    public static void reset() {
        synced = false;
        field = null;
        fieldCycle = null;
    }

    /**
     * Spheres within {@code reach} of {@code (playerX, playerY, playerZ)} — empty when no seed has been
     * received, when {@link ClientVoidBand#startsWithTrain} is false, or when spheres are disabled.
     */
    public static List<SphereField.Sphere> spheresNear(double playerX, double playerY, double playerZ, double reach) {
        if (!synced || !ClientVoidBand.startsWithTrain() || !DungeonTrainCommonConfig.isSpheresEnabled()) return List.of();
        WorldGenCycle baseCycle = WorldGenCycle.fromConfig();
        // Chunk coordinates of the queried point.
        int chunkX = (int) Math.floor(playerX) >> 4;
        int chunkZ = (int) Math.floor(playerZ) >> 4;
        // The per-chunk cycle is worked out on every query; only the base cycle keys the cached
        // field.
        WorldGenCycle cycle = MixBand.cycleFor(baseCycle, seed, chunkX, chunkZ);
        return SpheresBand.spheresNear(fieldFor(baseCycle), cycle, playerX, playerY, playerZ, reach);
    }

    private static SphereField fieldFor(WorldGenCycle baseCycle) {
        SphereField f = field;
        // Cycles are compared by reference, so a changed configured base cycle forces a rebuild.
        if (f != null && fieldCycle == baseCycle) return f;
        f = new SphereField(SpheresBand.paramsFromConfig(seed), FLAT, SpheresBand.configMixer(FLAT));
        field = f;
        fieldCycle = baseCycle;
        return f;
    }
}
