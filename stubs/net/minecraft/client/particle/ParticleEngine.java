/* Stand-in for Minecraft's ParticleEngine: the live particles, made and ticked one by one. */
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every made particle in one list, and each tick drops those marked removed.
 */
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = new Particle(Minecraft.getInstance().level, options.getType(), x, y, z, xd, yd, zd);
        particles.add(p);
        return p;
    }

    public void tick() {
        particles.forEach(this::tickParticle);
        particles.removeIf(p -> p.removed);
    }

    private void tickParticle(Particle particle) {
        particle.tick();
    }
}
