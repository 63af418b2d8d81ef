/*
 * Exercises the sphere-gravity debug command. At the start position it reports that no sphere is
 * within 200 blocks. Near x 3600 it prints seven lines, the second describing a sphere and the
 * last giving the total pull. The off and on arguments set and clear SphereGravityServer's
 * forced-off flag.
 */
package games.brennan.dungeontrain.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.worldgen.SphereGravityServer;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class SphereGravityDebugTest {

    @Test
    void theCommandReportsTheNearestSpheresAndForcesThePassOffAndOn() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Host host = new Host(new PrintStream(out, true));
        host.exec("/dungeontrain sphere-gravity");
        assertTrue(out.toString().contains("no placed sphere within 200 blocks"), out.toString());

        // Clears the output so the split below sees only the second report.
        out.reset();
        host.exec("tp 3600 100 0");
        host.exec("/dungeontrain sphere-gravity");
        String[] lines = out.toString().split("\n");
        assertEquals(7, lines.length, out.toString());
        assertTrue(lines[1].matches("  sphere -?\\d+ \\d+ -?\\d+ r=\\d+ [A-Z]+: .* from centre, pull .*"), lines[1]);
        // The magnitude must read 0.0 followed by at least one nonzero digit, so it is small but
        // not zero; the player stands off the train and is not on the ground.
        assertTrue(lines[6].matches("  total pull \\(.*\\) \\|0\\.0\\d*[1-9]\\d*\\| exposure=NOT_ON_TRAIN onGround=false"), lines[6]);

        host.exec("/dungeontrain sphere-gravity off");
        assertTrue(SphereGravityServer.isForcedOff());
        host.exec("/dungeontrain sphere-gravity on");
        assertTrue(!SphereGravityServer.isForcedOff());
    }
}
