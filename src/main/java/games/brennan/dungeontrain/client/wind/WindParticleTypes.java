package games.brennan.dungeontrain.client.wind;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Which particle types the wind drifts, and how hard (0..1 blend weight).
 * {@code minecraft:} particles use the hand-tuned {@link #VANILLA} table
 * only. Other namespaces are matched by path keywords, except namespaces on
 * the {@link #EXCLUDED_NAMESPACES} list and {@code dripping_} paths.
 * Results are cached per particle type.
 */
public final class WindParticleTypes {

    /** Blend weight presets. */
    static final float LIGHT = 1.0f;
    static final float SMOKE = 0.8f;
    static final float HEAVY = 0.5f;
    static final float SPLASH = 0.3f;
    /** Weight for any keyword-matched non-vanilla particle. */
    static final float MODDED = 0.8f;

    /**
     * Map.ofEntries rejects duplicate keys when the class initialises, so every path may appear
     * only once.
     */
    private static final Map<String, Float> VANILLA = Map.ofEntries(
        // Airborne bodies.
        Map.entry("snowflake", LIGHT),
        Map.entry("white_ash", LIGHT),
        Map.entry("ash", LIGHT),
        Map.entry("crimson_spore", LIGHT),
        Map.entry("warped_spore", LIGHT),
        Map.entry("spore_blossom_air", LIGHT),
        Map.entry("cherry_leaves", LIGHT),
        Map.entry("mycelium", LIGHT),
        // Plumes and dust.
        Map.entry("smoke", SMOKE),
        Map.entry("white_smoke", SMOKE),
        Map.entry("campfire_cosy_smoke", SMOKE),
        Map.entry("campfire_signal_smoke", SMOKE),
        Map.entry("dust_plume", SMOKE),
        Map.entry("large_smoke", HEAVY),
        // Falling fluids and drops.
        Map.entry("falling_water", HEAVY),
        Map.entry("falling_lava", HEAVY),
        Map.entry("falling_honey", HEAVY),
        Map.entry("falling_spore_blossom", HEAVY),
        Map.entry("falling_dust", HEAVY),
        Map.entry("rain", SPLASH));

    /** Namespaces the keyword match never applies to. */
    private static final String[] EXCLUDED_NAMESPACES = {"windy"};

    /**
     * Identity keys suit registry-held type instances. A zero result is cached too, so a type that
     * is not blown is never looked up again.
     */
    private static final Map<ParticleType<?>, Float> CACHE = new IdentityHashMap<>();

    private WindParticleTypes() {}

    /** Blend weight for the type; 0 = not wind-blown. */
    public static float weight(ParticleType<?> type) {
        Float cached = CACHE.get(type);
        if (cached != null) {
            return cached;
        }
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        // A type with no registry key gets 0, and that result is cached.
        float w = id == null ? 0.0f : weightFor(id.getNamespace(), id.getPath());
        CACHE.put(type, w);
        return w;
    }

    /**
     * Vanilla types get their table weight (0 if unlisted). Other namespaces,
     * unless excluded, get {@link #MODDED} when the path contains a keyword;
     * {@code dripping_} paths are never matched.
     */
    static float weightFor(String namespace, String path) {
        // Keyword matching never applies to the minecraft namespace; only table entries count
        // there.
        if ("minecraft".equals(namespace)) {
            // Unlisted vanilla particles are left alone.
            return VANILLA.getOrDefault(path, 0.0f);
        }
        for (String ns : EXCLUDED_NAMESPACES) {
            if (ns.equals(namespace)) {
                return 0.0f;
            }
        }
        // This is checked before the keywords, so a path like "dripping_ash" is not caught by
        // "ash".
        if (path.startsWith("dripping_")) {
            return 0.0f;
        }
        // This is a plain substring match, so "ash" also matches "splash". Both "leaf" and
        // "leaves" are listed because "leaves" does not contain "leaf".
        for (String k : KEYWORDS) {
            if (path.contains(k)) {
                return MODDED;
            }
        }
        return 0.0f;
    }

    // ---- non-vanilla: matched by path keywords ----------------------
    private static final String[] KEYWORDS = {
        "leaf", "leaves", "petal", "ash", "spore", "snow", "smoke", "pollen"};
}
