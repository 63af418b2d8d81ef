package games.brennan.dungeontrain.client.wind;

import games.brennan.dungeontrain.wind.WindSample;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/**
 * Ambient exterior-wind effects: holds the eased drift, rain lean and snow scroll that the
 * render code reads, fed from wind samples via {@link #set}.
 *
 * <ul>
 *   <li>A global <em>drift</em> ({@link #driftX()}/{@link #driftZ()}) also drives the snow
 *       scroll.</li>
 *   <li>A <em>rain slant</em> ({@link #rainSlantX()}/{@link #rainSlantZ()}) leans the
 *       rainfall, eased toward its target.</li>
 * </ul>
 *
 * <p>{@link #release()} lets the effects ease back to still air, and {@link #reset()}
 * clears all state.
 */
public final class AmbientWind {

    /** Scale applied to the drift speed derived from the wind push. */
    static final double SPEED_FACTOR = 0.6;

    /** Fraction of the remaining gap to the target closed per step. */
    public static final double DRIFT_EASE = 0.15;
    /** Re-check interval for shelter. */
    public static final int SHELTER_RECHECK = 8;

    /** Rain lean per unit of push without a shader pack. */
    static final double RAIN_SLANT_PER_PUSH = 15.0;

    /** Cap on the rain lean without a shader pack. */
    static final double RAIN_MAX_SLANT = 0.6;

    /** Multiplier on {@link #RAIN_SLANT_PER_PUSH} for the shader-pack lean. */
    static final double SHADER_RAIN_SLANT_MULT = 2.5;

    /** Cap on the shader-pack rain lean. */
    static final double SHADER_RAIN_MAX_SLANT = 1.0;
    /** Minimum shader-pack rain lean while any wind blows. */
    static final double SHADER_RAIN_LEAN_FLOOR = 0.7;

    /** Number of rain passes drawn with a shader pack once the rain leans. */
    static final int SHADER_RAIN_PASSES = 3;

    /** Offset between successive rain passes, along the lean direction. */
    static final double SHADER_PASS_SHIFT = 0.35;
    /** Lean above which the extra shader-pack rain passes are drawn. */
    static final double SHADER_RAIN_MIN_SLANT = 0.05;

    /** Upper bound on the widened rain radius. */
    static final int MAX_RAIN_RADIUS = 15;

    /** Half height of the rain curtain. */
    static final double CURTAIN_HALF_HEIGHT = 10.0;

    /** Ease factor used by {@link #ease}. */
    static final double SLANT_EASE = 0.15;

    /** Shelter memo states. */
    private static final byte UNKNOWN = 0;
    private static final byte OPEN = 1;
    private static final byte SHELTERED = 2;

    /** Whether the ambient wind is engaged. */
    private static volatile boolean active = false;
    private static volatile double driftX = 0.0;
    private static volatile double driftZ = 0.0;
    private static volatile double rainSlantX = 0.0;
    private static volatile double rainSlantZ = 0.0;
    /** Whether a shader pack is active; picks which rain lean target is used. */
    private static volatile boolean shaderPack = false;

    /** Snow scroll state: the scroll advances by the velocity each step, and the velocity eases toward the drift. */
    private static double snowVelX = 0.0;
    private static double snowVelZ = 0.0;
    private static double snowScrollX = 0.0;
    private static double snowScrollZ = 0.0;

    /** Per-block shelter memo, cleared whenever a new sample is set or the wind is released. */
    private static final Long2ByteOpenHashMap SHELTER = new Long2ByteOpenHashMap();

    private AmbientWind() {}

