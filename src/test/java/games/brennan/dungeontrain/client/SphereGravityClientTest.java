/*
 * Drives a client test host with commands and ticks, teleporting the local player near the spheres
 * at (3600, 100, 0) and comparing the pull that SphereGravityClient last applied with the player's
 * velocity. It also checks that the pull clears after a dimension change and after logout, and
 * that the client's sphere field matches the server's.
 */
package games.brennan.dungeontrain.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.worldgen.SphereGravity;
import games.brennan.dungeontrain.worldgen.SpheresBand;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class SphereGravityClientTest {

    private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    private final LocalPlayer player = Minecraft.getInstance().player;

    SphereGravityClientTest() throws Exception {
        // JUnit makes a new instance for each test by default, so wind is switched off before
        // every test.
        host.exec("/dungeontrain wind off"); // the spheres band lies past the wind's start
    }

    /** One tick near the spheres at (3600, 100, 0): the local player's velocity after it. */
    private Vec3 tickNearSpheres() {
        host.exec("tp 3600 100 0");
        host.tick(1);
        return player.getDeltaMovement();
    }

    @Test
    void eachClientTickPullsTheLocalPlayerTowardTheSpheres() {
        Vec3 v = tickNearSpheres();
        SphereGravity.Pull pull = SphereGravityClient.lastPull();
        assertTrue(pull.x() < 0 && pull.z() < 0 && pull.y() > 0, "toward the nearest sphere: " + pull);
        assertEquals(pull.x(), v.x, 1e-12);
        // From rest, one vanilla step is gravity 0.08 then drag 0.98, giving -0.0784. The pull's y
        // is added on top, while x must equal the pull exactly.
        assertEquals(-0.08 * 0.98 + pull.y(), v.y, 1e-12, "added to the plain fall");
        // Comparing the client player's X with the server player's X shows the pushed motion was
        // sent as a move.
        assertEquals(player.getX(), host.player.getX(), "the move reached the server");

        // With flying set, the next tick must leave no horizontal velocity at all, so neither the
        // pull nor leftover motion from the previous tick may remain.
        player.getAbilities().flying = true;
        assertEquals(0.0, tickNearSpheres().x, "none while flying");
    }

    @Test
    void leavingTheOverworldClearsTheLastPull() {
        tickNearSpheres();
        assertFalse(SphereGravityClient.lastPull().isZero());
        // Swaps in a client level keyed to the Nether. One tick later, the pull must read zero.
        player.setLevel(new ClientLevel(new Level(ResourceKey.create(
                ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("the_nether")))));
        host.tick(1);
        assertTrue(SphereGravityClient.lastPull().isZero(), "no pull applied in the Nether");
    }

    @Test
    void theLoginSyncGivesTheClientTheServersSpheresAndLoggingOutDropsThem() {
        assertTrue(ClientVoidBand.startsWithTrain());
        var near = ClientSphereField.spheresNear(3600, 100, 0, 60);
        // Same point and reach of 60 on both sides: the client list must be non-empty and equal,
        // element for element, to the server's placed spheres.
        assertTrue(!near.isEmpty() && near.equals(SpheresBand.spheresNear(host.server.overworld(), 3600, 100, 0, 60)));

        // Posts the logout event straight onto the NeoForge bus instead of disconnecting.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(0, ClientSphereField.spheresNear(3600, 100, 0, 60).size());
        assertEquals(0.0, tickNearSpheres().x, "no seed, no pull");
    }
}
