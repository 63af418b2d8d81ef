/* Stand-in for Minecraft: what a particle is made from; here only its type. */
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
