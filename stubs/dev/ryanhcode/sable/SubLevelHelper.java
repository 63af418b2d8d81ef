/*
 * Stand-in for Sable's helper: the sub-levels of each level (the host adds them), which of them meet a
 * box, which one carries an entity, and whether one has a solid block at a point (Sable's collision).
 */
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.joml.Vector3d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SubLevelHelper {
    private final Map<Level, List<SubLevel>> byLevel = new WeakHashMap<>();

    SubLevelHelper() {}

    public void add(Level level, SubLevel sub) {
        byLevel.computeIfAbsent(level, l -> new ArrayList<>()).add(sub);
    }

    /** The live sub-levels of {@code level}, in the order they were made. */
    public List<SubLevel> getAll(Level level) {
        return byLevel.getOrDefault(level, List.of()).stream().filter(s -> !s.isRemoved()).toList();
    }

    public Iterable<SubLevel> getAllIntersecting(Level level, BoundingBox3d box) {
        return getAll(level).stream().filter(s -> s.boundingBox().intersects(box)).toList();
    }

    /** The sub-level whose box holds the entity's feet: it rides along with it. */
    public SubLevel getTrackingSubLevel(Entity e) {
        BoundingBox3d feet = new BoundingBox3d(e.getX(), e.getY(), e.getZ(), e.getX(), e.getY(), e.getZ());
        for (SubLevel s : getAll(e.level())) {
            if (s.boundingBox().intersects(feet)) return s;
        }
        return null;
    }

    /** Whether a sub-level of {@code level} has a solid block at the world point. */
    public boolean blocksMotion(Level level, double x, double y, double z) {
        for (SubLevel s : getAll(level)) {
            Vector3d local = s.logicalPose().transformPositionInverse(new Vector3d(x, y, z));
            if (s.getPlot().getBlockState(BlockPos.containing(local.x, local.y, local.z)).blocksMotion()) return true;
        }
        return false;
    }
}
