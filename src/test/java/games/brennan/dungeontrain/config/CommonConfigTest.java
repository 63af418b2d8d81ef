/*
 * Checks that SpheresGravityConfig reports its default before the mod loads. The test then writes
 * dungeontrain-common.toml and calls ModLoader.load, and checks the accepted strength, a clamped
 * hold, the default for an absent key, and the default for a quoted number.
 */
package games.brennan.dungeontrain.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ModLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class CommonConfigTest {

    @Test
    void loadingTheModReadsTheConfigFileClampingToRanges() throws Exception {
        assertEquals(SpheresGravityConfig.DEFAULT_STRENGTH, SpheresGravityConfig.strength(), "default before load");

        Path file = FMLPaths.CONFIGDIR.get().resolve("dungeontrain-common.toml");
        Files.createDirectories(file.getParent());
        // The quoted "12" is a string, not a number, so spheresMaxRadius keeps its default; 99 is
        // out of range and is clamped to MAX_HOLD; the reach key is absent.
        Files.writeString(file, "spheresGravityStrength = 0.2\nspheresGravityHold = 99\nspheresMaxRadius = \"12\"\n");
        ModLoader.load();

        assertEquals(0.2, SpheresGravityConfig.strength());
        assertEquals(SpheresGravityConfig.MAX_HOLD, SpheresGravityConfig.hold(), "out of range is clamped");
        assertEquals(SpheresGravityConfig.DEFAULT_REACH_RADII, SpheresGravityConfig.reachRadii(), "absent key");
        assertEquals(DungeonTrainCommonConfig.DEFAULT_SPHERES_MAX_RADIUS, DungeonTrainCommonConfig.getSpheresMaxRadius(), "a quoted number is invalid");
    }
}
