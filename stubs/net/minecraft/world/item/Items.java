/* Stand-in for Minecraft: the items the mod names. */
package net.minecraft.world.item;

public final class Items {
    public static final Item FEATHER = new Item("feather");

    private Items() {}
}
