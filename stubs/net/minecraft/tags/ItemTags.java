/* Stand-in for Minecraft: the item tags the mod reads. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FREEZE_IMMUNE_WEARABLES =
            new TagKey<>(ResourceLocation.withDefaultNamespace("freeze_immune_wearables"));

    private ItemTags() {}
}
