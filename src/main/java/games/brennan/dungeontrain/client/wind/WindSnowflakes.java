package games.brennan.dungeontrain.client.wind;

import games.brennan.dungeontrain.wind.WindSample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Blows snow through open-world snowfall. The vanilla snowflakes are left as
 * they are; instead extra drift-flakes spawn in a strip upwind of the camera
 * and are carried downwind. A calm wind or a clear sky blows nothing.
 */
final class WindSnowflakes {

    /** Drift flakes per tick per push unit. */
    static final double RATE_PER_PUSH = 150.0;
    /** Hard cap so a gale cannot flood the particle budget. */
    static final double MAX_PER_TICK = 4.0;
    /** How far upwind of the camera the strip sits. */
    private static final double UPWIND_MAX = 8.0;
    /** Half-width of the strip, across the wind. */
    private static final double SPREAD = 7.0;
    /** Strip height: below the camera .. above it. */
    private static final double BELOW = 2.0;
    private static final double ABOVE = 6.0;

    private WindSnowflakes() {}

    /** Per-client-tick emission from the visual push. */
    static void tick(Minecraft mc, ClientLevel level, WindSample visual) {
        if (visual.isCalm() || !level.isRaining()) return;
        ParticleStatus particles = mc.options.particles().get();
        if (particles == ParticleStatus.MINIMAL) return;

        double rate = flakesPerTick(visual.strength(), level.getRainLevel(1f));
        // Decreased particle settings halve the rate after the cap, so the most here is 2 per
        // tick.
        if (particles == ParticleStatus.DECREASED) rate *= 0.5;
        if (rate <= 0.0) return;

        RandomSource r = level.random;
        // Integer part plus one more flake with a chance equal to the fraction, so the average
        // matches the rate. For example, 2.3 gives 2 flakes, and 3 flakes on 30% of ticks.
        int n = (int) rate + (r.nextDouble() < rate - Math.floor(rate) ? 1 : 0);
        if (n == 0) return;

        Vec3 cam = mc.gameRenderer.getMainCamera().getPosition();
        double dx = visual.dirX();
        double dz = visual.dirZ();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < n; i++) {
            double back = r.nextDouble() * UPWIND_MAX; // distance upwind
            double side = (r.nextDouble() * 2.0 - 1.0) * SPREAD; // across the wind
            // (-dz, dx) is the across-wind axis. Stepping back against the heading places the
            // strip upwind, so flakes carried downwind pass the camera.
            double x = cam.x - dx * back - dz * side;
            double z = cam.z - dz * back + dx * side;
            double y = cam.y - BELOW + r.nextDouble() * (ABOVE + BELOW);
            pos.set(x, y, z);
            // Only where snow is actually falling.
            if (!snowingAt(level, pos)) continue;
            // A sheltered spot blows no flakes either.
            if (AmbientWind.sheltered(level, x, y, z)) continue;
            Particle p = mc.particleEngine.createParticle(ParticleTypes.SNOWFLAKE, x, y, z, 0, -0.05, 0);
            // A null result fails the instanceof test, so nothing is primed for it.
            if (p instanceof WindDriftParticle drift) drift.dungeontrain$primeDrift();
        }
    }

    /** Drift flakes to emit this tick, capped. */
    static double flakesPerTick(double push, float rainLevel) {
        // The push is floored at 0 before scaling, and the cap applies before the rain factor.
        // Push 0.02 gives 3.0 and push 0.05 caps at 4; with rain 0.5 these become 1.5 and 2.0.
        return Math.min(MAX_PER_TICK, Math.max(0.0, push) * RATE_PER_PUSH)
                * Math.max(0.0f, Math.min(1.0f, rainLevel));
    }

    private static boolean snowingAt(ClientLevel level, BlockPos pos) {
        // Below the motion-blocking heightmap a roof or leaves sit overhead, so no snow reaches
        // the spot.
        if (pos.getY() < level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ())) {
            return false; // under cover
        }
        return level.getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.SNOW;
    }
}
