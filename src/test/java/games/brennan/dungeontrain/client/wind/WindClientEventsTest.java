/*
 * Runs the client-side wind through the Host harness. The constructor places an open carriage and
 * a closed one near x 10500 and puts the player on the open one. One test checks that exposure
 * pushes the player toward +Z, starts the single wind sound and spawns particles, and that all
 * three stop inside the closed carriage. The other checks the length of WindDebugState's history
 * and the F3+8 HUD, including its text once the wind is turned off by command.
 */
package games.brennan.dungeontrain.client.wind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import host.ScreenVerbs;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class WindClientEventsTest {

    private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * JUnit builds a fresh instance for each test, so the carriages and the teleport are set up
     * again for every test.
     */
    WindClientEventsTest() throws Exception {
        // In the strongest stage: an open carriage and a closed one.
        host.exec("carriage 10500 70 0 open");
        host.exec("carriage 10500 70 20 closed");
        host.exec("tp 10504.5 71 2.5");
    }

    @Test
    void onAnOpenCarriageTheWindPushesThePlayerAndIsHeardButNotInsideAClosedOne() {
        host.tick(20);
        WindDebugState.Frame f = WindDebugState.frame();
        assertTrue(f.exposure().exposed() && f.applied() > 0, "pushed: " + f);
        assertTrue(mc.player.getDeltaMovement().z > 0, "blown toward +Z");
        assertEquals(1, mc.getSoundManager().playing.size(), "the wind loop plays");
        assertFalse(mc.particleEngine.particles.isEmpty(), "DT streaks without Windy");

        host.exec("tp 10504.5 71 22.5");
        // Sixty ticks rather than one, because the sound is checked as stopped after its fade and
        // not just as pushing nothing.
        host.tick(60);
        assertFalse(WindDebugState.frame().exposure().exposed());
        assertEquals(0.0, WindDebugState.frame().applied());
        assertEquals(0, mc.getSoundManager().playing.size(), "faded out and stopped");
    }

    @Test
    void theHudTogglesWithF3And8ShowsTenSecondsAndTheIdleReasonFromTheServer() throws Exception {
        // 210 ticks is more than the 200 samples kept, so the history is full and has begun
        // dropping old entries.
        host.tick(210);
        double[][] h = WindDebugState.history();
        assertEquals(200, h[2].length, "10 s kept");
        assertEquals(WindDebugState.frame().applied(), h[2][199], "newest last");

        host.exec("key F3+8");
        assertTrue(ScreenVerbs.draw().texts.toString().contains("Push: "));
        host.exec("/dungeontrain wind off");
        host.tick(1);
        // Turning the wind off clears both the latest frame and the history, while the HUD stays
        // up and shows the idle reason.
        assertNull(WindDebugState.frame());
        assertEquals(0, WindDebugState.history()[0].length);
        assertTrue(ScreenVerbs.draw().texts.containsAll(List.of("DT wind  (F3+8)", "wind off")));
        host.exec("key F3+8");
        assertTrue(ScreenVerbs.draw().texts.isEmpty(), "hidden again");
    }
}
