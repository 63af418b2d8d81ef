/*
 * Tests the pure SphereGravity maths on radius-40 stone spheres placed along +X from the point
 * (0.5, 0.5, 0.5), with S = 0.6 and REACH = 4.0. It checks that only the three strongest pulls are
 * summed, that a held entity near the surface is not pulled, that speed toward the sphere scales
 * the pull down, and how pullAt falls off with distance.
 */
package games.brennan.dungeontrain.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class SphereGravityTest {

    private static final double S = 0.6;
    private static final double REACH = 4.0;

    /** A sphere of radius 40 whose centre lies {@code d} blocks along +X from the origin. */
    private static SphereField.Sphere at(int d) {
        return new SphereField.Sphere(d, 0, 0, 40, SphereField.Source.STONE);
    }

    private static SphereGravity.Pull pull(List<SphereField.Sphere> spheres, double vx, boolean held) {
        // Fixes the position at (0.5, 0.5, 0.5), the velocity to X only, and the last argument at
        // 1.0.
        return SphereGravity.pull(spheres, 0.5, 0.5, 0.5, vx, 0, 0, held, S, REACH, 1.0);
    }

    @Test
    void onlyTheThreeStrongestPullsAreSummed() {
        // Centres at 130, 50, 110 and 70: the farthest, at 130, is left out, and the pulls at 50,
        // 70 and 110 are summed.
        SphereGravity.Pull p = pull(List.of(at(130), at(50), at(110), at(70)), 0, false);
        double three = SphereGravity.pullAt(50, 40, S, REACH) + SphereGravity.pullAt(70, 40, S, REACH)
                + SphereGravity.pullAt(110, 40, S, REACH);
        assertEquals(three, p.x(), 1e-12);
    }

    @Test
    void aHeldEntityStandsWithinTheMarginButAFreeOneIsPulled() {
        // A centre 43 blocks away is 3 past the radius-40 surface and still inside the margin; a
        // centre 44 away is past it.
        List<SphereField.Sphere> one = List.of(at(40 + 3));
        assertTrue(pull(one, 0, true).isZero(), "on the surface margin: stands");
        assertTrue(pull(one, 0, false).x() > 0, "flying: pulled");
        assertTrue(pull(List.of(at(40 + 4)), 0, true).x() > 0, "past the margin: pulled");
    }

    @Test
    void speedTowardTheSphereEasesThePull() {
        List<SphereField.Sphere> one = List.of(at(60));
        double rest = pull(one, 0, false).x();
        assertEquals(rest, pull(one, -0.3, false).x(), 1e-12, "moving away: full pull");
        // Half of MAX_SPEED_TOWARD halves the pull and the full value cancels it, so the easing is
        // linear; moving away, at -0.3 here, leaves the pull whole.
        assertEquals(rest / 2, pull(one, SphereGravity.MAX_SPEED_TOWARD / 2, false).x(), 1e-12);
        assertTrue(pull(one, SphereGravity.MAX_SPEED_TOWARD, false).isZero(), "at the cap: none");
    }

    @Test
    void thePullIsFlatInsideAndGoneAtTheReach() {
        // The surface pull holds anywhere inside radius 40. lookupReach gives 120 past the
        // surface, so the pull ends at 160 and is half at 100, which is 60 of those 120.
        double g = SphereGravity.surfacePull(40, S);
        assertEquals(g, SphereGravity.pullAt(10, 40, S, REACH), 1e-12);
        assertEquals(g / 2, SphereGravity.pullAt(100, 40, S, REACH), 1e-12, "linear half way out");
        assertEquals(0.0, SphereGravity.pullAt(160, 40, S, REACH));
        assertEquals(120.0, SphereGravity.lookupReach(40, REACH), "reach past the surface");
    }
}
