/* Stand-in for Minecraft: the key of a tag (a named set) of registry entries. */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
