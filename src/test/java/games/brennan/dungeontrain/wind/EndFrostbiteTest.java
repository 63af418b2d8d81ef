/*
 * Tests End-sky frostbite. In play, an exposed survival player freezes, leather lowers the count,
 * and a closed carriage or creative mode stops it. Called directly, EndFrostbite's formulas give
 * the rate, the time to freeze and the leather factor. Finally, hurtIfVanillaWont deals one point
 * of damage on a forty-tick beat to a fully frozen player in leather boots.
 */
package games.brennan.dungeontrain.wind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class EndFrostbiteTest {

    private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    private final ServerPlayer player = host.player;

    EndFrostbiteTest() throws Exception {}

    /** Frozen ticks after {@code n} ticks from none. */
    private int frostAfter(int n) {
        // Resets the frozen count first, so each measurement starts from zero rather than from the
        // last one.
        player.setTicksFrozen(0);
        host.tick(n);
        return player.getTicksFrozen();
    }

    @Test
    void survivalPlayersOutOnACarriageUnderTheEndSkyFreeze() {
        // Run 1's End sky band: 9728..10240.
        host.exec("carriage 9800 64 0 open");
        host.exec("carriage 9900 64 0 closed");
        host.exec("tp 9804 65 2");
        int bare = frostAfter(100);
        assertTrue(bare > 20, "frost " + bare);
        host.exec("wear chest leather");
        int leather = frostAfter(100);
        // Leather must still let the player freeze, but cut the count to under 60% of the bare
        // figure.
        assertTrue(leather > 0 && leather < bare * 0.6, bare + " then " + leather);
        host.exec("wear chest none");
        host.exec("tp 9904 65 2");
        assertEquals(0, frostAfter(100), "enclosed");
        host.exec("tp 9804 65 2");
        host.exec("gamemode creative");
        assertEquals(0, frostAfter(100), "creative");
    }

    @Test
    void frostStartsInCycleOneUnderTheEndSkyAndLeatherDoublesTheTime() {
        // A zero in the first or the second argument gives no frost at all.
        assertEquals(0, EndFrostbite.frostRate(1.0, 0, 0, 5120, 140));
        assertEquals(0, EndFrostbite.frostRate(0.0, 1, 0, 5120, 140));
        // Otherwise the rate is 2 plus 140/600, about 2.233; adding a final 1 halves only the
        // second term, to 140/1200.
        assertEquals(2 + 140 / 600.0, EndFrostbite.frostRate(1.0, 1, 0, 5120, 140), 1e-12);
        assertEquals(2 + 140 / 1200.0, EndFrostbite.frostRate(1.0, 1, 0, 5120, 140, 1), 1e-12);
        assertEquals(18.5, EndFrostbite.secondsToFreeze(5120, 5120), 1e-12);
        assertEquals(16, EndFrostbite.leatherFactor(9));
    }

    @Test
    void aFullyFrozenPlayerWhoCannotFreezeIsHurtEveryFortyTicks() {
        // In vanilla a player wearing leather cannot freeze and so takes no freeze damage; this
        // method is what hurts them.
        host.exec("wear feet leather");
        player.setTicksFrozen(200);
        // Tick 41 deals no damage and health stays at 20; tick 80 falls on the forty-tick beat and
        // health drops to 19.
        player.tickCount = 41;
        EndFrostbite.hurtIfVanillaWont(player);
        assertEquals(20, player.getHealth());
        player.tickCount = 80;
        EndFrostbite.hurtIfVanillaWont(player);
        assertEquals(19, player.getHealth());
    }
}
