package games.brennan.dungeontrain.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

/**
 * The floating spheres, placed deterministically from the seed so the client can rebuild the same
 * field: the XZ plane is cut into square cells, and each cell holds at most one sphere, kept inside
 * it so spheres never touch. The field covers the whole plane; {@link SpheresBand} keeps the ones
 * inside the spheres band.
 */
public final class SphereField {

    /** Chance that a cell holds a sphere. */
    static final double CHANCE = 0.7;
    /** Blocks between the largest spheres of neighbouring cells. */
    static final int GAP = 16;
    /** Height range of a sphere's bottom over the surface. */
    static final int MIN_LIFT = 8;
    static final int MAX_LIFT = 56;

    /** The field's inputs: the world seed and the largest radius. */
    public record Params(long seed, int maxRadius) {}

    /** The surface height of a column. */
    @FunctionalInterface
    public interface SurfaceSampler {
        int heightAt(int x, int z);
    }

    /** What a sphere is made of. */
    public enum Source { TERRAIN, STONE, ORE }

    /** Picks a sphere's {@link Source} from its centre, radius and a roll in {@code [0, 1)}. */
    @FunctionalInterface
    public interface Mixer {
        Source pick(int cx, int cy, int cz, int r, double roll);
    }

    /** A placed sphere; its centre is at {@code (cx + 0.5, cy + 0.5, cz + 0.5)}. */
    public record Sphere(int cx, int cy, int cz, int r, Source source) {}

    private final Params params;
    private final SurfaceSampler surface;
    private final Mixer mixer;
    private final int cell;

    public SphereField(Params params, SurfaceSampler surface, Mixer mixer) {
        this.params = params;
        this.surface = surface;
        this.mixer = mixer;
        this.cell = 2 * params.maxRadius() + GAP;
    }

    /** Every sphere whose surface is within {@code reach} of the point (inside counts as 0). */
    public List<Sphere> near(double x, double y, double z, double reach) {
        double span = reach + params.maxRadius();
        List<Sphere> out = new ArrayList<>();
        for (int i = Math.floorDiv((int) Math.floor(x - span), cell); i <= Math.floorDiv((int) Math.floor(x + span), cell); i++) {
            for (int j = Math.floorDiv((int) Math.floor(z - span), cell); j <= Math.floorDiv((int) Math.floor(z + span), cell); j++) {
                Sphere s = inCell(i, j);
                if (s == null) continue;
                double dx = s.cx() + 0.5 - x;
                double dy = s.cy() + 0.5 - y;
                double dz = s.cz() + 0.5 - z;
                if (Math.sqrt(dx * dx + dy * dy + dz * dz) - s.r() <= reach) out.add(s);
            }
        }
        return out;
    }

    /** The sphere of cell {@code (i, j)}, or null; the same for the same seed. */
    private Sphere inCell(int i, int j) {
        SplittableRandom rnd = new SplittableRandom(params.seed() ^ i * 0x9E3779B97F4A7C15L ^ j * 0xC2B2AE3D27D4EB4FL);
        if (rnd.nextDouble() >= CHANCE) return null;
        int max = params.maxRadius();
        int r = rnd.nextInt(Math.max(4, max / 4), max + 1);
        int cx = i * cell + rnd.nextInt(r, cell - r);
        int cz = j * cell + rnd.nextInt(r, cell - r);
        int cy = surface.heightAt(cx, cz) + r + rnd.nextInt(MIN_LIFT, MAX_LIFT + 1);
        return new Sphere(cx, cy, cz, r, mixer.pick(cx, cy, cz, r, rnd.nextDouble()));
    }
}
