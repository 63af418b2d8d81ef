/*
 * Reports sphere gravity at the command source's position as chat lines that are also logged, and
 * lets the server gravity pass be forced off. report first echoes the config values and the
 * forced-off flag. It then lists the nearest placed spheres within the search radius, each with
 * its own pull worked out from centre distance. It ends with the pull summed over every sphere
 * within the push lookup reach. setForcedOff sets the flag on SphereGravityServer that report
 * reads back in its first line.
 */
package games.brennan.dungeontrain.command;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.config.SpheresGravityConfig;
import games.brennan.dungeontrain.worldgen.SphereField;
import games.brennan.dungeontrain.worldgen.SphereGravity;
import games.brennan.dungeontrain.worldgen.SphereGravityPush;
import games.brennan.dungeontrain.worldgen.SphereGravityServer;
import games.brennan.dungeontrain.worldgen.SphereGravityShelter;
import games.brennan.dungeontrain.worldgen.SpheresBand;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Debug report for sphere gravity: the config inputs, the nearest placed
 * spheres and the total pull at the caller's position.
 */
final class SphereGravityDebug {

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Search radius for the report. */
    private static final double SEARCH = 200.0;
    /**
     * Only this many spheres get a line of their own, taken from the front of the list after it is
     * sorted.
     */
    private static final int LIST = 5;

    private SphereGravityDebug() {}

    /** {@code sphere-gravity} — show the inputs, the nearest spheres, the pull here. */
    static int report(CommandSourceStack source) {
        ServerLevel overworld = source.getServer().overworld();
        Vec3 at = source.getPosition();

        send(source, String.format(
                "[DungeonTrain] sphere-gravity at %.1f %.1f %.1f: enabled=%s forcedOff=%s strength=%.2f hold=%.2f reach=%.1fr rider=%.2f",
                at.x,
                at.y,
                at.z,
                SpheresGravityConfig.enabled(),
                SphereGravityServer.isForcedOff(),
                SpheresGravityConfig.strength(),
                SpheresGravityConfig.hold(),
                SpheresGravityConfig.reachRadii(),
                SpheresGravityConfig.riderFactor()), ChatFormatting.AQUA);

        // The spheres are copied into a new list, so sorting it leaves the list SpheresBand
        // returned untouched.
        List<SphereField.Sphere> near = new ArrayList<>(SpheresBand.spheresNear(overworld, at.x, at.y, at.z, SEARCH));
        // Sorting by surface distance puts a big sphere whose shell is close ahead of a small one
        // whose centre is closer: r=50 with its centre 60 away (surface 10) comes before r=5 with
        // its centre 20 away (surface 15).
        near.sort(Comparator.comparingDouble(s -> surfaceDistance(s, at)));
        if (near.isEmpty()) {
            send(source, "  no placed sphere within " + (int) SEARCH + " blocks", ChatFormatting.GRAY);
            // An empty search still returns 1 and skips the total-pull line entirely.
            return 1;
        }
        for (int i = 0; i < Math.min(LIST, near.size()); i++) {
            SphereField.Sphere s = near.get(i);
            // Pull is a function of centre distance, not surface distance, even though the list is
            // ordered by surface.
            double d = centreDistance(s, at);
            double a = SphereGravity.pullAt(
                    d, s.r(), SpheresGravityConfig.strength(), SpheresGravityConfig.reachRadii(), SpheresGravityConfig.hold());
            send(source, String.format(
                    "  sphere %d %d %d r=%d %s: %.1f from centre, pull %.4f b/t² (%.2fx gravity)",
                    s.cx(), s.cy(), s.cz(), s.r(), s.source(), d, a, a / SphereGravity.VANILLA_G), ChatFormatting.WHITE);
        }
        // Aggregate pull at exactly this point from every sphere within lookup reach.
        List<SphereField.Sphere> inReach = SpheresBand.spheresNear(
                overworld, at.x, at.y, at.z, SphereGravityPush.lookupReach());
        // A console source has no entity, so the held flag is false and the exposure suffix stays
        // empty.
        Entity self = source.getEntity();
        SphereGravity.Pull pull = SphereGravity.pull(
                inReach,
                at.x,
                at.y,
                at.z,
                0, 0, 0,
                self != null && SphereGravityPush.held(self),
                SpheresGravityConfig.strength(),
                SpheresGravityConfig.reachRadii(),
                SpheresGravityConfig.hold());
        // Empty unless an entity ran the command, in which case the line closes with its shelter
        // class and ground state.
        String exposure = "";
        if (self != null) {
            exposure = " exposure=" + SphereGravityShelter.classify(self) + " onGround=" + self.onGround();
        }
        send(source, String.format(
                "  total pull (%.4f, %.4f, %.4f) |%.4f|%s", pull.x(), pull.y(), pull.z(), pull.length(), exposure),
                ChatFormatting.GOLD);
        return 1;
    }

    /** Forces the server gravity pass off, or back to the config. */
    static int setForcedOff(CommandSourceStack source, boolean off) {
        SphereGravityServer.setForcedOff(off);
        send(source, "[DungeonTrain] sphere-gravity server pass " + (off ? "forced OFF" : "on (config)"),
                ChatFormatting.AQUA);
        return 1;
    }

    /**
     * The sphere centre sits in the middle of its block, so cx=10 is measured from 10.5.
     */
    private static double centreDistance(SphereField.Sphere s, Vec3 at) {
        double dx = s.cx() + 0.5 - at.x;
        double dy = s.cy() + 0.5 - at.y;
        double dz = s.cz() + 0.5 - at.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static double surfaceDistance(SphereField.Sphere s, Vec3 at) {
        // Negative when the point is inside the sphere.
        return centreDistance(s, at) - s.r();
    }

    /**
     * Each line goes to the server log as well as to the caller; false keeps it from being
     * broadcast to other operators.
     */
    private static void send(CommandSourceStack source, String line, ChatFormatting colour) {
        LOGGER.info(line);
        source.sendSuccess(() -> Component.literal(line).withStyle(colour), false);
    }
}
