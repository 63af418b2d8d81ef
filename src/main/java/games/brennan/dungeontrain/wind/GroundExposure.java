package games.brennan.dungeontrain.wind;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import games.brennan.dungeontrain.ship.CarriageDeck;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

/**
 * {@link TrainExposure#classify} answers for an entity on a carriage; this one answers for an
 * entity off the train, testing against both world blocks and carriage blocks.
 */
public final class GroundExposure {

    private GroundExposure() {}

    /**
     * Tests world and carriage solidity at every probe point — a carriage can overhang the world.
     */
    public static TrainExposure.Result classify(Entity e, double dirX, double dirZ) {
        // Terrain overhead wins before any lee scan, matching TrainExposure's order.
        if (TrainExposure.underTerrain(e)) return TrainExposure.Result.IN_TUNNEL;
        Level level = e.level();
        Solidity probe = (x, y, z) ->
                solidWorld(level, x, y, z) || solidCarriage(level, x, y, z);
        return classify(probe, e.getX(), e.getY(), e.getZ(),
                Math.max(0.2, e.getEyeHeight()), dirX, dirZ);
    }

    /**
     * Walks upwind from {@code (x, z)} for {@link TrainExposure#LEE_SCAN} blocks, probing at
     * {@link #FOOT_PROBE} above the feet and at eye height; any solid probe means the entity is in
     * the lee.
     */
    public static TrainExposure.Result classify(Solidity probe,
                                                double x, double y, double z, double eye,
                                                double dirX, double dirZ) {
        double len = Math.sqrt(dirX * dirX + dirZ * dirZ);
        // A zero wind direction has no upwind side to scan.
        if (len < 1.0e-6) return TrainExposure.Result.EXPOSED;
        // The direction is negated so the walk goes upwind.
        double ux = -dirX / len, uz = -dirZ / len;
        // Starts at step 1, so the entity's own position is never probed. Steps are one block
        // along a unit vector.
        for (int step = 1; step <= TrainExposure.LEE_SCAN; step++) {
            double px = x + ux * step, pz = z + uz * step;
            if (probe.solid(px, y + FOOT_PROBE, pz)) return TrainExposure.Result.IN_LEE;
            if (probe.solid(px, y + eye, pz)) return TrainExposure.Result.IN_LEE;
        }
        return TrainExposure.Result.EXPOSED;
    }

    /** Height above the feet of the low lee probe. */
    static final double FOOT_PROBE = 0.3;

    private static boolean solidWorld(Level level, double x, double y, double z) {
        BlockState s = level.getBlockState(BlockPos.containing(x, y, z));
        return !s.isAir() && s.blocksMotion();
    }

    private static boolean solidCarriage(Level level, double x, double y, double z) {
        // A one-block box centred on the point, to find sub-levels that might hold it.
        var box = new BoundingBox3d(
                x - .5, y - .5, z - .5, x + .5, y + .5, z + .5);
        for (SubLevel sub : Sable.HELPER.getAllIntersecting(level, box)) {
            if (sub.isRemoved()) continue;
            LevelPlot plot = sub.getPlot();
            if (plot == null) continue;
            // The point must be in plot-local space before the plot's block is read.
            var local = sub.logicalPose().transformPositionInverse(new Vector3d(x, y, z));
            BlockState s = CarriageDeck.blockInPlot(
                    plot, BlockPos.containing(local.x, local.y, local.z));
            if (!s.isAir() && s.blocksMotion()) return true;
        }
        return false;
    }

    /** A solidity test at a world-space point. */
    @FunctionalInterface
    public interface Solidity {
        /** Whether the block containing {@code (x, y, z)} is solid. */
        boolean solid(double x, double y, double z);
    }
}
