/* Stand-in for Minecraft: the items the mod and the host use. */
package net.minecraft.world.item;

import static net.minecraft.tags.ItemTags.FREEZE_IMMUNE_WEARABLES;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item FEATHER = new Item("feather");
    public static final Item LEATHER_HELMET = new Item("leather_helmet", FREEZE_IMMUNE_WEARABLES);
    public static final Item LEATHER_CHESTPLATE = new Item("leather_chestplate", FREEZE_IMMUNE_WEARABLES);
    public static final Item LEATHER_LEGGINGS = new Item("leather_leggings", FREEZE_IMMUNE_WEARABLES);
    public static final Item LEATHER_BOOTS = new Item("leather_boots", FREEZE_IMMUNE_WEARABLES);
    public static final Item IRON_HELMET = new Item("iron_helmet");
    public static final Item IRON_CHESTPLATE = new Item("iron_chestplate");
    public static final Item IRON_LEGGINGS = new Item("iron_leggings");
    public static final Item IRON_BOOTS = new Item("iron_boots");

    private Items() {}
}
