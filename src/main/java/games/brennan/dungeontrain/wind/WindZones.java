package games.brennan.dungeontrain.wind;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import games.brennan.dungeontrain.config.SpheresProgressionConfig;
import games.brennan.dungeontrain.worldgen.NetherBandBiomes;
import games.brennan.dungeontrain.worldgen.SpheresSky;
import games.brennan.dungeontrain.worldgen.SunkZone;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;
import games.brennan.dungeontrain.worldgen.legacy.LegacyBandKind;
import games.brennan.dungeontrain.worldgen.legacy.LegacyBands;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Per-location exposure of the wind to the procedural world-gen bands, read from the
 * column ramps of each band.
 */
public final class WindZones {

    /**
     * Cave biomes are fully sheltered: deepDarkFactor returns this for any CAVE_POST biome, which
     * zeroes that factor.
     */
    static final double NETHER_FACTOR = 0.0;
    static final double CAVE_FACTOR = 0.0;
    private WindZones() {}

    /**
     * Returns 1.0 in open Overworld. Each ramp in [0,1] removes its share, and the sunk zone
     * multiplies by 1.5, so the result lies in [0, 1.5].
     */
    public static double bandFactor(double worldX) {
        // Math.floor rather than an int cast, so -0.5 maps to column -1. A cast would truncate
        // toward zero and give column 0.
        int x = (int) Math.floor(worldX);
        WorldGenCycle cycle = WorldGenCycle.fromConfig();
        double end = endSky(cycle, x);
        double nether = nether(cycle, x);
        double spheres = spheresVoid(cycle, x);
        // Columns inside the sunk zone get stronger wind.
        double high = isHighUp(cycle, x) ? HIGH_UP_FACTOR : 1.0;
        // Example: end 0.5, nether 0, spheres 0 inside the sunk zone gives 0.5 * 1 * 1 * 1.5 =
        // 0.75. Any ramp at 1 zeroes the wind whatever the height factor is.
        return (1.0 - end) * (1.0 - nether) * (1.0 - spheres) * high;
    }

    /**
     * Wind style for the open-sky legacy bands (caves of chaos, skylands and floating).
     */
    public static final WindField.Style SKY_STYLE =
            new WindField.Style(0.50, 0.50, 3.0, 18.0, 3, 1.8);

    /** The wind style at this column's band. */
    public static WindField.Style styleAt(double worldX) {
        return isSky(WorldGenCycle.fromConfig(), (int) Math.floor(worldX)) ? SKY_STYLE : WindField.Style.NORMAL;
    }

    /** Open sky at the player's band — where {@link #SKY_STYLE} is standing in. */
    public static boolean isSkyAt(double worldX) {
        return isSky(WorldGenCycle.fromConfig(), (int) Math.floor(worldX));
    }

    /**
     * Any one of the three legacy slots counts as open sky.
     */
    private static boolean isSky(WorldGenCycle cycle, int x) {
        return LegacyBands.isInSlot(cycle, LegacyBandKind.CAVES_OF_CHAOS, x)
                || LegacyBands.isInSlot(cycle, LegacyBandKind.SKYLANDS, x)
                || LegacyBands.isInSlot(cycle, LegacyBandKind.FLOATING, x);
    }

    /** Wind multiplier for columns inside the sunk zone. */
    static final double HIGH_UP_FACTOR = 1.5;

    public static boolean isHighUpAt(double worldX) {
        return isHighUp(WorldGenCycle.fromConfig(), (int) Math.floor(worldX));
    }

    private static boolean isHighUp(WorldGenCycle cycle, int x) {
        return SunkZone.contains(cycle, x);
    }

    /** The Nether ramp at this column in [0,1] (0 = Overworld, 1 = Nether). */
    public static double netherAt(double worldX) {
        return nether(WorldGenCycle.fromConfig(), (int) Math.floor(worldX));
    }

    /** The END-SKY ramp at this column in [0,1] (0 = Overworld, 1 = EndSky). */
    public static double endSkyAt(double worldX) {
        return endSky(WorldGenCycle.fromConfig(), (int) Math.floor(worldX));
    }

    /** The spheres void-return ramp at this column in [0,1] (0 = Overworld, 1 = void). */
    public static double spheresVoidAt(double worldX) {
        return spheresVoid(WorldGenCycle.fromConfig(), (int) Math.floor(worldX));
    }

    // ---- Block-level queries beyond the column ramps ----

    /** True if the block {@code pos} reads the {@link Biomes#DEEP_DARK Deep Dark} biome. */
    public static boolean isDeepDark(Level level, BlockPos pos) {
        return level.getBiome(pos).is(Biomes.DEEP_DARK);
    }

    /** True if the block {@code pos} is inside ANY of the cave biomes ({@link NetherBandBiomes#CAVE_POST}). */
    public static boolean isCave(Level level, BlockPos pos) {
        // Returns at the first matching key. An empty CAVE_POST means no position is ever a cave.
        Holder<Biome> biome = level.getBiome(pos);
        for (ResourceKey<Biome> key : NetherBandBiomes.CAVE_POST) {
            if (biome.is(key)) return true;
        }
        return false;
    }

    /** Cave exposure — any {@link NetherBandBiomes#CAVE_POST} biome is sheltered. 0 there, 1 anywhere else. */
    public static double deepDarkFactor(Level level, BlockPos pos) {
        return isCave(level, pos) ? CAVE_FACTOR : 1.0;
    }

    /** Nether ramp, or 0 when the Nether transition is disabled. */
    private static double nether(WorldGenCycle cycle, int x) {
        // A disabled transition reads as pure Overworld, so it leaves the wind untouched.
        if (!DungeonTrainCommonConfig.isNetherTransitionEnabled()) return 0.0;
        return clamp(cycle.netherRamp(x));
    }

    /** End sky-takeover ramp, or 0 when disabled. */
    private static double endSky(WorldGenCycle cycle, int x) {
        double end = DungeonTrainCommonConfig.isDisintegrationEnabled()
                ? cycle.endSkyRamp(x, DungeonTrainCommonConfig.getDisintegrationSkyFadeOffsetBlocks()) : 0.0;

        // The disintegration and spheres End-sky ramps can each be 0 independently when their
        // config toggles are off.
        double spheres = 0.0;
        if (DungeonTrainCommonConfig.isSpheresEnabled()
                && DungeonTrainCommonConfig.isSpheresEndSkyEnabled()) {
            spheres = SpheresSky.endSky(cycle, SpheresProgressionConfig.segments(), x,
                    DungeonTrainCommonConfig.getSpheresEndSkyFadeBlocks(),
                    SpheresProgressionConfig.endSkyExitFadeBlocks(),
                    SpheresProgressionConfig.exitVoidBlocks());
        }
        // Max, not sum, so two overlapping End-sky sources never take more than the whole share.
        return clamp(Math.max(end, spheres));
    }

    /** Spheres void-return ramp, or 0 when disabled. */
    private static double spheresVoid(WorldGenCycle cycle, int x) {
        if (!DungeonTrainCommonConfig.isSpheresEnabled()) return 0.0;
        return clamp(cycle.spheresVoidReturnRamp(x, SpheresProgressionConfig.exitVoidBlocks()));
    }

    private static double clamp(double v) {
        // Keeps each (1 - ramp) term in [0,1], so no factor can go negative or boost the wind.
        return Math.max(0.0, Math.min(1.0, v));
    }

}
