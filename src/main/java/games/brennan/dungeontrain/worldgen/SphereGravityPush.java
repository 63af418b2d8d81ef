package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import games.brennan.dungeontrain.config.SpheresGravityConfig;
import games.brennan.dungeontrain.util.ProjectilePush;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public final class SphereGravityPush {

    private SphereGravityPush() {}

    /**
     * The summed pull on one entity from the nearest spheres in {@code spheres} (pre-gathered, may
     * be empty), measured from the middle of its bounding box and scaled by {@link #entityFactor}.
     */
    public static SphereGravity.Pull pullOn(Entity e, List<SphereField.Sphere> spheres) {
        if (spheres.isEmpty()) return SphereGravity.Pull.ZERO;
        Vec3 v = e.getDeltaMovement();
        // Pulled from the middle of the box, not the feet.
        double midY = e.getY() + e.getBbHeight() * 0.5;
        SphereGravity.Pull p = SphereGravity.pull(spheres, e.getX(), midY, e.getZ(),
                v.x, v.y, v.z, held(e), SpheresGravityConfig.strength(), SpheresGravityConfig.reachRadii(),
                SpheresGravityConfig.hold());
        // A zero pull skips the attribute lookup in entityFactor.
        return p.isZero() ? p : p.scale(entityFactor(e));
    }

    /** On the ground, or in water/lava — so it stands on a full sphere rather than launching from it. */
    public static boolean held(Entity e) {
        return e.onGround() || e.isInWater() || e.isInLava();
    }

    /** Projectiles get {@link #PROJECTILE_FACTOR}; a living entity its {@code 1 - knockback_resistance}. */
    static double entityFactor(Entity e) {
        // Checked before LivingEntity, so a projectile always gets the fixed factor.
        if (e instanceof Projectile) return PROJECTILE_FACTOR;
        if (e instanceof LivingEntity living) {
            double kr = living.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
            // Knockback resistance clamped to [0,1]. Example: 0.6 gives 0.4, and 1 or more gives
            // 0, so the entity is not pulled at all.
            return 1.0 - Math.max(0.0, Math.min(1.0, kr));
        }
        return 1.0;
    }

    /**
     * Add a pull to an entity's velocity, scaled by {@code factor} (the shelter exposure from
     * {@link SphereGravityShelter}; 1 in the open). Zero pulls, non-positive factors and stuck
     * projectiles are skipped; a pushed entity is marked as such.
     */
    public static void apply(Entity e, SphereGravity.Pull pull, double factor) {
        if (pull.isZero() || factor <= 0.0) return;
        if (ProjectilePush.stuck(e)) return;
        // Added to the existing velocity, so the pull builds up over successive ticks.
        e.setDeltaMovement(e.getDeltaMovement().add(pull.x() * factor, pull.y() * factor, pull.z() * factor));
        ProjectilePush.markPushed(e);
    }

    /** The gather radius for a lookup: how far past the largest sphere's surface its pull reaches. */
    public static double lookupReach() {
        return SphereGravity.lookupReach(DungeonTrainCommonConfig.getSpheresMaxRadius(),
                SpheresGravityConfig.reachRadii());
    }

    /** Projectiles are pulled at half strength — see {@link #entityFactor}. */
    static final double PROJECTILE_FACTOR = 0.5;
}
