package games.brennan.dungeontrain.wind;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The tunable wind, read from {@link #FILE} in the config dir ({@link #DEFAULT} ships in the mod): on/off,
 * the prevailing heading it blows toward ({@code headingDeg}, 0 = +X, 90 = +Z), the push multipliers for a
 * sneaking player, airborne living entities and each kind, the weight rule, how far ahead the client
 * samples for visuals, and the {@link Stage stages} the wind grows through past its start marker.
 */
public record WindProfile(boolean enabled, double headingDeg, double sneakFactor, int visualLeadTicks,
                          double airFactor, Weight weight, Multipliers multipliers, List<Stage> stages) {

    /** The profile file's name in the config dir. */
    public static final String FILE = "dungeontrain-wind.json";

    /** The built-in profile's resource path. */
    static final String DEFAULT = "/dungeontrain/wind-profile.json";

    /** Push multiplier for each kind of entity (see {@link WindPush#multiplier}). */
    public record Multipliers(double player, double item, double xp, double projectile, double mob, double other) {}

    /**
     * The mass rule: a grounded entity must overcome {@code groundPerMass × mass}, and a push is boosted
     * by {@code √(refMass / mass)} within {@code 1/maxBoost .. maxBoost}, so light things fly.
     */
    public record Weight(double groundPerMass, double refMass, double maxBoost) {
        /**
         * For example, groundPerMass 0.5 and mass 4 give a threshold of 2.
         */
        public double threshold(double mass) {
            return groundPerMass * mass;
        }

        public double boost(double mass) {
            // Mass is floored at 1e-6, so a zero or negative mass cannot divide by zero or take
            // the root of a negative. For example, refMass 1 and mass 4 give 0.5.
            double b = Math.sqrt(refMass / Math.max(mass, 1.0e-6));
            // With maxBoost 3 the boost stays in 1/3 .. 3. A mass of 100 would give 0.1 and is
            // raised to 0.333.
            return Math.max(1.0 / maxBoost, Math.min(maxBoost, b));
        }
    }

    /**
     * The wind from {@code from} blocks past the marker on: a steady push ({@code base}) wobbling by the
     * fraction {@code flutter}; gusts a minute (cap 60), up to {@code gustTicks} long (cap 100), adding up
     * to {@code gustStrength} and swinging the heading by {@code gustVeer}°; and the heading wandering
     * {@code wander}° either side over about {@code wanderSeconds}.
     */
    public record Stage(double from, double base, double flutter, double gustsPerMin, double gustTicks,
                        double gustStrength, double gustVeer, double wander, double wanderSeconds) {}

    /** The stage in force {@code blocksPastStart} past the marker (the latest begun), or null before any (calm). */
    @Nullable
    public Stage stageAt(double blocksPastStart) {
        // Stages need not be listed in order of from. The loop keeps the largest from at or below
        // blocksPastStart. When two stages have the same from, the first one listed wins.
        Stage found = null;
        for (Stage s : stages) {
            if (s.from() <= blocksPastStart && (found == null || s.from() > found.from())) found = s;
        }
        return found;
    }

    /** A one-line summary for {@code /dungeontrain wind reload}. */
    public String describe() {
        return String.format("%s, %d stages, heading %.0f°", enabled ? "on" : "disabled", stages.size(), headingDeg);
    }

    /** Reads a profile file; throws on an unreadable or incomplete one. */
    public static WindProfile load(Path file) throws IOException {
        // try-with-resources closes the file even when parse throws.
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return parse(in);
        }
    }

    /** The profile shipped in the mod. */
    public static WindProfile builtIn() {
        // Closing the reader also closes the resource stream. WindDebugTest counts open files to
        // check this on the fallback path.
        try (Reader in = new InputStreamReader(WindProfile.class.getResourceAsStream(DEFAULT), StandardCharsets.UTF_8)) {
            return parse(in);
        } catch (IOException e) {
            // Unchecked, so callers of builtIn need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    static WindProfile parse(Reader in) {
        // Gson returns null for empty input. A component missing from the JSON stays null, or 0 or
        // false if it is primitive.
        WindProfile p = new Gson().fromJson(in, WindProfile.class);
        // Only the object parts are checked. An empty stages list is rejected too, so a loaded
        // profile always has at least one stage.
        if (p == null || p.weight == null || p.multipliers == null || p.stages == null || p.stages.isEmpty()) {
            throw new JsonParseException("needs weight, multipliers and stages");
        }
        return p;
    }
}
