/* Stand-in for Minecraft: a hanging entity (painting, item frame); only tested for. */
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class HangingEntity extends Entity {
    protected HangingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
