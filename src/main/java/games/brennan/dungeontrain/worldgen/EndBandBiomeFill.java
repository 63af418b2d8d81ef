package games.brennan.dungeontrain.worldgen;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import games.brennan.dungeontrain.util.LogFirstN;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

import org.slf4j.Logger;

/**
 * Makes the End-band biome fill cheaper by reading each quart column once when the
 * biome source is shown not to vary with height.
 *
 * <p>A source is memoised per column only after {@link #isFlat} finds it identical at
 * every probed height over a seeded sample of columns; a source that varies with Y is
 * read straight.
 *
 * <p>{@code DT_END_BAND_MEMO_VERIFY=1} shadow-checks every memoised answer against the
 * live source.
 */
public final class EndBandBiomeFill {

    private EndBandBiomeFill() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // ---------------------------------------------------------------------
    // Flatness probe sizing.
    // ---------------------------------------------------------------------

    /** Quart-columns sampled by the flatness probe. */
    static final int PROBE_COLUMNS = 48;

    /** Quart-altitudes compared in each probed column. */
    static final int[] PROBE_QUART_YS = {0, 8, 16, 24, 31};

    /** Half-width, in quarts, of the square the probe columns are drawn from. */
    static final int PROBE_RADIUS_QUARTS = 256;

    // ---------------------------------------------------------------------
    // The Y-flatness verdict, keyed per source.
    // ---------------------------------------------------------------------

    private static final Map<BiomeSource, Boolean> VERDICTS = new ConcurrentHashMap<>();

    /**
     * Read once at class load. Only the exact value "1" turns verification on.
     */
    private static final boolean VERIFY = "1".equals(System.getenv("DT_END_BAND_MEMO_VERIFY"));
    private static final AtomicLong MISMATCHES = new AtomicLong();
    private static final AtomicLong VERIFIED = new AtomicLong();
    private static final LogFirstN MISMATCH_LOG = new LogFirstN(20);

    @FunctionalInterface
    public interface Lookup<T> {
        T at(int quartX, int quartY, int quartZ);
    }

