package games.brennan.dungeontrain.wind;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The tunable wind: on/off, the prevailing heading, how entities of each kind and weight take a
 * push, and the {@link Stage stages} the wind grows through with distance past its start marker.
 * Read from a JSON file ({@link #FILE} in the config dir); the mod ships {@link #DEFAULT}.
 *
 * @param headingDeg      prevailing heading the wind blows toward, degrees (0 = +X, 90 = +Z)
 * @param sneakFactor     push multiplier for a sneaking player
 * @param visualLeadTicks how far ahead the client samples for visuals and sound
 * @param airFactor       multiplier for airborne living entities
 * @param stages          in order of {@link Stage#from}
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
     * The mass rule, mass being bounding-box volume (width² × height): a grounded entity must
     * overcome {@code groundPerMass × mass} before it moves, and whatever gets through is boosted
     * by {@code √(refMass / mass)}, clamped to {@code 1/maxBoost .. maxBoost}, so light things fly.
     */
    public record Weight(double groundPerMass, double refMass, double maxBoost) {
        public double threshold(double mass) {
            return groundPerMass * mass;
        }

        public double boost(double mass) {
            double b = Math.sqrt(refMass / Math.max(mass, 1.0e-6));
            return Math.max(1.0 / maxBoost, Math.min(maxBoost, b));
        }
    }

    /**
     * The wind from {@code from} blocks past the start marker on (until the next stage).
     *
     * @param base          steady push
     * @param flutter       slow wobble of the steady push, as a fraction of it
     * @param gustsPerMin   how many gusts a minute (capped at 60)
     * @param gustTicks     longest gust, in ticks (capped at 100); each is 2 ticks or longer
     * @param gustStrength  extra push at a gust's peak
     * @param gustVeer      degrees a gust swings the heading by at its peak
     * @param wander        degrees the heading drifts either side of the prevailing one
     * @param wanderSeconds roughly how long one such drift takes
     */
    public record Stage(double from, double base, double flutter, double gustsPerMin, double gustTicks,
                        double gustStrength, double gustVeer, double wander, double wanderSeconds) {}

    /** The stage in force {@code blocksPastStart} past the marker, or null before the first (calm). */
    @Nullable
    public Stage stageAt(double blocksPastStart) {
        Stage found = null;
        for (Stage s : stages) {
            if (s.from() > blocksPastStart) break;
            found = s;
        }
        return found;
    }

    /** A one-line summary for {@code /dungeontrain wind reload}. */
    public String describe() {
        return String.format("%s, %d stage%s from %.0f to %.0f blocks, heading %.0f°",
                enabled ? "on" : "disabled", stages.size(), stages.size() == 1 ? "" : "s",
                stages.get(0).from(), stages.get(stages.size() - 1).from(), headingDeg);
    }

    /** Reads a profile file; throws on a missing, unreadable or incomplete one. */
    public static WindProfile load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return parse(in);
        }
    }

    /** The profile shipped in the mod. */
    public static WindProfile builtIn() {
        try (InputStream in = WindProfile.class.getResourceAsStream(DEFAULT)) {
            if (in == null) throw new IllegalStateException("missing " + DEFAULT);
            return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DEFAULT, e);
        }
    }

    static WindProfile parse(Reader in) {
        WindProfile p = new Gson().fromJson(in, WindProfile.class);
        if (p == null) throw new JsonParseException("empty profile");
        if (p.weight == null || p.multipliers == null) throw new JsonParseException("needs weight and multipliers");
        if (p.stages == null || p.stages.isEmpty()) throw new JsonParseException("needs at least one stage");
        for (int i = 1; i < p.stages.size(); i++) {
            if (p.stages.get(i).from() < p.stages.get(i - 1).from()) {
                throw new JsonParseException("stages must be in order of 'from'");
            }
        }
        return p;
    }
}
