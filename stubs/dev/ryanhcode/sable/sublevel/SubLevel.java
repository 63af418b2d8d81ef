/* Stand-in for Sable: a sub-level, a plot of blocks placed in the world by a pose. */
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class SubLevel {
    private final LevelPlot plot;
    private final Vector3d position;

    public SubLevel(LevelPlot plot, double x, double y, double z) {
        this.plot = plot;
        this.position = new Vector3d(x, y, z);
    }

    /** The host never removes a sub-level. */
    public boolean isRemoved() {
        return false;
    }

    public LevelPlot getPlot() {
        return plot;
    }

    public Pose3dc logicalPose() {
        Vector3dc at = position;
        return () -> at;
    }

    /** The world box of the plot's blocks. */
    public BoundingBox3d boundingBox() {
        int[] b = plot.bounds();
        return new BoundingBox3d(position.x + b[0], position.y + b[1], position.z + b[2],
                position.x + b[3] + 1, position.y + b[4] + 1, position.z + b[5] + 1);
    }
}
