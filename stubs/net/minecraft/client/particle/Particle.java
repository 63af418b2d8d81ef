/* Stand-in for Minecraft's Particle: a point moving by its velocity until its 20-tick lifetime runs out. */
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public class Particle {
    protected final ClientLevel level;
    private final ParticleType<?> type;
    protected double x, y, z, xd, yd, zd;
    protected boolean removed;
    private int age;

    Particle(ClientLevel level, ParticleType<?> type, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.type = type;
        setPos(x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        // No gravity, friction or collision here, unlike the game's particle, whose tick applies
        // these.
        removed = ++age >= 20;
        setPos(x + xd, y + yd, z + zd);
    }

    @Override
    public String toString() {
        return String.format("%s at (%.1f, %.1f, %.1f)", BuiltInRegistries.PARTICLE_TYPE.getKey(type), x, y, z);
    }
}
