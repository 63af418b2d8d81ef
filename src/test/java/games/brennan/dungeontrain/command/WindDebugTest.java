/*
 * Drives the /dungeontrain wind subcommands through the Host harness and reads back WindServer's
 * state, the console output and files on disk. The tests cover the report of the start marker and
 * zone at the player's position, moving the marker and restoring it with auto, reloading an edited
 * or a broken profile file, drop with no train, and export of the layout's bands to
 * wind-bands.json in the game directory.
 */
package games.brennan.dungeontrain.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindServer;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class WindDebugTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Host host = new Host(new PrintStream(out, true));

    /**
     * Declared because the field initialiser calls the Host constructor, whose checked exception
     * must then be declared by the class's constructor.
     */
    WindDebugTest() throws Exception {}

    @Test
    void theReportGivesTheStartMarkerAndTheZoneWhereThePlayerStands() {
        host.exec("tp 1568 64 0"); // 32 blocks into the Nether band, half way up its ramp
        host.exec("/dungeontrain wind");
        assertTrue(out.toString().contains("wind on: start X 1536, you are 32 blocks past it"), out.toString());
        assertTrue(out.toString().contains("  zone x0.50 (End sky 0%, Nether sky 50%, spheres void 0%"), out.toString());
    }

    @Test
    void startMovesTheMarkerAndAutoHandsItBackToTheUpsideDownEnd() {
        host.exec("/dungeontrain wind start 500");
        assertEquals(500, WindServer.state().startX());
        host.exec("/dungeontrain wind start auto");
        // In the default layout auto gives 1536, the same start the report test sees.
        assertEquals(1536, WindServer.state().startX());
    }

    @Test
    void reloadOfABrokenProfileFallsBackToTheBuiltInOne() throws Exception {
        // The test relies on this first reload leaving a profile file in place so it can be read
        // and edited below.
        host.exec("/dungeontrain wind reload");
        Path file = FMLPaths.CONFIGDIR.get().resolve(WindProfile.FILE);
        Files.writeString(file, Files.readString(file).replace("\"enabled\": true", "\"enabled\": false"));
        host.exec("/dungeontrain wind reload");
        assertFalse(WindServer.state().profile().enabled());

        // A lone brace is invalid JSON, so the reload has to fall back to the built-in profile.
        Files.writeString(file, "{");
        host.exec("/dungeontrain wind reload");
        // Counts open descriptors after one fallback reload and again after another; equal counts
        // show the repeat leaked no stream.
        long open = openFiles();
        host.exec("/dungeontrain wind reload");
        assertEquals(open, openFiles(), "the fallback closes the built-in profile's stream");
        Files.delete(file);
        // The console names the file that failed, with the reason in parentheses.
        assertTrue(out.toString().contains(file + " not loaded ("), out.toString());
        assertEquals(WindProfile.builtIn(), WindServer.state().profile());
    }

    private static long openFiles() throws Exception {
        // Lists the Linux per-process descriptor directory; the listing's own descriptor is
        // counted both times, so it cancels out, and try-with-resources closes it.
        try (var fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.count();
        }
    }

    @Test
    void dropWithoutACarriageSaysNoTrainIsLoaded() {
        host.exec("/dungeontrain wind drop");
        assertTrue(out.toString().contains("wind drop: no train loaded"), out.toString());
    }

    @Test
    void exportWritesTheLayoutsBandsPastTheUpsideDownEnd() throws Exception {
        Path file = FMLPaths.GAMEDIR.get().resolve("wind-bands.json");
        Files.deleteIfExists(file);
        host.exec("/dungeontrain wind export");
        JsonArray bands = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("bands");
        // Two runs of the cycle give twice the layout's band count.
        assertEquals(2 * WorldGenCycle.fromConfig().layout().count(), bands.size(), "two runs of the cycle");
        assertEquals("{\"label\":\"upside_down\",\"from\":-512,\"to\":0,\"run\":0}", bands.get(1).toString());
    }
}
