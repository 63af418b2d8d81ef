package games.brennan.dungeontrain.worldgen;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;

import org.slf4j.Logger;

/**
 * The world cycle: an immutable run of band slots ({@link CycleLayout}) repeating along +X from a
 * start X. Run {@code k} covers {@code [startX + k·period, startX + (k+1)·period)}; before the
 * start there are no bands.
 */
public final class WorldGenCycle {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static volatile WorldGenCycle configured;

    private final String line;
    private final int startX;
    private final CycleLayout layout;

    private WorldGenCycle(String line, int startX, CycleLayout layout) {
        this.line = line;
        this.startX = startX;
        this.layout = layout;
    }

    /**
     * The cycle the config describes: the same instance until {@code cycleLayout} or
     * {@code cycleStartX} change. An invalid layout line falls back to the default one.
     */
    public static WorldGenCycle fromConfig() {
        String line = DungeonTrainCommonConfig.getCycleLayout();
        int startX = DungeonTrainCommonConfig.getCycleStartX();
        WorldGenCycle c = configured;
        if (c != null && c.startX == startX && c.line.equals(line)) return c;
        CycleLayout layout;
        try {
            layout = CycleLayout.parse(line);
        } catch (IllegalArgumentException e) {
            LOGGER.warn("[DungeonTrain] cycleLayout '{}' is invalid ({}); using the default", line, e.getMessage());
            layout = CycleLayout.parse(DungeonTrainCommonConfig.DEFAULT_CYCLE_LAYOUT);
        }
        c = new WorldGenCycle(line, startX, layout);
        configured = c;
        return c;
    }

    public int startX() {
        return startX;
    }

    public CycleLayout layout() {
        return layout;
    }

    /** Blocks in one run. */
    public long period() {
        return layout.period();
    }

    /** The run holding {@code x}; negative before the start. */
    public long cycleIndex(int x) {
        return Math.floorDiv((long) x - startX, period());
    }

    /** The world X that lies {@code basePos} blocks into run {@code run}. */
    public long worldXOfBase(int run, long basePos) {
        return startX + run * period() + basePos;
    }

    /** The slot holding {@code x}, or null before the start. */
    public CycleLayout.Slot slotAt(int x) {
        long run = cycleIndex(x);
        if (run < 0) return null;
        return layout.slot(layout.indexAt((int) (x - worldXOfBase((int) run, 0))));
    }

    /** Whether a band of {@code type} covers some X in {@code [from, to]}. */
    public boolean overlaps(CycleLayout.Band type, double from, double to) {
        long last = cycleIndex((int) Math.floor(to));
        for (long run = Math.max(0, cycleIndex((int) Math.floor(from))); run <= last; run++) {
            for (int i = 0; i < layout.count(); i++) {
                if (layout.slot(i).type() != type) continue;
                long lo = worldXOfBase((int) run, layout.start(i));
                if (lo <= to && lo + layout.length(i) > from) return true;
            }
        }
        return false;
    }

    /** Blocks over which the Nether band fades in at its start and out at its end. */
    static final int NETHER_FADE = 64;

    /** Whether the cycle has ordered slots (always, once parsed). */
    public boolean hasLayout() {
        return layout.count() > 0;
    }

    /** The world X where run {@code cycle} starts, or -1 for a run before the first. */
    public long lapStartX(int cycle) {
        return cycle < 0 ? -1 : worldXOfBase(cycle, 0);
    }

    /** Where the first Upside-down band ends, or {@link Long#MIN_VALUE} with none. */
    public long upsideDownEndX() {
        for (int i = 0; i < layout.count(); i++) {
            if (layout.slot(i).type() == CycleLayout.Band.UPSIDE_DOWN) return worldXOfBase(0, layout.start(i) + layout.length(i));
        }
        return Long.MIN_VALUE;
    }

    /** 1 in a Nether band, falling linearly to 0 over {@link #NETHER_FADE} blocks at its ends. */
    public double netherRamp(int x) {
        long[] span = spanAt(CycleLayout.Band.NETHER, x);
        return span == null ? 0.0 : Math.min(1.0, Math.min(x - span[0], span[1] - x) / (double) NETHER_FADE);
    }

    /** 1 in an End sky band, rising linearly over the {@code offset} blocks before it. */
    public double endSkyRamp(int x, int offset) {
        if (spanAt(CycleLayout.Band.END_SKY, x) != null) return 1.0;
        long[] ahead = offset > 0 ? spanAt(CycleLayout.Band.END_SKY, (long) x + offset) : null;
        return ahead == null || ahead[0] <= x ? 0.0 : 1.0 - (ahead[0] - x) / (double) offset;
    }

    /** In a spheres band's last {@code exitVoid} blocks, the void rising linearly to 1 at its end; else 0. */
    public double spheresVoidReturnRamp(int x, int exitVoid) {
        long[] span = spanAt(CycleLayout.Band.SPHERES, x);
        if (span == null) return 0.0;
        return exitVoid <= 0 ? 0.0 : Math.max(0.0, 1.0 - (span[1] - x) / (double) exitVoid);
    }

    /** The span {@code [from, to)} of the {@code type} band holding {@code x}, or null. */
    long[] spanAt(CycleLayout.Band type, long x) {
        long run = Math.floorDiv(x - startX, period());
        if (run < 0) return null;
        int i = layout.indexAt((int) (x - worldXOfBase((int) run, 0)));
        if (layout.slot(i).type() != type) return null;
        long from = worldXOfBase((int) run, layout.start(i));
        return new long[] {from, from + layout.length(i)};
    }
}
