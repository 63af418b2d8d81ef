/* Stand-in for Sable: a read-only pose, here a position only (the host's sub-levels do not turn). */
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public interface Pose3dc {
    /** Where the plot's origin lies in the world. */
    Vector3dc position();

    /** World to plot-local. */
    default Vector3d transformPositionInverse(Vector3d v) {
        return v.sub(position());
    }

    /** A world direction in plot-local space: the same, as the pose has no turn. */
    default Vector3d transformNormalInverse(Vector3d v) {
        return v;
    }
}
