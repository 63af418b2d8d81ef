package games.brennan.dungeontrain.worldgen;

import java.util.List;

public final class SphereGravity {
    public static final double VANILLA_G = 0.08;
    public static final double FULL_SIZE_RADIUS = 40.0;
    public static final double MIN_SIZE = 0.15;
    public static final double MAX_SPEED_TOWARD = 0.6;
    /** The {@code hold} at which the falloff is linear. */
    static final double LINEAR_HOLD = 1.0;

    private SphereGravity() {}

    /**
     * A gravity pull as a 3-vector (toward the sphere centre). A value type with no Minecraft
     * dependency.
     */
    public record Pull(double x, double y, double z) {
        public static final Pull ZERO = new Pull(0.0, 0.0, 0.0);

        public double length() {
            return Math.sqrt(x * x + y * y + z * z);
        }

        public Pull scale(double k) {
            return k == 1.0 ? this : new Pull(x * k, y * k, z * k);
        }

        public boolean isZero() {
            return x == 0.0 && y == 0.0 && z == 0.0;
        }
    }

    /** Acceleration on an entity resting ON the surface of a {@code r}-radius sphere. */
    public static double surfacePull(int r, double strength) {
        // r / 40 clamped to [0.15, 1]. Example: r = 20 gives 0.5, so strength 1 pulls 0.04 per
        // tick. Spheres with r at or below 6 all use 0.15.
        double size = Math.max(MIN_SIZE, Math.min(1.0, r / FULL_SIZE_RADIUS));
        return strength * VANILLA_G * size;
    }

    /** {@link #pullAt(double, int, double, double, double)} at the linear default. */
    public static double pullAt(double d, int r, double strength, double reachRadii) {
        return pullAt(d, r, strength, reachRadii, LINEAR_HOLD);
    }

    /**
     * The acceleration at distance {@code d} from a {@code r}-radius sphere's centre: {@code g}
     * inside the sphere, then eased out over the falloff band to {@code 0} at {@code reachRadii}·r.
     *
     * <p>The ease is {@code 1 - t^hold} over the band, with {@code hold} clamped to at least
     * {@code 1}; {@code hold = 1} is a linear ramp, larger values keep the pull strong further
     * past the surface.
     */
    public static double pullAt(double d, int r, double strength, double reachRadii, double hold) {
        // Also guarantees r > 0 before the division below.
        if (r <= 0 || strength <= 0.0) return 0.0;
        double g = surfacePull(r, strength);
        if (d < r) return g;
        // A reachRadii below 1 acts as 1. Reach then equals r, and the pull drops from g straight
        // to 0 at the surface.
        double reach = Math.max(1.0, reachRadii) * r;
        if (d >= reach) return 0.0;
        // t runs over [0,1) across the band. reach > r holds here, because d >= r and d < reach.
        // Example: r = 10, reachRadii 3, d = 20 gives t = 0.5, so the pull is g * 0.5 at hold 1
        // and g * 0.75 at hold 2.
        double t = (d - r) / (reach - r);
        return g * (1.0 - Math.pow(t, Math.max(LINEAR_HOLD, hold)));
    }

    /**
     * The head-on-speed ease: 1 for an entity at rest or moving away from the sphere, falling to 0
     * as its speed toward it reaches {@link #MAX_SPEED_TOWARD}.
     */
    static double speedEase(double speedToward) {
        if (speedToward <= 0.0) return 1.0;
        // Example: 0.3 toward the sphere gives 0.5, and 0.6 or more gives 0.
        return Math.max(0.0, 1.0 - speedToward / MAX_SPEED_TOWARD);
    }

    /**
     * How far past the surface of a sphere of radius {@code rMax} its pull reaches:
     * {@code (reachRadii - 1) · rMax}, never negative.
     */
    public static double lookupReach(int rMax, double reachRadii) {
        // Example: rMax 40, reachRadii 3 gives 80. A negative rMax counts as 0.
        return Math.max(0.0, reachRadii - 1.0) * Math.max(0, rMax);
    }

