/*
 * Wraps a Sable sub-level as a ManagedShip whose world box is rebuilt from the sub-level's
 * bounding box on each call.
 */
package games.brennan.dungeontrain.ship.sable;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.ManagedShip;

import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

/** A {@link ManagedShip} carried by a Sable sub-level. */
public record SableManagedShip(SubLevel subLevel) implements ManagedShip {

    @Override
    public AABBdc worldAABB() {
        BoundingBox3d b = subLevel.boundingBox();
        // A new JOML box on each call, so a returned box does not follow the sub-level's later
        // moves.
        return new AABBd(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ());
    }
}
