/* Stand-in for Minecraft: the climate noise a biome source samples; the stand-in's sampler carries nothing. */
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    public record Sampler() {
    }
}
