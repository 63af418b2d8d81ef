package games.brennan.dungeontrain.ship;

import org.joml.primitives.AABBdc;

/** A ship the mod manages (a train carriage), whatever physics mod carries it. */
public interface ManagedShip {

    /** The ship's box in world space. */
    AABBdc worldAABB();
}
