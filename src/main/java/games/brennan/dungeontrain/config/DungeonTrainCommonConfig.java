package games.brennan.dungeontrain.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config spec ({@code dungeontrain-common.toml}). Each getter falls back to its
 * default when the spec is not loaded.
 */
public final class DungeonTrainCommonConfig {

    public static final boolean DEFAULT_SPHERES_ENABLED = true;
    public static final int DEFAULT_SPHERES_MAX_RADIUS = 40;
    public static final boolean DEFAULT_NETHER_TRANSITION_ENABLED = true;
    public static final boolean DEFAULT_DISINTEGRATION_ENABLED = true;
    public static final int DEFAULT_DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS = 64;
    public static final boolean DEFAULT_SPHERES_END_SKY_ENABLED = true;
    public static final int DEFAULT_SPHERES_END_SKY_FADE_BLOCKS = 256;

    private static final ModConfigSpec.BooleanValue SPHERES_ENABLED;
    private static final ModConfigSpec.IntValue SPHERES_MAX_RADIUS;
    private static final ModConfigSpec.BooleanValue NETHER_TRANSITION_ENABLED;
    private static final ModConfigSpec.BooleanValue DISINTEGRATION_ENABLED;
    private static final ModConfigSpec.IntValue DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS;
    private static final ModConfigSpec.BooleanValue SPHERES_END_SKY_ENABLED;
    private static final ModConfigSpec.IntValue SPHERES_END_SKY_FADE_BLOCKS;

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        SPHERES_ENABLED = b
            .comment("Floating spheres are placed in the spheres band. Default true.")
            .define("spheresEnabled", DEFAULT_SPHERES_ENABLED);
        SPHERES_MAX_RADIUS = b
            .comment("Radius of the largest sphere, in blocks. Default 40.")
            .defineInRange("spheresMaxRadius", DEFAULT_SPHERES_MAX_RADIUS, 8, 64);
        NETHER_TRANSITION_ENABLED = b
            .comment("The Nether band fades in and out over a transition. Default true.")
            .define("netherTransitionEnabled", DEFAULT_NETHER_TRANSITION_ENABLED);
        DISINTEGRATION_ENABLED = b
            .comment("The world disintegrates into the End sky at the end of the cycle. Default true.")
            .define("disintegrationEnabled", DEFAULT_DISINTEGRATION_ENABLED);
        DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS = b
            .comment("Blocks before the End sky band where its sky starts to fade in. Default 64.")
            .defineInRange("disintegrationSkyFadeOffsetBlocks", DEFAULT_DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS, 0, 4096);
        SPHERES_END_SKY_ENABLED = b
            .comment("The End sky shows over the spheres band. Default true.")
            .define("spheresEndSkyEnabled", DEFAULT_SPHERES_END_SKY_ENABLED);
        SPHERES_END_SKY_FADE_BLOCKS = b
            .comment("Blocks over which the End sky fades in over the spheres band. Default 256.")
            .defineInRange("spheresEndSkyFadeBlocks", DEFAULT_SPHERES_END_SKY_FADE_BLOCKS, 0, 4096);
        SpheresGravityConfig.define(b);
        SPEC = b.build();
    }

    private DungeonTrainCommonConfig() {}

    public static boolean isLoaded() {
        return SPEC.isLoaded();
    }

    public static boolean isSpheresEnabled() {
        return isLoaded() ? SPHERES_ENABLED.get() : DEFAULT_SPHERES_ENABLED;
    }

    public static int getSpheresMaxRadius() {
        return isLoaded() ? SPHERES_MAX_RADIUS.get() : DEFAULT_SPHERES_MAX_RADIUS;
    }

    public static boolean isNetherTransitionEnabled() {
        return isLoaded() ? NETHER_TRANSITION_ENABLED.get() : DEFAULT_NETHER_TRANSITION_ENABLED;
    }

    public static boolean isDisintegrationEnabled() {
        return isLoaded() ? DISINTEGRATION_ENABLED.get() : DEFAULT_DISINTEGRATION_ENABLED;
    }

    public static int getDisintegrationSkyFadeOffsetBlocks() {
        return isLoaded() ? DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS.get() : DEFAULT_DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS;
    }

    public static boolean isSpheresEndSkyEnabled() {
        return isLoaded() ? SPHERES_END_SKY_ENABLED.get() : DEFAULT_SPHERES_END_SKY_ENABLED;
    }

    public static int getSpheresEndSkyFadeBlocks() {
        return isLoaded() ? SPHERES_END_SKY_FADE_BLOCKS.get() : DEFAULT_SPHERES_END_SKY_FADE_BLOCKS;
    }
}
