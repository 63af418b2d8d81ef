package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.config.SpheresProgressionConfig;

import java.util.List;

/**
 * The End sky over the spheres band's {@link SpheresProgressionConfig.Segment segments} (of the band less
 * its exit void): over each it fades in across {@code fade} blocks and out across {@code exitFade}.
 */
public final class SpheresSky {

    private SpheresSky() {}

    /** The End sky share at {@code x}, 0..1. */
    public static double endSky(WorldGenCycle cycle, List<SpheresProgressionConfig.Segment> segments, int x,
                                int fade, int exitFade, int exitVoid) {
        long[] span = cycle.spanAt(CycleLayout.Band.SPHERES, x);
        if (span == null) return 0.0;
        double usable = span[1] - exitVoid - span[0];
        double best = 0.0;
        for (SpheresProgressionConfig.Segment s : segments) {
            double from = span[0] + s.from() * usable;
            double to = span[0] + s.to() * usable;
            if (x < from || x >= to) continue;
            best = Math.max(best, Math.min(1.0, Math.min((x - from) / Math.max(1, fade), (to - x) / Math.max(1, exitFade))));
        }
        return best;
    }
}
