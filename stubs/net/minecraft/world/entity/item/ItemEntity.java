/* Stand-in for Minecraft: a dropped item (the host keeps neither its stack nor its pick-up delay). */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z);
    }

    public void setPickUpDelay(int ticks) {}
}
