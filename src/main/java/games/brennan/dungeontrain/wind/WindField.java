package games.brennan.dungeontrain.wind;

import javax.annotation.Nullable;

/**
 * Turns a {@link WindProfile.Stage}, a {@link Style} and a game tick into a {@link WindSample},
 * deterministically (hash noise over the tick), so server and clients get the same wind. The steady
 * wind wobbles by its flutter; time is cut into slots of {@code 60 s / gustsPerMin}, each holding one
 * sine-shaped gust at a hashed offset and length; the heading wanders, and a gust swings it aside.
 */
public final class WindField {

    /**
     * How a band shapes its stage: {@code steady}, {@code flutter}, {@code gustRate} and {@code gustPeak}
     * scale those of the stage, {@code veer} adds degrees to a gust's swing, {@code pulses} peaks make a gust.
     */
    public record Style(double steady, double flutter, double gustRate, double veer, int pulses, double gustPeak) {
        /** The stage as it stands. */
        public static final Style NORMAL = new Style(1.0, 1.0, 1.0, 0.0, 1, 1.0);
    }

    static final double MAX_GUSTS_PER_MIN = 60.0;
    static final double MAX_GUST_TICKS = 100.0;
    static final double MIN_GUST_TICKS = 2.0;
    /** Ticks over which the steady wind's flutter wobbles once. */
    static final double FLUTTER_TICKS = 60.0;
    private static final double TICKS_PER_MINUTE = 1200.0;

    private WindField() {}

    /** The wind at {@code tick} in {@code stage} (calm when null) by {@code style}, around {@code headingDeg}. */
    public static WindSample sample(@Nullable WindProfile.Stage stage, Style style, double headingDeg, long tick) {
        if (stage == null) return WindSample.CALM;
        double steady = stage.base() * style.steady()
                * (1.0 + stage.flutter() * style.flutter() * noise(tick / FLUTTER_TICKS, 7));
        double rate = Math.min(MAX_GUSTS_PER_MIN, stage.gustsPerMin()) * style.gustRate();
        double gust = 0.0;
        double side = 1.0;
        if (rate > 0) {
            double slot = TICKS_PER_MINUTE / rate;
            long n = (long) Math.floor(tick / slot);
            double len = Math.min(slot, MIN_GUST_TICKS
                    + hash01(n, 2) * (Math.min(MAX_GUST_TICKS, stage.gustTicks()) - MIN_GUST_TICKS));
            double u = (tick - n * slot - hash01(n, 1) * (slot - len)) / len;
            if (u >= 0 && u < 1) gust = Math.abs(Math.sin(Math.PI * Math.max(1, style.pulses()) * u));
            side = hash01(n, 3) < 0.5 ? -1.0 : 1.0;
        }
        double strength = Math.max(0.0, steady + stage.gustStrength() * style.gustPeak() * gust);
        double wanderTicks = Math.max(1.0, stage.wanderSeconds() * 20.0);
        double heading = headingDeg + stage.wander() * noise(tick / wanderTicks, 11)
                + (stage.gustVeer() + style.veer()) * gust * side;
        return new WindSample(strength, gust, Math.toRadians(heading));
    }

    /** Smooth value noise in [-1, 1] over {@code t}, one random knot per whole number. */
    static double noise(double t, long salt) {
        double i = Math.floor(t);
        double f = t - i;
        double s = f * f * (3 - 2 * f);
        double a = hash01((long) i, salt) * 2 - 1;
        double b = hash01((long) i + 1, salt) * 2 - 1;
        return a + (b - a) * s;
    }

    /** A hash of {@code (n, salt)} spread over [0, 1) (SplitMix64's finaliser). */
    static double hash01(long n, long salt) {
        long z = n * 0x9E3779B97F4A7C15L + salt * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (z >>> 11) * 0x1.0p-53;
    }
}