    /**
     * Reads the source at every {@link #PROBE_QUART_YS height} of {@link #PROBE_COLUMNS}
     * seeded random columns within {@link #PROBE_RADIUS_QUARTS} of the centre, and
     * reports whether each column returns the same value at all of them.
     */
    static <T> boolean isFlat(Lookup<T> source, long seed, int centreQx, int centreQz) {
        // Seeded, so the same seed and centre always probe the same columns and give the same
        // verdict.
        Random random = new Random(seed);
        for (int i = 0; i < PROBE_COLUMNS; i++) {
            // nextInt(2 * 256 + 1) - 256 gives an offset in [-256, 256] inclusive.
            int qx = centreQx + random.nextInt(2 * PROBE_RADIUS_QUARTS + 1) - PROBE_RADIUS_QUARTS;
            int qz = centreQz + random.nextInt(2 * PROBE_RADIUS_QUARTS + 1) - PROBE_RADIUS_QUARTS;
            // The first height is the reference. One differing height in any column ends the probe
            // with false. A source that varies only in columns or heights the probe skips is still
            // judged flat, which VERIFY can reveal.
            T column = source.at(qx, PROBE_QUART_YS[0], qz);
            for (int r = 1; r < PROBE_QUART_YS.length; r++) {
                if (!Objects.equals(column, source.at(qx, PROBE_QUART_YS[r], qz))) return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------------
    // The column memo: source-agnostic.
    // ---------------------------------------------------------------------

    /**
     * Memoises a lookup by {@code (qx, qz)}, ignoring the quart height. Misses are
     * counted so the number of distinct columns read can be checked.
     */
    public static final class ColumnMemo<T> implements Lookup<T> {
        private final Lookup<T> source;
        /**
         * Plain HashMap and int counter, with no synchronisation.
         */
        private final Map<Long, T> memo = new HashMap<>(512);
        private int misses;

        public ColumnMemo(Lookup<T> source) {
            this.source = Objects.requireNonNull(source);
        }

        @Override
        public T at(int quartX, int quartY, int quartZ) {
            // ChunkPos.asLong just packs two ints, here quart X and Z. Y is left out of the key,
            // so the first height read answers for the whole column.
            long key = ChunkPos.asLong(quartX, quartZ);
            T cached = memo.get(key);
            // A null from the source is never stored. It is re-read on every call, and each read
            // counts as another miss.
            if (cached == null) {
                cached = source.at(quartX, quartY, quartZ);
                memo.put(key, cached);
                misses++;
            }
            return cached;
        }

        /** Distinct columns actually read. */
        public int misses() {
            return misses;
        }
    }

    /**
     * The source to read. Returns {@code source} unchanged unless the probe around
     * {@code near} finds it Y-flat, in which case a column-memoised view is returned.
     *
     * <p>The probe runs once per source and the verdict is logged.
     */
    public static BiomeSource memoised(BiomeSource source, Climate.Sampler sampler, long seed, ChunkPos near) {
        // Threads racing on a new source may each run the probe. putIfAbsent lets only the first
        // one log, and each thread uses its own verdict.
        Boolean flat = VERDICTS.get(source);
        if (flat == null) {
            boolean verdict = isFlat((qx, qy, qz) -> source.getNoiseBiome(qx, qy, qz, sampler),
                    seed, QuartPos.fromBlock(near.getMinBlockX()), QuartPos.fromBlock(near.getMinBlockZ()));
            if (VERDICTS.putIfAbsent(source, verdict) == null) {
                if (verdict) {
                    LOGGER.info("[DungeonTrain] End-band biome source {} is Y-flat; samples read each column once",
                            source.getClass().getSimpleName());
                } else {
                    LOGGER.warn("[DungeonTrain] End-band biome source {} varies with height; samples read every quart",
                            source.getClass().getSimpleName());
                }
            }
            flat = verdict;
        }
        // A fresh Memoised on every call, so cached columns live only as long as the returned view
        // and are never shared between calls.
        return flat ? new Memoised(source, sampler) : source;
    }

    /**
     * Drops every verdict, so the next memoised call re-probes. Until then the map keeps each
     * source it has seen.
     */
    public static void clear() {
        VERDICTS.clear();
    }

    /**
     * Column-memoised view of a live source. Delegates {@code possibleBiomes} so the set
     * of biomes it can emit is unchanged. Sample-only: its codec throws if used.
     */
    private static final class Memoised extends BiomeSource {
        /**
         * Any attempt to produce a value through this codec throws, so the view cannot be written
         * or read as data.
         */
        private final MapCodec<Memoised> codec = MapCodec.unit(
                () -> {
                    throw new UnsupportedOperationException(
                            "End-band memoised biome source is sample-only and never serialised");
                });

        private final BiomeSource live;
        private final ColumnMemo<Holder<Biome>> memo;

        private Memoised(BiomeSource live, Climate.Sampler sampler) {
            this.live = live;
            this.memo = new ColumnMemo<>((qx, qy, qz) -> live.getNoiseBiome(qx, qy, qz, sampler));
        }

        @Override
        protected MapCodec<? extends BiomeSource> codec() {
            return codec;
        }

        @Override
        protected Stream<Holder<Biome>> collectPossibleBiomes() {
            // Delegated so possibleBiomes matches the live source exactly.
            return live.possibleBiomes().stream();
        }

        @Override
        public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
            Holder<Biome> answer = memo.at(quartX, quartY, quartZ);
            if (VERIFY) verify(answer, quartX, quartY, quartZ, sampler);
            return answer;
        }

        private void verify(Holder<Biome> answer, int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
            // Every verified call also reads the live source, so VERIFY gives up the saving the
            // memo exists for.
            Holder<Biome> truth = live.getNoiseBiome(quartX, quartY, quartZ, sampler);
            long n = VERIFIED.incrementAndGet();
            if (!Objects.equals(answer, truth)) {
                long m = MISMATCHES.incrementAndGet();
                MISMATCH_LOG.error(LOGGER,
                        "[DungeonTrain] End-band memo mismatch #" + m
                                + " at quart (" + quartX + ", " + quartY + ", " + quartZ + "): memo "
                                + answer.unwrapKey().map(k -> k.location().toString()).orElse("?")
                                + " live " + truth.unwrapKey().map(k -> k.location().toString()).orElse("?"),
                        null);
            }
            // A progress line every 100,000 checks, with the running mismatch total.
            if (n % 100_000 == 0) {
                LOGGER.info("[DungeonTrain] End-band memo verify: {} checked, {} mismatches", n, MISMATCHES.get());
            }
        }
    }
}
