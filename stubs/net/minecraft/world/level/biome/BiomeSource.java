/* Stand-in for Minecraft: what gives the biome at a quart position. */
package net.minecraft.world.level.biome;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class BiomeSource {
    private Set<Holder<Biome>> possible;

    protected abstract MapCodec<? extends BiomeSource> codec();

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public abstract Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler);

    public Set<Holder<Biome>> possibleBiomes() {
        // Iteration order is unspecified here; the game's ImmutableSet keeps collection order.
        if (possible == null) possible = collectPossibleBiomes().collect(Collectors.toUnmodifiableSet());
        return possible;
    }
}
