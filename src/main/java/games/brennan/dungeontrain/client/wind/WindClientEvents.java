package games.brennan.dungeontrain.client.wind;

import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.client.ClientUpsideDownBand;
import games.brennan.dungeontrain.client.GraphicsCapabilities;
import games.brennan.dungeontrain.wind.GroundExposure;
import games.brennan.dungeontrain.wind.TrainExposure;
import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindPush;
import games.brennan.dungeontrain.wind.WindSample;
import games.brennan.dungeontrain.wind.WindZones;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3dc;

/**
 * Client-side driver for the wind system. Once a tick, while the player is in
 * the Overworld and the wind is active:
 * <ol>
 *   <li>samples the wind at the player, scaled by the zone factor,</li>
 *   <li>classifies exposure (train carriage, else ground) and applies the
 *       push via {@link WindPush#apply},</li>
 *   <li>feeds a sample taken ahead by the visual lead to {@link WindSound},
 *       and</li>
 *   <li>drives {@link WindyDrive}, {@link AmbientWind} and the snowflakes, plus
 *       a light DT-rendered streak fallback when Windy isn't drawing
 *       directional streaks.</li>
 * </ol>
 * Outside the Overworld or with the wind off, everything is released.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class WindClientEvents {

    private WindClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        // The tick returns here without releasing anything, so while paused the drive, ambient and
        // sound state stay as last set.
        if (player == null || level == null || mc.isPaused()) {
            return;
        }

        // Wind is an Overworld phenomenon: in any other dimension, or with
        // the wind off, everything is fully silenced.
        if (level.dimension() != Level.OVERWORLD || !ClientWind.active()) {
            WindyDrive.release();
            AmbientWind.release();
            WindSound.silence();
            // The dimension test comes first, so outside the Overworld the reason reads "not in
            // the Overworld" even when the wind is also off.
            WindDebugState.clear(level.dimension() != Level.OVERWORLD
                ? "not in the Overworld" : "wind off");
            return;
        }

        // A player in a dimensional carriage's space gets calm air: no gusts,
        // no push, no streaks, no sound.
        if (ClientUpsideDownBand.isInPortalTwinSpace(
                (int) Math.floor(player.getX()), (int) Math.floor(player.getY()))) {
            WindyDrive.release();
            AmbientWind.release();
            WindSound.silence();
            WindDebugState.clear("in a dimensional carriage: no wind");
            return;
        }

        // Both samples are keyed to level game time, so the lead sample is the same sampler
        // evaluated visualLeadTicks later at the same X.
        long tick = level.getGameTime();
        WindProfile profile = ClientWind.profile();
        boolean pastStart = ClientWind.pastStart(player.getX());

        // The carriage under the player, only looked up once past the run's start.
        SubLevel sub = pastStart ? TrainExposure.subLevelUnder(level, player) : null;

        // Zone factor scales the sampled wind itself.
        double deepDark = WindZones.deepDarkFactor(level, player.blockPosition());
        // The zone factor scales both this sample and the lead sample, so push, sound and visuals
        // all see the same scaling.
        WindSample now = ClientWind.sampleAt(player.getX(), tick).scaled(deepDark);
        TrainExposure.Result exposure = classify(sub, player, now);

        // ---- push ----
        String skipReason = skipReason(player, sub);
        // The same multiplier is passed to WindPush.accel for the HUD, so its "if exposed" figure
        // matches what sneaking would get.
        double multiplier = player.isShiftKeyDown() ? profile.sneakFactor() : 1.0;
        // This stays 0 when the push is skipped or the player is sheltered, and the HUD graphs it
        // as such.
        double applied = 0.0;
        if (skipReason == null && exposure.exposed()) {
            applied = WindPush.apply(player, now, profile, multiplier);
        }

        // ---- presentation, sampled ahead by the visual lead ----
        WindSample ahead = ClientWind.sampleAt(player.getX(), tick + profile.visualLeadTicks())
            .scaled(deepDark);
        // Sound gets the lead sample, not the current one.
        WindSound.update(player, ahead, exposure, TrainExposure.underTerrain(player));

        WindSample visual = visualSample(now, ahead);

        double[] carriageVel = carriageVelocity(sub);
        WindyDrive.set(visual.strength(), visual.gust01(), visual.headingRad(),
            carriageVel[0], carriageVel[1]);
        AmbientWind.set(visual, GraphicsCapabilities.shaderPackActive());
        WindSnowflakes.tick(mc,
            level, visual);

        // Streak fallback only when Windy won't draw directional streaks
        // itself, only on a carriage, and never in calm air.
        boolean windyRenders = WindyPresence.directional();
        if (!windyRenders && sub != null && !visual.isCalm()) {
            fallbackStreaks(level, player, visual, carriageVel);
        }

        // ---- debug HUD frame ----
        WindDebugState.record(new WindDebugState.Frame(tick,
            player.getX() - ClientWind.startX(), ClientWind.startX(),
            profile.stageAt(player.getX() - ClientWind.startX()), now, ahead, profile.visualLeadTicks(),
            sub != null,
            exposure, skipReason, player.onGround(), player.isShiftKeyDown(),
            applied, WindPush.accel(player, now, profile, multiplier),
            player.getDeltaMovement().x, player.getDeltaMovement().z,
            windyRenders, WindyDrive.strength()));
    }

    // Velocity is only measured against the same sublevel seen last tick, so
    // the smoothing never bridges a switch to a different carriage.
    private static SubLevel lastSub = null;
    private static double lastX = 0.0;
    private static double lastZ = 0.0;
    private static double smoothVx = 0.0;
    private static double smoothVz = 0.0;

    /**
     * The carriage's horizontal velocity in blocks/tick, smoothed; zero when
     * the player isn't on a carriage.
     */
    private static double[] carriageVelocity(SubLevel sub) {
        if (sub == null) {
            // Clearing this makes a return to the same carriage start a fresh measurement instead
            // of diffing against a stale position.
            lastSub = null;
            return new double[]{0.0, 0.0};
        }
        Vector3dc p = sub.logicalPose().position();
        double rawVx = 0.0;
        double rawVz = 0.0;
        // On the first tick on a sublevel the raw velocity is zero, and only the stored pose is
        // taken as the next baseline.
        if (sub == lastSub) {
            rawVx = p.x() - lastX;
            rawVz = p.z() - lastZ;
            // A teleport jump, not a velocity: swallow the frame, let the
            // smoothing settle from zero.
            if (rawVx * rawVx + rawVz * rawVz > 16.0) {
                rawVx = 0.0;
                rawVz = 0.0;
            }
        }
        lastSub = sub;
        lastX = p.x();
        lastZ = p.z();
        // This is exponential smoothing at 0.3 per tick. A steady raw 1.0 from zero gives 0.3,
        // 0.51, 0.657 and so on.
        smoothVx += (rawVx - smoothVx) * 0.3;
        smoothVz += (rawVz - smoothVz) * 0.3;
        return new double[]{smoothVx, smoothVz};
    }

    /**
     * The presentation sample: the stronger of the current sample and the
     * one taken ahead by the visual lead.
     */
    static WindSample visualSample(WindSample now, WindSample ahead) {
        // On a tie the lead sample wins.
        return now.strength() > ahead.strength() ? now : ahead;
    }

    private static TrainExposure.Result classify(SubLevel sub, LocalPlayer player,
                                                 WindSample now) {
        // Calm air: nothing to be exposed to.
        if (now.isCalm()) {
            // Calm air is reported as NOT_ON_TRAIN even on a carriage, which the HUD shows as "not
            // in the wind (calm)".
            return TrainExposure.Result.NOT_ON_TRAIN;
        }
        if (sub != null) {
            // Only a carriage is classified against the train; with no sublevel, ground exposure
            // decides.
            return TrainExposure.classify(sub, player, now.dirX(), now.dirZ());
        }
        return GroundExposure.classify(player, now.dirX(), now.dirZ());
    }

    /**
     * Why the player isn't pushed this tick, or {@code null} if they are.
     */
    private static String skipReason(LocalPlayer player, SubLevel sub) {
        if (player.isSpectator()) {
            return "spectator";
        }
        if (player.getAbilities().flying) {
            return "flying";
        }
        if (player.isPassenger()) {
            return "riding";
        }
        if (player.isFallFlying()) {
            return "elytra";
        }
        // Off the train, players in water aren't pushed.
        if (sub == null && player.isInWater()) {
            return "in water";
        }
        return null;
    }

    /**
     * Minimal non-Windy presentation: faint particles drifting with the wind
     * around the player. Capped rate, player-relative spawn box, never in
     * calm air (callers gate on that).
     */
    private static final double FALLBACK_RATE = 60.0;      // expected per tick at unit strength
    private static final int FALLBACK_MAX_PER_TICK = 3;
    private static final double FALLBACK_UPWIND_MIN = 6.0;
    private static final double FALLBACK_UPWIND_MAX = 18.0;
    private static final double FALLBACK_SPREAD = 10.0;

    private static void fallbackStreaks(ClientLevel level, LocalPlayer player, WindSample w,
                                        double[] carriageVel) {
        RandomSource r = level.random;
        double expected = Math.min(FALLBACK_MAX_PER_TICK,
            w.strength() * FALLBACK_RATE);
        // This rounds stochastically. An expected 2.4 gives 2, plus a 40% chance of a third. The
        // cap of 3 is reached from strength 0.05 upward.
        int n = (int) expected + (r.nextDouble() < (expected - Math.floor(expected)) ? 1 : 0);
        double dx = w.dirX();
        double dz = w.dirZ();
        // The 0.1 base keeps streaks moving even in a faint wind.
        double speed = 0.1 + w.strength() * 10.0;
        for (int i = 0; i < n; i++) {
            // Particles spawn 6 to 18 blocks upwind so they drift toward and past the player.
            double back = FALLBACK_UPWIND_MIN + r.nextDouble() * (FALLBACK_UPWIND_MAX - FALLBACK_UPWIND_MIN);
            double side = (r.nextDouble() * 2.0 - 1.0) * FALLBACK_SPREAD;
            // The side offset runs along (-dz, dx), perpendicular to the wind direction, spreading
            // up to 10 blocks either way.
            double x = player.getX() - dx * back - dz * side;
            double z = player.getZ() - dz * back + dx * side;
            // The height range is -0.5 to +3.5 blocks around the player's feet.
            double y = player.getY() + r.nextDouble() * 4.0 - 0.5;
            // No streaks at spots the wind visuals treat as sheltered.
            if (WindVisualShelter.sheltered(level, x, y, z)) {
                continue;
            }
            // Carriage velocity is added so streaks keep pace with the moving train, not only the
            // wind.
            level.addParticle(ParticleTypes.CLOUD, x, y,
                z, dx * speed + carriageVel[0], 0.0,
                dz * speed + carriageVel[1]);
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Logging out clears wind state, so the next world starts fresh.
        ClientWind.reset();
        WindyDrive.release();
        AmbientWind.reset();
        WindSound.silence();
    }
}