    /** Applies a wind sample: sets the drift, eases the rain lean toward its target and steps the snow scroll. */
    static void set(WindSample visual, boolean shaderPackActive) {
        // The shelter memo is dropped on every sample, so shelter changes show up at the sample
        // rate.
        SHELTER.clear();
        shaderPack = shaderPackActive;
        // A negative strength is treated as calm.
        double push = Math.max(0.0, visual.strength());
        double dx = visual.dirX();
        double dz = visual.dirZ();

        // No push means no drift; otherwise the speed grows linearly with the push.
        double speed = push <= 0.0 ? 0.0 : (0.1 + push * 10.0) * SPEED_FACTOR;
        driftX = dx * speed;
        driftZ = dz * speed;

        // Without a shader pack, push 0.02 gives 15 * 0.02 = 0.3 and push 0.04 hits the 0.6 cap.
        // With one, push 0.02 gives 0.75, and push 0.01 gives 0.375, which is raised to the 0.7
        // floor.
        double rain = shaderPackActive ? shaderSlantTarget(push) : slantTarget(push, RAIN_SLANT_PER_PUSH, RAIN_MAX_SLANT);
        // The lean closes 15% of the gap per sample. From 0 toward 0.6 it goes 0.09, then 0.1665,
        // and so on.
        rainSlantX = ease(rainSlantX, dx * rain);
        rainSlantZ = ease(rainSlantZ, dz * rain);
        // The snow is stepped after the drift is updated, so its velocity eases toward the new
        // drift.
        stepSnow(driftX, driftZ);
        active = true;
    }

    /** Turns the wind off: drift stops at once, while the rain lean and snow scroll ease back toward still. */
    static void release() {
        SHELTER.clear();
        active = false;
        driftX = 0.0;
        driftZ = 0.0;
        rainSlantX = ease(rainSlantX, 0.0);
        rainSlantZ = ease(rainSlantZ, 0.0);
        stepSnow(0.0, 0.0);
    }

    private static void stepSnow(double targetX, double targetZ) {
        // The scroll advances by the velocity from before this step's ease, the same velocity
        // snowScrollU extrapolates with between steps.
        snowScrollX += snowVelX;
        snowScrollZ += snowVelZ;
        snowVelX = ease(snowVelX, targetX);
        snowVelZ = ease(snowVelZ, targetZ);
    }

    /** Full reset: releases the wind and clears the snow scroll and rain lean. */
    static void reset() {
        // release eases the lean and snow once, and the assignments below then zero them outright.
        release();
        snowScrollZ = 0.0;
        snowScrollX = 0.0;
        snowVelZ = 0.0;
        snowVelX = 0.0;
        rainSlantZ = 0.0;
        rainSlantX = 0.0;
    }

    /** Whether a wind is currently blowing. */
    public static boolean active() {
        return active;
    }

    /** Global drift X. 0 = no drift. */
    public static double driftX() {
        return driftX;
    }

    /** Global drift Z. 0 = no drift. */
    public static double driftZ() {
        return driftZ;
    }

    /** Rain lean X. 0 = straight rain. */
    public static double rainSlantX() {
        return rainSlantX;
    }

    /** Rain lean Z. 0 = straight rain. */
    public static double rainSlantZ() {
        return rainSlantZ;
    }

    /** How many rain passes to draw for the current lean. */
    public static int rainPasses() {
        return rainPassesFor(shaderPack, Math.hypot(rainSlantX, rainSlantZ));
    }

    /** The rule behind {@link #rainPasses()}, with its inputs explicit. */
    static int rainPassesFor(boolean shaderPackActive, double slant) {
        // With a shader pack, a lean of 0.06 draws 3 passes and 0.05 draws 1. Without one, it is
        // always 1.
        return shaderPackActive && slant > SHADER_RAIN_MIN_SLANT ? SHADER_RAIN_PASSES : 1;
    }

    /** Pass {@code pass}'s offset along world X. */
    public static double rainPassShiftX(int pass) {
        return passShift(pass, rainSlantX, rainSlantZ, true);
    }

    /** Pass {@code pass}'s offset along world Z. See {@link #rainPassShiftX}. */
    public static double rainPassShiftZ(int pass) {
        return passShift(pass, rainSlantX, rainSlantZ, false);
    }

