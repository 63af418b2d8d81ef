/* Stand-in for Minecraft: the registered attributes the mod reads. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    /**
     * No 0-to-1 clamp here, unlike the game's ranged attribute.
     */
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = new Holder.Reference<>(
            ResourceKey.create(ResourceLocation.withDefaultNamespace("attribute"),
                    ResourceLocation.withDefaultNamespace("generic.knockback_resistance")), new Attribute(0.0));

    private Attributes() {}
}
