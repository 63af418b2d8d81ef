/*
 * Tests the server-side wind push. Entities on an open carriage get a velocity equal to the
 * sample's direction times WindPush.accel, those in a closed one are left still, and the off
 * command stops the push. Grounded entities need wind above their weight threshold, and fast ones
 * are tapered. WindPush.multiplier picks a slot for each kind of entity, and WindServer.State's
 * samples are calm before the start marker and under the Nether sky.
 */
package games.brennan.dungeontrain.wind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WindServerTest {

    private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    private final ServerLevel level = host.server.overworld();

    WindServerTest() throws Exception {}

    private Entity spawn(String kind, double x, double y, double z) {
        host.exec("spawn " + kind + " " + x + " " + y + " " + z);
        // Relies on the harness appending each spawned entity, so the last one in the list is the
        // one just spawned.
        return level.entities().get(level.entities().size() - 1);
    }

    @Test
    void eachTickPushesExposedEntitiesDownwindUnlessForcedOff() {
        host.exec("carriage 2500 64 0 open");
        host.exec("carriage 2520 64 0 closed");
        host.exec("tp 2504 65 2");
        Entity onRoof = spawn("item", 2503.5, 65, 2.5);
        Entity inside = spawn("item", 2523.5, 65, 2.5);
        host.tick(1);
        WindSample w = WindServer.state().sampleAt(onRoof.getX(), level.getGameTime());
        // Recomputes the expected acceleration from the same sample and profile with 1.0 as the
        // last argument, so the velocity can be compared to within 1e-12.
        double a = WindPush.accel(onRoof, w, WindServer.state().profile(), 1.0);
        assertTrue(a > 0);
        assertEquals(w.dirX() * a, onRoof.getDeltaMovement().x, 1e-12);
        assertEquals(w.dirZ() * a, onRoof.getDeltaMovement().z, 1e-12);
        assertEquals(0.0, inside.getDeltaMovement().z, "sheltered in the closed carriage");

        host.exec("/dungeontrain wind off");
        // Velocity is reset so that a leftover push cannot hide whether this tick pushed.
        onRoof.setDeltaMovement(Vec3.ZERO);
        host.tick(1);
        assertEquals(0.0, onRoof.getDeltaMovement().z, "forced off");
        host.exec("/dungeontrain wind on");
    }

    @Test
    void groundedEntitiesMustBeatTheWeightThresholdAndFastOnesTaperOff() {
        host.exec("block 10 63 0 solid");
        Entity mob = spawn("mob", 10.5, 64, 0.5);
        host.tick(1);
        assertTrue(mob.onGround());
        WindProfile p = WindServer.state().profile();
        // Wind along +X at 0.9 of the mob's threshold: with 1.0 as the last argument it does not
        // clear the threshold, and with 2.0 it does.
        WindSample w = new WindSample(p.weight().threshold(WindPush.mass(mob)) * 0.9, 0, 0);
        assertEquals(0.0, WindPush.accel(mob, w, p, 1.0), "below the threshold");
        assertTrue(WindPush.accel(mob, w, p, 2.0) > 0);

        // A velocity against the wind keeps the full push; along the wind the push falls to half
        // at an X speed of 0.475 and to none at 0.6.
        assertEquals(1.0, WindPush.taper(new Vec3(-1, 0, 0), w));
        assertEquals(0.5, WindPush.taper(new Vec3(0.475, 0, 3), w), 1e-9);
        assertEquals(0.0, WindPush.taper(new Vec3(0.6, 0, 0), w));
    }

    @Test
    void eachKindTakesItsOwnMultiplierPlayersBeforeLivingEntities() {
        WindProfile.Multipliers m = new WindProfile.Multipliers(1, 2, 3, 4, 5, 6);
        // The slots run player, item, experience orb, arrow, mob, then any other entity; the
        // player gets slot 1 even though a player is also a living entity.
        assertEquals(1, WindPush.multiplier(m, host.player));
        assertEquals(2, WindPush.multiplier(m, spawn("item", 0, 64, 0)));
        assertEquals(3, WindPush.multiplier(m, spawn("xp", 0, 64, 0)));
        assertEquals(4, WindPush.multiplier(m, spawn("arrow", 0, 64, 0)));
        assertEquals(5, WindPush.multiplier(m, spawn("mob", 0, 64, 0)));
        assertEquals(6, WindPush.multiplier(m, new Entity(level, 0, 64, 0)));
    }

    @Test
    void theWindStartsAtTheMarkerAndIsCalmUnderTheNetherSky() {
        // Default layout: the Nether band's sky covers 1536-2304.
        WindServer.State s = new WindServer.State(1000, false, WindServer.state().profile());
        // 999.5 is half a block before the marker and 1000 is on it, so the start is inclusive.
        assertTrue(s.sampleAt(999.5, 40).isCalm(), "calm before the marker");
        assertFalse(s.sampleAt(1000, 40).isCalm());
        assertTrue(s.sampleAt(1900, 40).isCalm(), "no wind under the Nether sky");
    }
}
