/* Stand-in for Minecraft: the keys of the biomes the mod names, plains (the host world's default) and snowy plains. */
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains");
    public static final ResourceKey<Biome> DEEP_DARK = key("deep_dark");
    public static final ResourceKey<Biome> DRIPSTONE_CAVES = key("dripstone_caves");
    public static final ResourceKey<Biome> LUSH_CAVES = key("lush_caves");

    private Biomes() {}

    private static ResourceKey<Biome> key(String id) {
        return ResourceKey.create(ResourceLocation.withDefaultNamespace("worldgen/biome"), ResourceLocation.withDefaultNamespace(id));
    }
}
