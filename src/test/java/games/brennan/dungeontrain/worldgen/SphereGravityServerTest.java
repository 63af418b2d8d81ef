/*
 * Tests the server pass that applies sphere gravity. A sphere is taken near x 3600 in the default
 * layout, and the constructor turns the wind off. One test compares an item pulled for one tick
 * with an identical item spawned after gravity is forced off; it checks that the difference equals
 * SphereGravityPush.pullOn, and that the player is held aloft only while the pass runs. The other
 * checks SphereGravityShelter.factor inside a closed carriage, on its roof and away from it.
 */
package games.brennan.dungeontrain.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SphereGravityServerTest {

    private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    private final ServerLevel level = host.server.overworld();
    /** A sphere near a point in the default layout's spheres band. */
    private final SphereField.Sphere sphere = SpheresBand.spheresNear(level, 3600, 100, 0, 60).get(0);

    SphereGravityServerTest() throws Exception {
        host.exec("/dungeontrain wind off"); // the wind blows here too
    }

    /** Spawns an item ten blocks under the sphere's bottom, a little off its axis. */
    private Entity itemUnder() {
        host.exec("spawn item " + (sphere.cx() + 3) + " " + (sphere.cy() - sphere.r() - 10) + " " + sphere.cz());
        return level.entities().get(level.entities().size() - 1);
    }

    @Test
    void eachTickPullsItemsTowardTheSphereAndKeepsThePlayerAloftUnlessForcedOff() {
        host.exec("tp " + sphere.cx() + " " + (sphere.cy() - sphere.r() - 10) + " " + sphere.cz());
        Entity pulled = itemUnder();
        host.tick(1);
        Vec3 pulledV = pulled.getDeltaMovement();
        // aboveGroundTickCount stays at 0 while the pull holds the player, and reaches 1 after one
        // free tick once the pass is off.
        assertEquals(0, host.player.connection.aboveGroundTickCount(), "held aloft");

        host.exec("/dungeontrain sphere-gravity off");
        Entity free = itemUnder();
        host.tick(1);
        assertEquals(0.0, free.getDeltaMovement().x, "forced off: no pull");
        assertEquals(1, host.player.connection.aboveGroundTickCount());

        // The pulled item stood where the free one stands now, moving as it moves.
        Vec3 pull = pulledV.subtract(free.getDeltaMovement());
        // Recomputes the pull at the free item's position from the spheres within 200 blocks, for
        // comparison with the measured difference to within 1e-9.
        SphereGravity.Pull want = SphereGravityPush.pullOn(free, SpheresBand.spheresNear(level, free.getX(), free.getY(), free.getZ(), 200));
        assertEquals(want.x(), pull.x, 1e-9);
        assertEquals(want.y(), pull.y, 1e-9);
        assertEquals(want.z(), pull.z, 1e-9);
        // The item spawns 3 blocks toward +X of the centre and below the sphere, so the pull
        // points up and toward -X.
        assertTrue(pull.y > 0 && pull.x < 0, "toward the sphere above and beside it: " + pull);
    }

    @Test
    void theShelterFactorFollowsTheCarriageCover() {
        // Twenty blocks under the sphere's bottom, so the carriage sits below the sphere.
        int x = sphere.cx(), y = sphere.cy() - sphere.r() - 20, z = sphere.cz();
        host.exec("carriage " + x + " " + y + " " + z + " closed");
        host.exec("tp " + (x + 4.5) + " " + (y + 1) + " " + (z + 2.5));
        // Inside the closed carriage the factor is 0, on its roof it is the 0.3 passed in, and 38
        // blocks away along Z it is 1.0.
        assertEquals(0.0, SphereGravityShelter.factor(host.player, 0.3), "inside the closed carriage");
        host.exec("tp " + (x + 4.5) + " " + (y + 5) + " " + (z + 2.5));
        assertEquals(0.3, SphereGravityShelter.factor(host.player, 0.3), "on its roof");
        host.exec("tp " + (x + 4.5) + " " + (y + 1) + " " + (z + 40.5));
        assertEquals(1.0, SphereGravityShelter.factor(host.player, 0.3), "off the train");
    }
}
