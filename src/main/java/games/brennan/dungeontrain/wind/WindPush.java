package games.brennan.dungeontrain.wind;

import games.brennan.dungeontrain.util.ProjectilePush;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/**
 * One wind sample, applied to one entity, as a per-tick horizontal velocity change.
 *
 * <p>The vertical component of {@code deltaMovement} is never touched.</p>
 */
public final class WindPush {

    private WindPush() {}

    /**
     * The multiplier for this entity's kind; see {@link WindProfile.Multipliers}. Players, items,
     * XP orbs and projectiles are checked before living entities in general.
     */
    public static double multiplier(WindProfile.Multipliers mult, Entity e) {
        // Player is a LivingEntity, so this order is what keeps players off the mob multiplier.
        if (e instanceof Player) return mult.player();
        if (e instanceof ItemEntity) return mult.item();
        if (e instanceof ExperienceOrb) return mult.xp();
        if (e instanceof Projectile) return mult.projectile();
        if (e instanceof LivingEntity) return mult.mob();
        return mult.other();
    }

    /** Bounding-box volume: width² × height. */
    public static double mass(Entity e) {
        double w = e.getBbWidth();
        return w * w * e.getBbHeight();
    }

    /**
     * The acceleration this sample gives this entity this tick, before tapering. Airborne living
     * entities are scaled by the air factor, grounded entities must overcome a mass-based
     * threshold, and knockback resistance reduces the result.
     */
    public static double accel(Entity e, WindSample w, WindProfile profile, double extra) {
        double wind = w.strength() * extra;
        // Only living entities use the air factor. Airborne items and projectiles take full wind.
        if (e instanceof LivingEntity le && !le.onGround()) wind *= profile.airFactor();
        double mass = mass(e);

        // Grounded entities lose the mass threshold. If it exceeds the wind, the push is zero.
        if (e.onGround()) wind -= profile.weight().threshold(mass);

        if (wind <= 0) return 0;
        double a = wind * multiplier(profile.multipliers(), e) * profile.weight().boost(mass);
        if (e instanceof LivingEntity le) {
            // Clamped to 0..1 so resistance above 1 can never reverse the push.
            double kb = Math.min(1, Math.max(0, le.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
            a *= 1 - kb;
        }
        return Math.max(0, a);
    }

    /**
     * Add this step's push and return it.
     *
     * @return the acceleration actually given (zero means nothing was applied)
     */
    public static double apply(Entity e, WindSample w, WindProfile profile, double extra) {
        // A projectile resting on a block is left alone.
        if (ProjectilePush.stuck(e)) return 0;

        // The taper reads the velocity from before this tick's push is added.
        double a = accel(e, w, profile, extra) * taper(e.getDeltaMovement(), w);
        if (a <= 0) return 0;

        Vec3 v = e.getDeltaMovement();
        // The push adds along the sample's direction scaled by a. Any length in dirX/dirZ scales
        // it too.
        e.setDeltaMovement(v.x + w.dirX() * a, v.y /* never touched */, v.z + w.dirZ() * a);

        // Let vanilla projectile movement honour the pushed velocity.
        ProjectilePush.markPushed(e);
        return a;
    }

    /**
     * The share of a push this entity still takes, from its current downwind speed: full below
     * {@code MAX_DOWNWIND_SPEED - TAPER}, falling linearly to none at {@link #MAX_DOWNWIND_SPEED}.
     */
    static double taper(Vec3 vel, WindSample w) {
        double downwind = vel.x * w.dirX() + vel.z * w.dirZ();
        // Example: downwind 0.35 or less gives full push, 0.475 gives half, and 0.6 or more gives
        // none. Moving upwind clamps to full.
        double t = (MAX_DOWNWIND_SPEED - downwind) / TAPER;
        return Math.max(0, Math.min(1, t));
    }

    /** Downwind speed at which every push is fully tapered away. */
    static final double MAX_DOWNWIND_SPEED = 0.6;
    /** The band of downwind speed over which the taper goes from full to none. */
    static final double TAPER = 0.25;

}
