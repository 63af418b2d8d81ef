/* Stand-in for Minecraft: an experience orb. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    /**
     * The value argument is ignored here, unlike Minecraft, which keeps it as the orb's
     * experience.
     */
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level, x, y, z);
    }

    @Override
    protected double getGravity() {
        return 0.03;
    }
}