    /** Pass {@code pass}'s offset along world X or Z, in the direction of the lean. Zero without a lean. */
    static double passShift(int pass, double slantX, double slantZ, boolean x) {
        double len = Math.hypot(slantX, slantZ);
        if (len <= 0.0) return 0.0;
        // The direction is normalised, so pass spacing is 0.35 per pass whatever the lean's size.
        // Pass 0 is unshifted and pass 2 sits 0.7 along the lean.
        return pass * SHADER_PASS_SHIFT * (x ? slantX : slantZ) / len;
    }

    /** The rain radius, widened for the current lean. */
    public static int rainRadius(int base) {
        return radiusFor(base, Math.hypot(rainSlantX, rainSlantZ));
    }

    /** The rule behind {@link #rainRadius(int)}: grows with the lean, never past {@link #MAX_RAIN_RADIUS}. */
    static int radiusFor(int base, double slant) {
        if (slant <= 0.0) return base;
        // Base 10 with lean 0.25 grows by ceil(2.5) = 3 to 13. With lean 1.0 it would be 20 and is
        // capped at 15.
        return Math.min(MAX_RAIN_RADIUS, Math.max(base, base + (int) Math.ceil(slant * 10.0)));
    }

    /** Whether the snow layer has any scroll or scroll velocity. */
    public static boolean snowScrolling() {
        // Exact zero tests hold because ease snaps to 0. The accumulated scroll is only zeroed by
        // reset, so this stays true after the wind eases out.
        return snowVelX != 0.0 || snowVelZ != 0.0 || snowScrollX != 0.0 || snowScrollZ != 0.0;
    }

    /** Snow texture U offset along the given axis, interpolated by {@code partialTick}. */
    public static float snowScrollU(double axisX, double axisZ, float partialTick) {
        return scrollU(
            snowScrollX + snowVelX * partialTick,
            snowScrollZ + snowVelZ * partialTick, axisX, axisZ);
    }

    /** Negated fractional part of the scroll projected onto the axis. */
    static float scrollU(double scrollX, double scrollZ, double axisX, double axisZ) {
        double along = scrollX * axisX + scrollZ * axisZ;
        // Floor keeps negatives in range: along -0.3 gives a fraction of 0.7 and a return of -0.7.
        // Results lie in (-1, 0].
        return (float) -(along - Math.floor(along));
    }

    /** Whether the block at the given position is sheltered, memoised until the next {@link #set} or {@link #release}. */
    public static boolean sheltered(ClientLevel level, double x, double y, double z) {
        // Floor rather than a cast, so -0.5 maps to block -1, not 0.
        long key = BlockPos.asLong((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        // An absent key reads as the map's default 0, the same as UNKNOWN, so unmemoised blocks
        // get computed.
        byte known = SHELTER.get(key);
        if (known != UNKNOWN) return known == SHELTERED;
        boolean s = WindVisualShelter.sheltered(level, x, y, z);
        SHELTER.put(key, s ? SHELTERED : OPEN);
        return s;
    }

    /**
     * The shader path's lean target: a steeper, higher-capped lean than without a shader
     * pack, floored at {@link #SHADER_RAIN_LEAN_FLOOR} whenever any wind blows. 0 at calm.
     */
    static double shaderSlantTarget(double push) {
        // Returns 0 at calm, so the lean floor only applies while wind blows.
        if (push <= 0.0) return 0.0;
        double scaled = slantTarget(push, RAIN_SLANT_PER_PUSH * SHADER_RAIN_SLANT_MULT, SHADER_RAIN_MAX_SLANT);
        return Math.max(SHADER_RAIN_LEAN_FLOOR, scaled);
    }

    /** Lean magnitude for a push at the given gain, capped at {@code max}. */
    static double slantTarget(double push, double perPush, double max) {
        return Math.min(max, Math.max(0.0, push) * perPush);
    }

    /** One exponential-ease step toward the target. Snaps to exactly 0 once the target is 0 and the residual is negligible. */
    static double ease(double current, double target) {
        double next = current + (target - current) * SLANT_EASE;
        // The snap applies only toward 0, so a nonzero target is approached without being cut
        // short. A lean of 0.6 reaches 0 after about 54 steps.
        return Math.abs(next) < 1e-4 && target == 0.0 ? 0.0 : next;
    }
}
