package games.brennan.dungeontrain.client.support.currency;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Display-only currency conversion over rates published in a response's {@code fxRates}
 * block, with AUD as the base.
 *
 * <p>The last {@code fxRates} block is persisted to a file in the config directory, so a
 * cached rate is available before a fresh one arrives; a fresh one replaces it.
 */
public final class CurrencyRates {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Cache file name under the mod's config directory. */
    private static final String FILE = "fx-rates.json";

    /**
     * Null means nothing is loaded yet; table() fills it from the cache file on first use.
     */
    private static volatile Map<DisplayCurrency, Double> rates;

    private CurrencyRates() {}

    /**
     * Units of {@code c} per AUD. AUD is always 1. Zero when {@code c} has no usable
     * rate yet (see {@link #usable}).
     */
    public static double rate(DisplayCurrency c) {
        // AUD never touches the table, so it converts even before the cache file is read.
        if (c == DisplayCurrency.AUD) return 1.0;
        Double r = table().get(c);
        // A missing rate reads as zero rather than null, which usable reports as not convertible.
        return r == null ? 0.0 : r;
    }

    /** Whether {@code c} currently converts. AUD always; another currency only once it has a rate. */
    public static boolean usable(DisplayCurrency c) {
        return rate(c) > 0.0;
    }

    /**
     * Records {@code body}'s {@code fxRates} block and persists it. A payload with no
     * usable rates leaves the cache untouched.
     */
    public static void remember(String body) {
        Map<DisplayCurrency, Double> parsed = parse(body);
        // A response without usable rates keeps both the in-memory table and the file as they
        // were.
        if (parsed.isEmpty()) return;
        // Both the table and the file are written under the same lock as the lazy load, so a first
        // load can't replace fresh rates with the older file.
        synchronized (CurrencyRates.class) {
            rates = parsed;
            save(body);
        }
    }

    private static Map<DisplayCurrency, Double> table() {
        // The fast path reads the volatile field once and takes no lock.
        Map<DisplayCurrency, Double> t = rates;
        if (t != null) return t;
        synchronized (CurrencyRates.class) {
            // Re-checked under the lock because another thread may have loaded or remembered rates
            // meanwhile.
            t = rates;
            if (t == null) {
                // load never returns null, so a missing file still stores an empty table and the
                // file is read at most once.
                t = load();
                rates = t;
            }
            return t;
        }
    }

    /**
     * Pulls the per-currency {@code units of currency per AUD} rates out of a response.
     * Only a finite, positive number against a known non-AUD currency counts.
     */
    static Map<DisplayCurrency, Double> parse(String body) {
        Map<DisplayCurrency, Double> out = new EnumMap<>(DisplayCurrency.class);
        if (body == null || body.isBlank()) return out;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) return out;
            JsonElement fx = root.getAsJsonObject().get("fxRates");
            if (fx == null || !fx.isJsonObject()) return out;
            for (Map.Entry<String, JsonElement> e : fx.getAsJsonObject().entrySet()) {
                DisplayCurrency c = DisplayCurrency.byCode(e.getKey());
                if (c == null || c == DisplayCurrency.AUD) continue;
                // Only JSON numbers count; a quoted value such as "1.5" is skipped.
                if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isNumber()) continue;
                double r = e.getValue().getAsDouble();
                // Zero, negative, NaN and infinite rates are dropped.
                if (Double.isFinite(r) && r > 0.0) out.put(c, r);
            }
        } catch (RuntimeException e) {
            // A malformed body yields whatever was parsed so far instead of throwing.
            LOGGER.debug("[DungeonTrain] fxRates parse failed: {}", e.toString());
        }
        return out;
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("dungeontrain").resolve(FILE);
    }

    /** Reads the cached {@code fxRates} block. A missing or unreadable file is just no rates. */
    private static Map<DisplayCurrency, Double> load() {
        try {
            Path f = file();
            if (Files.isRegularFile(f)) {
                // The file holds the same fxRates wrapper as a response, so it goes back through
                // parse and gets the same filtering.
                return parse(Files.readString(f, StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.debug("[DungeonTrain] fx-rates.json unreadable: {}", e.toString());
        }
        return Collections.emptyMap();
    }

    /** Persists only the {@code fxRates} block (and its {@code fxRatesAsOf} stamp, if any) that {@code body} carried. */
    private static void save(String body) {
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            JsonObject out = new JsonObject();
            // The raw block is stored, skipped entries included; they are filtered again on load.
            out.add("fxRates", root.get("fxRates"));
            if (root.has("fxRatesAsOf")) out.add("fxRatesAsOf", root.get("fxRatesAsOf"));
            Path f = file();
            // The config subdirectory may not exist before the first write.
            Files.createDirectories(f.getParent());
            Files.writeString(f, out.toString(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            // A failed write still leaves the new rates in memory; only the cache file is stale.
            LOGGER.debug("[DungeonTrain] fx-rates.json not written: {}", e.toString());
        }
    }
}
