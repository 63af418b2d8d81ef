package games.brennan.dungeontrain.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

/**
 * Rules for pushing projectiles with per-tick velocity nudges.
 *
 * <ol>
 *   <li>{@link #stuck} — a projectile that did not move since the last tick is resting on a block;
 *       a per-tick push should be skipped so it does not creep along.</li>
 *   <li>{@link #markPushed} — when a push is applied to a projectile, set vanilla's impulse flag
 *       so the pushed velocity is honoured.</li>
 * </ol>
 */
public final class ProjectilePush {

    private ProjectilePush() {}

    /**
     * A projectile whose position equals its previous-tick position is treated as stuck.
     * Non-projectiles always answer {@code false}.
     */
    public static boolean stuck(Entity e) {
        // Exact double equality, so any movement at all, however small, means not stuck.
        return e instanceof Projectile
                && e.getX() == e.xo && e.getY() == e.yo && e.getZ() == e.zo;
    }

    /** Call after applying a push; sets {@code hasImpulse} on projectiles only. */
    public static void markPushed(Entity e) {
        // Other entities are left unchanged, so this is harmless to call after every push.
        if (e instanceof Projectile) e.hasImpulse = true;
    }
}
