package games.brennan.dungeontrain.mixin.client;

import games.brennan.dungeontrain.client.wind.AmbientWind;
import games.brennan.dungeontrain.client.wind.WindDriftParticle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every client {@link Particle} ambient wind-drift: a particle given a wind weight
 * nudges sideways each tick towards the ambient wind's world-space direction, smoothed so it
 * never snaps. Particles without a weight are left alone.
 */
@Mixin(Particle.class)
public abstract class ParticleWindDriftMixin implements WindDriftParticle {

    @Shadow
    @Final
    protected ClientLevel level;

    @Shadow
    protected double x;

    @Shadow
    protected double y;

    @Shadow
    protected double z;

    @Shadow
    protected boolean removed;

    @Shadow
    public abstract void setPos(double x, double y, double z);

    /** Drift weight; only particles with a positive weight drift. */
    @Unique
    private float dungeontrain$windWeight = 0.0F;

    /** Smoothed sideways velocity carrying the nudge from one tick to the next. */
    @Unique
    private double dungeontrain$driftX = 0.0;

    @Unique
    private double dungeontrain$driftZ = 0.0;

    /** Ticks until the next shelter re-check. */
    @Unique
    private int dungeontrain$shelterCheckIn = 0;

    /** Cached shelter result, refreshed when {@link #dungeontrain$shelterCheckIn} runs out. */
    @Unique
    private boolean dungeontrain$sheltered = false;

    @Override
    public void dungeontrain$setWindWeight(final float weight) {
        // A weight of zero or less turns drift off for this particle.
        this.dungeontrain$windWeight = weight;
        // Stagger the first shelter re-check so particles spawned together don't all
        // check on the same tick.
        this.dungeontrain$shelterCheckIn = (int) (Math.random() * AmbientWind.SHELTER_RECHECK);
    }

    @Override
    public void dungeontrain$primeDrift() {
        // Starts at the target drift so a fresh particle does not ease up from zero; does nothing
        // when calm.
        if (!AmbientWind.active()) return;
        this.dungeontrain$driftX = AmbientWind.driftX() * this.dungeontrain$windWeight;
        this.dungeontrain$driftZ = AmbientWind.driftZ() * this.dungeontrain$windWeight;
    }

    @Override
    public void dungeontrain$windDrift() {
        // Unweighted or removed particles are skipped before any wind lookup.
        if (this.dungeontrain$windWeight <= 0.0F || this.removed) return;
        // Always easing the displayed drift towards the target lets it decay out when the
        // wind drops away (or the particle is sheltered) instead of snapping to a stop.
        final boolean calm = !AmbientWind.active();
        // Calm and already at rest, so there is nothing to ease.
        if (calm && this.dungeontrain$driftX == 0.0 && this.dungeontrain$driftZ == 0.0) return;
        // Towards the ambient wind's direction, scaled by this particle's weight; none while
        // sheltered. Shelter is re-checked every 8 ticks to spread its cost.
        if (!calm && --this.dungeontrain$shelterCheckIn <= 0) {
            this.dungeontrain$shelterCheckIn = AmbientWind.SHELTER_RECHECK;
            // The countdown runs only while windy, so after a calm spell the cached shelter result
            // stands until it next expires.
            this.dungeontrain$sheltered = AmbientWind.sheltered(this.level, this.x, this.y, this.z);
        }
        final double targetX;
        final double targetZ;
        if (calm || this.dungeontrain$sheltered) {
            targetX = 0.0;
            targetZ = 0.0;
        } else {
            targetX = AmbientWind.driftX() * this.dungeontrain$windWeight;
            targetZ = AmbientWind.driftZ() * this.dungeontrain$windWeight;
        }
        this.dungeontrain$driftX = dungeontrain$step(this.dungeontrain$driftX, targetX);
        this.dungeontrain$driftZ = dungeontrain$step(this.dungeontrain$driftZ, targetZ);
        // Exactly at rest: no move, so setPos is skipped.
        if (this.dungeontrain$driftX == 0.0 && this.dungeontrain$driftZ == 0.0) return;
        // setPos keeps the bounding box in step with the nudge.
        this.setPos(this.x + this.dungeontrain$driftX, this.y, this.z + this.dungeontrain$driftZ);
    }

    /** Smoothing factor for the applied drift -- continuous gusts, no jumps. */
    @Unique
    private static final double DUNGEONTRAIN$SMOOTH = AmbientWind.DRIFT_EASE;

    /**
     * Each call closes a DRIFT_EASE share of the gap. With an ease of 0.2, a drift of 0.1 heading
     * to 0 goes 0.08, then 0.064. Without the snap it would never reach exactly 0, and setPos
     * would keep running.
     */
    @Unique
    private static double dungeontrain$step(final double current, final double target) {
        final double next = current + (target - current) * DUNGEONTRAIN$SMOOTH;
        // Settle exactly to rest once the target is rest and the remainder is negligible.
        return (target == 0.0 && Math.abs(next) < 1.0E-4) ? 0.0 : next;
    }
}
