package games.brennan.dungeontrain.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config for how the spheres band progresses: its stretches under the End sky, their fade-out, and
 * the void at its exit. Each getter falls back to its default when the spec is not loaded.
 */
public final class SpheresProgressionConfig {

    /** A stretch of the spheres band (less its exit void), as fractions of it from 0 to 1. */
    public record Segment(double from, double to) {}

    public static final String DEFAULT_SEGMENTS = "0.5-1.0";
    public static final int DEFAULT_END_SKY_EXIT_FADE_BLOCKS = 64;
    public static final int DEFAULT_EXIT_VOID_BLOCKS = 128;

    private static ModConfigSpec.ConfigValue<String> segments;
    private static ModConfigSpec.IntValue endSkyExitFadeBlocks;
    private static ModConfigSpec.IntValue exitVoidBlocks;

    private SpheresProgressionConfig() {}

    static void define(ModConfigSpec.Builder b) {
        segments = b
            .comment("Stretches of the spheres band (before its exit void) under the End sky, as from-to fractions. Default 0.5-1.0.")
            .define("spheresEndSkySegments", DEFAULT_SEGMENTS);
        endSkyExitFadeBlocks = b
            .comment("Blocks over which the End sky fades out at each stretch's end. Default 64.")
            .defineInRange("spheresEndSkyExitFadeBlocks", DEFAULT_END_SKY_EXIT_FADE_BLOCKS, 0, 4096);
        exitVoidBlocks = b
            .comment("Blocks at the spheres band's end where the ground gives way to the void. Default 128.")
            .defineInRange("spheresExitVoidBlocks", DEFAULT_EXIT_VOID_BLOCKS, 0, 4096);
    }

    private static boolean loaded() {
        return DungeonTrainCommonConfig.isLoaded() && segments != null;
    }

    /** The End sky stretches; the default ones when the setting cannot be read. */
    public static List<Segment> segments() {
        List<Segment> out = new ArrayList<>();
        try {
            for (String part : (loaded() ? segments.get() : DEFAULT_SEGMENTS).split(",")) {
                String[] ends = part.strip().split("-");
                out.add(new Segment(Double.parseDouble(ends[0]), Double.parseDouble(ends[1])));
            }
            return out;
        } catch (RuntimeException e) {
            return List.of(new Segment(0.5, 1.0));
        }
    }

    public static int endSkyExitFadeBlocks() {
        return loaded() ? endSkyExitFadeBlocks.get() : DEFAULT_END_SKY_EXIT_FADE_BLOCKS;
    }

    public static int exitVoidBlocks() {
        return loaded() ? exitVoidBlocks.get() : DEFAULT_EXIT_VOID_BLOCKS;
    }
}
