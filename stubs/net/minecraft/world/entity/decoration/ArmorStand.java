/* Stand-in for Minecraft: an armor stand, a living entity of its own size. */
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Override
    public float getBbWidth() {
        return 0.5f;
    }

    @Override
    public float getBbHeight() {
        return 1.975f;
    }
}
