/* Stand-in for Minecraft: a display entity (text, block or item); only tested for. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
