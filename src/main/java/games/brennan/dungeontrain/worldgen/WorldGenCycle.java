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
}
