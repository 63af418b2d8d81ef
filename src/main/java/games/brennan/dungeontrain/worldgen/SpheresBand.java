package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import games.brennan.dungeontrain.world.DungeonTrainWorldData;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

/**
 * The spheres band: which of the {@link SphereField}'s spheres are placed (those lying wholly inside a
 * {@link CycleLayout.Band#SPHERES} slot) and the field's settings from the config.
 */
public final class SpheresBand {

    /** Share of spheres made of ore. */
    static final double ORE_SHARE = 0.1;
    /** A sphere whose bottom is less than this over the surface is made of the terrain under it. */
    static final int LOW = 24;

    /** The server's field, rebuilt when the seed, the radius or the configured cycle changes. */
    private record ServerField(SphereField.Params params, WorldGenCycle cycle, SphereField field) {}

    private static volatile ServerField serverField;

    private SpheresBand() {}

    /** The field's placement inputs for {@code seed} under the current config. */
    public static SphereField.Params paramsFromConfig(long seed) {
        return new SphereField.Params(seed, DungeonTrainCommonConfig.getSpheresMaxRadius());
    }

    /** The material mix: a share of ore, low spheres of the terrain under them, the rest of stone. */
    public static SphereField.Mixer configMixer(SphereField.SurfaceSampler surface) {
        return (cx, cy, cz, r, roll) -> roll < ORE_SHARE ? SphereField.Source.ORE
                : cy - r - surface.heightAt(cx, cz) < LOW ? SphereField.Source.TERRAIN : SphereField.Source.STONE;
    }

    /** Whether a spheres band lies within {@code half} blocks of {@code x}. */
    public static boolean nearBand(WorldGenCycle cycle, double x, double half) {
        return cycle.overlaps(CycleLayout.Band.SPHERES, x - half, x + half);
    }

    /** The placed spheres of {@code field} whose surface is within {@code reach} of the point. */
    public static List<SphereField.Sphere> spheresNear(SphereField field, WorldGenCycle cycle,
                                                       double x, double y, double z, double reach) {
        return field.near(x, y, z, reach).stream()
                .filter(s -> inBand(cycle, s.cx() - s.r()) && inBand(cycle, s.cx() + s.r()))
                .toList();
    }

    /**
     * The placed spheres of a level near the point: none when spheres are disabled or the world does
     * not start with the train. The server lays the field over the sea-level plane, the same flat
     * surface the client rebuilds it over, so both sides place the same spheres.
     */
    public static List<SphereField.Sphere> spheresNear(ServerLevel level, double x, double y, double z, double reach) {
        if (!DungeonTrainCommonConfig.isSpheresEnabled() || !DungeonTrainWorldData.get(level).startsWithTrain()) {
            return List.of();
        }
        WorldGenCycle base = WorldGenCycle.fromConfig();
        SphereField.Params params = paramsFromConfig(level.getSeed());
        ServerField f = serverField;
        if (f == null || f.cycle() != base || !f.params().equals(params)) {
            int surface = level.getSeaLevel() + 1;
            f = new ServerField(params, base, new SphereField(params, (sx, sz) -> surface, configMixer((sx, sz) -> surface)));
            serverField = f;
        }
        WorldGenCycle cycle = MixBand.cycleAtBlock(level, (int) Math.floor(x), (int) Math.floor(z));
        return spheresNear(f.field(), cycle, x, y, z, reach);
    }

    private static boolean inBand(WorldGenCycle cycle, int x) {
        CycleLayout.Slot slot = cycle.slotAt(x);
        return slot != null && slot.type() == CycleLayout.Band.SPHERES;
    }
}
