package games.brennan.dungeontrain.wind;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import games.brennan.dungeontrain.ship.CarriageDeck;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

/**
 * Whether an entity on a train carriage is exposed to the wind, and if not, why.
 *
 * <p>Positions are transformed into the carriage's plot-local space and the plot's blocks are
 * probed for a deck underfoot, cover (walls or a roof) and a lee upwind. Terrain overhead is
 * checked in world space.</p>
 */
public final class TrainExposure {

    /** How far below the feet to look for a deck. */
    static final int DECK_SCAN = 6;
    /** How far above the head to look for a roof. */
    static final int COVER_SCAN = 8;
    /** How far upwind to look for a lee. */
    static final int LEE_SCAN = 8;
    /** How far sideways to look for a wall. */
    static final int WALL_SCAN = 8;
    /** Heights above the feet at which walls are probed. */
    private static final double[] WALL_ROWS = { 0.3, 2.0 };

    /** How far above the eye to look for world terrain. */
    static final int TERRAIN_COVER_SCAN = 12;

    /**
     * Same height as GroundExposure.FOOT_PROBE, so on-train and off-train lee probes agree.
     */
    private static final double FOOT_PROBE = 0.3;

    private TrainExposure() {}

    /** The exposure verdict for an entity. */
    public enum Result {
        /** No deck under the entity. */
        NOT_ON_TRAIN,
        /** World terrain overhead. */
        IN_TUNNEL,
        /** Walled in or roofed on the carriage. */
        UNDER_COVER,
        /** Something solid upwind on this deck. */
        IN_LEE,
        /** The only answer that earns a push. */
        EXPOSED;

        public boolean exposed() { return this == EXPOSED; }
    }

    public static boolean isExposed(SubLevel sub, Entity e, double dirX, double dirZ) {
        return classify(sub, e, dirX, dirZ).exposed();
    }

    /**
     * Full classification: deck, terrain, carriage cover, then a lee scan upwind in plot-local
     * space.
     */
    public static Result classify(SubLevel sub, Entity e, double dirX, double dirZ) {
        // A null or removed sub-level, or one without a plot, all count as no deck.
        if (sub == null || sub.isRemoved()) return Result.NOT_ON_TRAIN;
        LevelPlot plot = sub.getPlot();
        if (plot == null) return Result.NOT_ON_TRAIN;
        Pose3dc pose = sub.logicalPose();
        // The small lift keeps rounding in the inverse transform from placing the feet inside the
        // deck block below.
        Vector3d feet = pose.transformPositionInverse(new Vector3d(e.getX(), e.getY() + 0.05, e.getZ()));
        if (!overDeck(plot, feet, e.getBbWidth() / 2.0)) return Result.NOT_ON_TRAIN;
        // Order matters: off-deck entities are NOT_ON_TRAIN even under terrain, and terrain wins
        // over carriage cover.
        if (underTerrain(e)) return Result.IN_TUNNEL;
        Result cover = carriageCover(plot, feet, e);
        if (cover != Result.EXPOSED) return cover;
        double eye = eyeRise(e);
        // The lee lies upwind, so walk against the push direction, rotated into plot space.
        Vector3d up = pose.transformNormalInverse(new Vector3d(-dirX, 0.0, -dirZ));
        double len = Math.sqrt(up.x * up.x + up.z * up.z);
        // Zero wind, or wind along the plot's vertical, leaves no horizontal upwind to scan.
        if (len < 1.0e-6) return Result.EXPOSED;
        double ux = up.x / len, uz = up.z / len;
        for (int step = 1; step <= LEE_SCAN; step++) {
            double x = feet.x + ux * step, z = feet.z + uz * step;
            if (solid(plot, BlockPos.containing(x, feet.y + FOOT_PROBE, z))) return Result.IN_LEE;
            if (solid(plot, BlockPos.containing(x, feet.y + eye, z))) return Result.IN_LEE;
        }
        return Result.EXPOSED;
    }

    /** As {@link #classify}, without the terrain and lee checks. */
    public static Result classifyCover(SubLevel sub, Entity e) {
        if (sub == null || sub.isRemoved()) return Result.NOT_ON_TRAIN;
        LevelPlot plot = sub.getPlot();
        if (plot == null) return Result.NOT_ON_TRAIN;
        Vector3d feet = sub.logicalPose()
                .transformPositionInverse(new Vector3d(e.getX(), e.getY() + 0.05, e.getZ()));
        if (!overDeck(plot, feet, e.getBbWidth() / 2.0)) return Result.NOT_ON_TRAIN;
        return carriageCover(plot, feet, e);
    }

    private static Result carriageCover(LevelPlot plot, Vector3d feet, Entity e) {
        // walledIn tests only the ±Z sides, unlike enclosed, which needs all four.
        if (walledIn(plot, feet)) return Result.UNDER_COVER;
        BlockPos head = BlockPos.containing(feet.x, feet.y + eyeRise(e), feet.z);
        // The roof scan starts one block above the head block, so the head block itself never
        // counts as cover.
        for (int dy = 1; dy <= COVER_SCAN; dy++) {
            if (solid(plot, head.above(dy))) return Result.UNDER_COVER;
        }
        return Result.EXPOSED;
    }

