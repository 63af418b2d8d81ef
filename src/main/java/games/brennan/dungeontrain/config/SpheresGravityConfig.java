package games.brennan.dungeontrain.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config for the SPHERES band's local gravity: spheres pull things towards them, on top of
 * normal gravity. Each field falls back to its default when the spec is not loaded.
 */
public final class SpheresGravityConfig {

    /**
     * Fallbacks the getters return until the common spec is loaded; define passes the same values
     * as the spec defaults.
     */
    public static final boolean DEFAULT_ENABLED = true;
    public static final double DEFAULT_STRENGTH = 0.6;

    /** Default power of the falloff curve (higher holds strong near the surface and drops later). */
    public static final double DEFAULT_HOLD = 3.0;

    /** Lower bound for the falloff power; 1 is a straight linear ramp. */
    public static final double MIN_HOLD = 1.0;

    /** Upper bound for the falloff power. */
    public static final double MAX_HOLD = 8.0;

    /** Default reach of a sphere's gravity, in multiples of its radius from the centre. */
    public static final double DEFAULT_REACH_RADII = 4.0;

    /** Bounds for the reach multiplier: from the surface (1) out to eight radii. */
    public static final double MIN_REACH_RADII = 1.0;
    public static final double MAX_REACH_RADII = 8.0;

    /**
     * Default share of the pull felt out on the train; the spec limits it to 0..1.
     */
    public static final double DEFAULT_RIDER_FACTOR = 0.3;

    /**
     * Null until define runs. loaded() checks only enabled, so define must assign all five
     * together.
     */
    private static ModConfigSpec.BooleanValue enabled;
    private static ModConfigSpec.DoubleValue strength;
    private static ModConfigSpec.DoubleValue hold;
    private static ModConfigSpec.DoubleValue reachRadii;
    private static ModConfigSpec.DoubleValue riderFactor;

    private SpheresGravityConfig() {}

    /**
     * The quoted keys are the names stored in the config file, so renaming one stops an existing
     * value being read and brings back the default.
     */
    static void define(ModConfigSpec.Builder b) {
        enabled = b
            .comment(
                "Spheres in the spheres band have gravity: each pulls players, mobs, dropped items, XP and",
                "projectiles toward its centre, on top of normal gravity. The pull stops while you are",
                "standing or swimming on or in a sphere, and comes back when you jump. Default true.")
            .define("spheresGravityEnabled", DEFAULT_ENABLED);

        strength = b
            .comment(
                "Pull at a sphere's surface as a multiple of normal gravity, for the largest sphere",
                "(radius 40); smaller spheres pull proportionally less. Inside the sphere the pull stays",
                "at this surface value, never stronger. 0 = off. Default 0.6.")
            .defineInRange("spheresGravityStrength", DEFAULT_STRENGTH, 0.0, 10.0);

        // The quoted figures fit a falloff of 1 - t^hold, with t going from 0 at the surface to 1
        // at the reach: 1 - 0.5^3 = 0.875 and 1 - 0.8^3 = 0.488.
        hold = b
            .comment(
                "How the pull drops off between the surface and the reach: slow at first, fast at the",
                "end. 1 = a straight ramp down. 3 = still 88% of the surface pull half way out and about",
                "half at 80%, then falls away quickly. Higher holds on longer and drops harder. Default 3.")
            .defineInRange("spheresGravityHold", DEFAULT_HOLD, MIN_HOLD, MAX_HOLD);

        // With the default of 4, a radius-40 sphere pulls out to 160 from its centre; at the
        // minimum of 1 the pull ends at the surface.
        reachRadii = b
            .comment(
                "How far a sphere's pull reaches, in multiples of its radius from its centre; the pull",
                "is gone at this edge (see spheresGravityHold for the shape). Default 4.0.")
            .defineInRange("spheresGravityReachRadii", DEFAULT_REACH_RADII, MIN_REACH_RADII, MAX_REACH_RADII);

        riderFactor = b
            .comment(
                "Fraction of the pull felt by anyone out on the train (a roof, a flatbed). Inside a",
                "carriage, under its roof, nothing is felt. Default 0.3.")
            .defineInRange("spheresGravityRiderFactor", DEFAULT_RIDER_FACTOR, 0.0, 1.0);
    }

    /**
     * The getters can be called before the config loads or before define has run, and get the
     * defaults instead of a null.
     */
    private static boolean loaded() {
        return DungeonTrainCommonConfig.isLoaded() && enabled != null;
    }

    public static boolean enabled() {
        return loaded() ? enabled.get() : DEFAULT_ENABLED;
    }

    public static double strength() {
        return loaded() ? strength.get() : DEFAULT_STRENGTH;
    }

    public static double hold() {
        return loaded() ? hold.get() : DEFAULT_HOLD;
    }

    public static double reachRadii() {
        return loaded() ? reachRadii.get() : DEFAULT_REACH_RADII;
    }

    public static double riderFactor() {
        return loaded() ? riderFactor.get() : DEFAULT_RIDER_FACTOR;
    }
}
