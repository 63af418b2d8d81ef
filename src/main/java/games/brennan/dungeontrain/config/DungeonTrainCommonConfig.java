/*
 * Builds one ModConfigSpec in a static initializer: first its own entries, then those that
 * SpheresGravityConfig and SpheresProgressionConfig add to the same builder, then build, so all of
 * them share the one file. Each getter reads its value only once the spec is loaded and otherwise
 * returns the matching public default, so code that runs before the config loads still gets usable
 * values.
 */
package games.brennan.dungeontrain.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config spec ({@code dungeontrain-common.toml}). Each getter falls back to its
 * default when the spec is not loaded.
 */
public final class DungeonTrainCommonConfig {

    /**
     * The DEFAULT constants serve twice, as the spec's defaults and as the getters' fallbacks; the
     * comment strings below repeat them as text, so a change here must be mirrored there.
     */
    public static final boolean DEFAULT_SPHERES_ENABLED = true;
    public static final int DEFAULT_SPHERES_MAX_RADIUS = 40;
    public static final boolean DEFAULT_NETHER_TRANSITION_ENABLED = true;
    public static final boolean DEFAULT_DISINTEGRATION_ENABLED = true;
    public static final int DEFAULT_DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS = 64;
    public static final boolean DEFAULT_SPHERES_END_SKY_ENABLED = true;
    public static final int DEFAULT_SPHERES_END_SKY_FADE_BLOCKS = 256;
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:8765";
    /** Every band the mod reads, once each; the legacy slot takes a different legacy style on each run. */
    public static final String DEFAULT_CYCLE_LAYOUT = "overworld:1024, upside_down:512, nether:768, "
            + "legacy:768/caves_of_chaos/skylands/floating, spheres:1024, sunk:512, end_sky:512";
    /**
     * With the default layout one pass covers 1024+512+768+768+1024+512+512 = 5120 blocks, so,
     * going by the layout's own description, from a start X of 0 the second pass begins at 5120.
     */
    public static final int DEFAULT_CYCLE_START_X = 0;

    /**
     * Each handle is assigned once in the static block and read only through the getters below.
     */
    private static final ModConfigSpec.BooleanValue SPHERES_ENABLED;
    private static final ModConfigSpec.IntValue SPHERES_MAX_RADIUS;
    private static final ModConfigSpec.BooleanValue NETHER_TRANSITION_ENABLED;
    private static final ModConfigSpec.BooleanValue DISINTEGRATION_ENABLED;
    private static final ModConfigSpec.IntValue DISINTEGRATION_SKY_FADE_OFFSET_BLOCKS;
    private static final ModConfigSpec.BooleanValue SPHERES_END_SKY_ENABLED;
    private static final ModConfigSpec.IntValue SPHERES_END_SKY_FADE_BLOCKS;
    private static final ModConfigSpec.ConfigValue<String> SERVICE_URL;
    private static final ModConfigSpec.ConfigValue<String> CYCLE_LAYOUT;
    private static final ModConfigSpec.IntValue CYCLE_START_X;

    /**
     * Built after every define call, the two helper configs included, because entries added after
     * building would not belong to it.
     */
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        SPHERES_ENABLED = b
            .comment("Floating spheres are placed in the spheres band. Default true.")
            .define("spheresEnabled", DEFAULT_SPHERES_ENABLED);
        // Values outside 8 to 64 in the file are corrected by the spec rather than used as
        // written.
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
        SERVICE_URL = b
            .comment("Base address of the Dungeon Train web service (support page, community rewards, analytics).")
            .define("serviceUrl", DEFAULT_SERVICE_URL);
        // Stored as free text: the spec checks no format, so a malformed layout passes through to
        // whatever parses it.
        CYCLE_LAYOUT = b
            .comment("The bands the world repeats along +X, in order, as type:length in blocks, each optionally",
                "followed by /style for each run in turn (repeating), e.g. legacy:768/caves_of_chaos/skylands.",
                "Types: overworld, upside_down, nether, legacy, spheres, sunk, end_sky.",
                "Styles: vanilla, caves_of_chaos, skylands, floating.")
            .define("cycleLayout", DEFAULT_CYCLE_LAYOUT);
        // Bounded to plus or minus 1,000,000 so the start stays within a sane range of world X.
        CYCLE_START_X = b
            .comment("X where the first run of the cycle starts. Default 0.")
            .defineInRange("cycleStartX", DEFAULT_CYCLE_START_X, -1_000_000, 1_000_000);
        // SpheresProgressionConfig.define stores its handles in static fields, so these calls must
        // run here, before build, for its getters to see loaded values.
        SpheresGravityConfig.define(b);
        SpheresProgressionConfig.define(b);
        SPEC = b.build();
    }

    private DungeonTrainCommonConfig() {}

    /**
     * True once the config file has been read into the spec; until then every getter below takes
     * its default branch.
     */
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

    public static String getServiceUrl() {
        return isLoaded() ? SERVICE_URL.get() : DEFAULT_SERVICE_URL;
    }

    public static String getCycleLayout() {
        return isLoaded() ? CYCLE_LAYOUT.get() : DEFAULT_CYCLE_LAYOUT;
    }

    public static int getCycleStartX() {
        return isLoaded() ? CYCLE_START_X.get() : DEFAULT_CYCLE_START_X;
    }
}