    /** Eye height, at least 0.2. */
    private static double eyeRise(Entity e) {
        return Math.max(0.2, e.getEyeHeight());
    }

    /**
     * Whether the entity is inside a carriage: walls in all four horizontal directions at both
     * {@link #WALL_ROWS}, a floor below and a roof above.
     */
    public static boolean enclosed(SubLevel sub, Entity e) {
        if (sub == null || sub.isRemoved()) return false;
        LevelPlot plot = sub.getPlot();
        if (plot == null) return false;
        Vector3d feet = sub.logicalPose()
                .transformPositionInverse(new Vector3d(e.getX(), e.getY() + 0.05, e.getZ()));
        for (double rise : WALL_ROWS) {
            double y = feet.y + rise;
            // All four horizontal directions at both rows must hit a wall within WALL_SCAN blocks.
            if (!wallToward(plot, feet.x, y, feet.z, 0, 1)
                    || !wallToward(plot, feet.x, y, feet.z, 0, -1)) return false;
            if (!wallToward(plot, feet.x, y, feet.z, 1, 0)
                    || !wallToward(plot, feet.x, y, feet.z, -1, 0)) return false;
        }
        // Require a floor under the feet.
        BlockPos column = BlockPos.containing(feet.x, feet.y, feet.z);
        boolean floor = false;
        // dy starts at 0, so a solid block in the lifted feet column also counts as floor.
        for (int dy = 0; dy <= DECK_SCAN && !floor; dy++) floor = solid(plot, column.below(dy));
        if (!floor) return false;
        // Require a roof above the head.
        BlockPos head = BlockPos.containing(feet.x, feet.y + eyeRise(e), feet.z);
        for (int dy = 1; dy <= COVER_SCAN; dy++) {
            if (solid(plot, head.above(dy))) return true;
        }
        return false;
    }

    /**
     * The sub-level this entity is tracked on, or else the first live sub-level intersecting a box
     * reaching six blocks below it.
     */
    @Nullable
    public static SubLevel subLevelUnder(Level level, Entity e) {
        SubLevel tracking = Sable.HELPER.getTrackingSubLevel(e);
        // The tracked sub-level is preferred. Otherwise the first live intersecting one wins, in
        // whatever order the helper returns them.
        if (tracking != null && !tracking.isRemoved()) return tracking;
        // Reaches 6 blocks down, matching DECK_SCAN, and 1 block up.
        var probe = new BoundingBox3d(
                e.getX() - .5, e.getY() - 6, e.getZ() - .5,
                e.getX() + .5, e.getY() + 1, e.getZ() + .5);
        for (var sub : Sable.HELPER.getAllIntersecting(level, probe)) {
            if (!sub.isRemoved()) return sub;
        }
        return null;
    }

    /** Walls on both sides along Z at both {@link #WALL_ROWS}. */
    public static boolean walledIn(LevelPlot plot, Vector3d feet) {
        for (double rise : WALL_ROWS) {
            double y = feet.y + rise;
            if (!wallToward(plot, feet.x, y, feet.z, 1) || !wallToward(plot, feet.x, y, feet.z, -1))
                return false;
        }
        return true;
    }

    private static boolean wallToward(LevelPlot plot, double x, double y, double z, int dir) {
        return wallToward(plot, x, y, z, 0, dir);
    }

    private static boolean wallToward(LevelPlot plot, double x, double y, double z, int dx, int dz) {
        // Step 0 includes the entity's own block. The scan covers WALL_SCAN + 1 blocks in all.
        for (int step = 0; step <= WALL_SCAN; step++) {
            if (solid(plot, BlockPos.containing(x + dx * step, y, z + dz * step))) return true;
        }
        return false;
    }

    /**
     * World terrain within {@link #TERRAIN_COVER_SCAN} blocks above the entity's eye, in world
     * space.
     */
    public static boolean underTerrain(Entity e) {
        Level level = e.level();
        // The eye block itself is skipped: the first move steps one block up before the first
        // read.
        BlockPos.MutableBlockPos cover = BlockPos.containing(e.getX(), e.getEyeY(), e.getZ()).mutable();
        for (int dy = 1; dy <= TERRAIN_COVER_SCAN; dy++) {
            cover.move(0, 1, 0);
            BlockState above = level.getBlockState(cover);
            if (!above.isAir() && above.blocksMotion()) return true;
        }
        return false;
    }

    private static boolean overDeck(LevelPlot plot, Vector3d feet, double half) {
        // The centre plus the four footprint corners, so an entity overhanging a deck edge still
        // counts as on it.
        double[][] probes = {
                { 0, 0 }, { -half, -half }, { -half, half }, { half, -half }, { half, half }
        };
        for (double[] o : probes) {
            BlockPos column = BlockPos.containing(feet.x + o[0], feet.y, feet.z + o[1]);
            // Scans DECK_SCAN + 1 blocks, from the feet block downward.
            for (int dy = 0; dy <= DECK_SCAN; dy++) {
                if (solid(plot, column.below(dy))) return true;
            }
        }
        return false;
    }

    /** Whether the plot-local block at {@code local} is solid, read via {@link CarriageDeck#blockInPlot}. */
    private static boolean solid(LevelPlot plot, BlockPos local) {
        BlockState s = CarriageDeck.blockInPlot(plot, local);
        return !s.isAir() && s.blocksMotion();
    }
}