    /**
     * The acceleration on an entity at {@code (x, y, z)} moving with velocity {@code (vx, vy, vz)},
     * summed over the <b>{@link #MAX_SPHERES} strongest pulls</b> only.
     *
     * <p>Per sphere it is the {@link #pullAt distance curve} times a {@link #speedEase speed ease},
     * along the entity→sphere direction. A {@code held} entity also drops any sphere whose surface it
     * is within {@code STAND_MARGIN} of; a free-flying one is pulled by it regardless.
     *
     * @param spheres  the spheres already in reach
     * @param strength server tuning multiplier on every pull
     * @param reachRadii reach in multiples of r
     * @param hold     the falloff's near-surface hold ({@link #pullAt})
     */
    public static Pull pull(List<SphereField.Sphere> spheres, double x, double y, double z,
                            double vx, double vy, double vz, boolean held, double strength, double reachRadii) {
        return pull(spheres, x, y, z, vx, vy, vz, held, strength, reachRadii, LINEAR_HOLD);
    }

    public static Pull pull(List<SphereField.Sphere> spheres, double x, double y, double z,
                            double vx, double vy, double vz, boolean held,
                            double strength, double reachRadii, double hold) {
        if (spheres.isEmpty() || strength <= 0.0) return Pull.ZERO;
        // The three strongest pulls, kept as parallel arrays sorted by magnitude.
        double[] mag = new double[MAX_SPHERES];
        double[] px = new double[MAX_SPHERES];
        double[] py = new double[MAX_SPHERES];
        double[] pz = new double[MAX_SPHERES];
        int kept = 0;
        for (SphereField.Sphere s : spheres) {
            // The + 0.5 aims at the middle of the centre block, not its corner.
            double dx = s.cx() + 0.5 - x;
            double dy = s.cy() + 0.5 - y;
            double dz = s.cz() + 0.5 - z;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Too close to form a direction. Dividing by d would blow up.
            if (d < 1.0e-6) continue;
            if (held && d <= s.r() + STAND_MARGIN) continue; // on it — stand, don't launch
            double ux = dx / d;
            double uy = dy / d;
            double uz = dz / d;
            // The dot product with the unit vector is the speed toward this sphere. A negative
            // value means moving away.
            double ease = speedEase(vx * ux + vy * uy + vz * uz);
            if (ease <= 0.0) continue; // flying at it too fast
            double a = pullAt(d, s.r(), strength, reachRadii, hold) * ease;
            if (a <= 0.0) continue;
            // When full, a pull equal to the weakest kept one is dropped, so on ties the earlier
            // sphere wins.
            if (kept == MAX_SPHERES && a <= mag[MAX_SPHERES - 1]) continue; // not among the three strongest
            // When all three slots are used, insertion starts at the last slot and overwrites the
            // weakest.
            int i = Math.min(kept, MAX_SPHERES - 1);
            // Strict < leaves equal magnitudes ahead of the newcomer.
            while (i > 0 && mag[i - 1] < a) { // sort descending, inserting in place
                mag[i] = mag[i - 1]; px[i] = px[i - 1]; py[i] = py[i - 1]; pz[i] = pz[i - 1];
                i--;
            }
            mag[i] = a; px[i] = ux * a; py[i] = uy * a; pz[i] = uz * a;
            if (kept < MAX_SPHERES) kept++;
        }
        if (kept == 0) return Pull.ZERO;
        double ax = 0.0;
        double ay = 0.0;
        double az = 0.0;
        for (int i = 0; i < kept; i++) {
            ax += px[i];
            ay += py[i];
            az += pz[i];
        }
        // A vector sum: opposing pulls cancel, and aligned ones can reach three times one sphere's
        // g.
        return new Pull(ax, ay, az);
    }

    /**
     * Stand-on allowance: a held entity already within this far of a sphere's surface is ON it and is
     * no longer pulled by it. A free-flying entity is pulled regardless — see {@link #pull}.
     */
    public static final double STAND_MARGIN = 3.0;

    /** Only the few strongest sphere pulls act at once. */
    public static final int MAX_SPHERES = 3;
}
