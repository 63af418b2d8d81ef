/* Stand-in for Minecraft: an arrow. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
    public Arrow(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
