/* Stand-in for Minecraft: a projectile; one that lands sticks where it hit. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Override
    protected double getGravity() {
        return 0.05;
    }

    @Override
    protected Vec3 landed(Vec3 v) {
        return Vec3.ZERO;
    }
}
