package games.brennan.dungeontrain.worldgen;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/** Biome sets around the Nether band. */
public final class NetherBandBiomes {

    /** The cave biomes, which keep their place underground after the Nether band. */
    public static final List<ResourceKey<Biome>> CAVE_POST =
            List.of(Biomes.DEEP_DARK, Biomes.DRIPSTONE_CAVES, Biomes.LUSH_CAVES);

    private NetherBandBiomes() {}
}
