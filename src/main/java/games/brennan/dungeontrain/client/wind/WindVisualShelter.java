/*
 * Decides whether a point counts as sheltered by scanning the eight block heights above it. At
 * each height it tests the world block first, then every carriage sub-level overlapping that
 * point, carrying the point into the carriage's plot by the inverse pose.
 */
package games.brennan.dungeontrain.client.wind;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.CarriageDeck;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

import org.joml.Vector3d;

/** Spots the wind visuals treat as sheltered: a solid world or carriage block up to 8 blocks overhead. */
public final class WindVisualShelter {

    private WindVisualShelter() {}

    public static boolean sheltered(ClientLevel level, double x, double y, double z) {
        for (double cy = y + 1; cy <= y + 8; cy++) {
            if (level.getBlockState(BlockPos.containing(x, cy, z)).blocksMotion()) return true;
            for (SubLevel sub : Sable.HELPER.getAllIntersecting(level, new BoundingBox3d(x, cy, z, x, cy, z))) {
                // Plot blocks sit in plot-local coordinates, so the world point must be moved into
                // the carriage's frame before the lookup.
                Vector3d p = sub.logicalPose().transformPositionInverse(new Vector3d(x, cy, z));
                if (!sub.isRemoved() && sub.getPlot() != null
                    && CarriageDeck.blockInPlot(sub.getPlot(), BlockPos.containing(p.x, p.y, p.z)).blocksMotion()) return true;
            }
        }
        return false;
    }
}
