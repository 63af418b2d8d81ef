/*
 * Tests EndBandBiomeFill.memoised, which returns a wrapping BiomeSource for a source it finds
 * uniform down a column and the source itself for one that varies. A counting source shows that
 * the wrapper reads the source once per column. The test also checks that the verdict for the same
 * arguments is kept until EndBandBiomeFill.clear is called.
 */
package games.brennan.dungeontrain.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import org.junit.jupiter.api.Test;

class EndBandBiomeFillTest {

    private static Holder<Biome> biome(String id) {
        // Builds a biome holder keyed in the minecraft namespace, which is enough for the identity
        // checks made with assertSame.
        return new Holder.Reference<>(ResourceKey.create(ResourceLocation.withDefaultNamespace("biome"),
                ResourceLocation.withDefaultNamespace(id)), new Biome(Biome.Precipitation.RAIN));
    }

    private static final Holder<Biome> PLAINS = biome("plains");
    private static final Holder<Biome> DEEP = biome("deep_dark");

    /** Plains everywhere, or deep dark below quart 16 when {@code varies}; counts its reads. */
    private static final class CountingSource extends BiomeSource {
        /**
         * Flipped by the test after the first verdict, to show that the verdict is cached rather
         * than judged again.
         */
        boolean varies;
        /**
         * Counts every getNoiseBiome call, so the test can tell live reads from memoised ones.
         */
        int reads;

        @Override
        protected MapCodec<? extends BiomeSource> codec() {
            return MapCodec.unit(() -> this);
        }

        @Override
        protected Stream<Holder<Biome>> collectPossibleBiomes() {
            return Stream.of(PLAINS, DEEP);
        }

        @Override
        public Holder<Biome> getNoiseBiome(int qx, int qy, int qz, Climate.Sampler sampler) {
            reads++;
            return varies && qy < 16 ? DEEP : PLAINS;
        }
    }

    @Test
    void flatSourceIsReadOncePerColumnAndTheVerdictHoldsUntilClear() {
        // Clears any verdict left by another test, so this one starts uncached.
        EndBandBiomeFill.clear();
        CountingSource source = new CountingSource();
        Climate.Sampler sampler = new Climate.Sampler();
        BiomeSource view = EndBandBiomeFill.memoised(source, sampler, 42L, new ChunkPos(3, -2));
        assertNotSame(source, view);

        // Discards the reads made while memoised judged the source, so only the 32 lookups below
        // are counted.
        source.reads = 0;
        // All 32 quarts of the column at quart x 5, z 7 should come from a single read.
        for (int qy = 0; qy < 32; qy++) assertSame(PLAINS, view.getNoiseBiome(5, qy, 7, sampler));
        assertEquals(1, source.reads, "one live read for the column, no shadow check");
        assertEquals(source.possibleBiomes(), view.possibleBiomes());

        source.varies = true;
        // With the source now varying, the same call still returns a wrapper because the earlier
        // uniform verdict is reused.
        assertNotSame(source, EndBandBiomeFill.memoised(source, sampler, 42L, new ChunkPos(3, -2)), "verdict kept");
        EndBandBiomeFill.clear();
        // After clear the source is judged again, found to vary, and returned as it is.
        assertSame(source, EndBandBiomeFill.memoised(source, sampler, 42L, new ChunkPos(3, -2)), "varying source read straight");
    }
}
