/* Stand-in for Minecraft: a dropped item, its stack and pick-up delay. */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z);
        this.stack = stack;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }
}
