package games.brennan.dungeontrain.wind;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.network.WorldSyncPayload;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * The wind on the server: the profile in force, the start marker (the first Upside-down band's end
 * unless overridden) and the debug switches. Each Overworld tick it pushes the exposed non-player
 * entities near players past the marker (clients push their players), tracing pushes and logging probes.
 * Each change of state goes to the clients ({@link WorldSyncPayload}).
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class WindServer {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Blocks around each player (each way) in which entities are pushed. */
    static final double REACH = 48.0;
    /** Ticks a probe's drift is logged for (10 s), a line a second. */
    static final int PROBE_TICKS = 200;

    private static WindProfile profile;
    private static boolean forcedOff;
    private static Long startOverride;
    private static boolean trace;
    /** Each probe and where it was when dropped: tick, x, z. */
    private static final Map<Entity, double[]> PROBES = new IdentityHashMap<>();

    private WindServer() {}

    /** The wind as the server sees it; {@code startX} is {@link Long#MIN_VALUE} when the world has no wind. */
    public record State(long startX, boolean forcedOff, WindProfile profile) {
        public WindSample sampleAt(double x, long tick) {
            return sample(profile, startX, x, tick);
        }
    }

    /** The wind at {@code x}: calm before the marker, else the stage there in the band's style and zone factor. */
    private static WindSample sample(WindProfile profile, long startX, double x, long tick) {
        if (startX == Long.MIN_VALUE) return WindSample.CALM;
        return WindField.sample(profile.stageAt(x - startX), WindZones.styleAt(x), profile.headingDeg(), tick)
                .scaled(WindZones.bandFactor(x));
    }

    public static State state() {
        if (profile == null) load();
        long start = startOverride != null ? startOverride : WorldGenCycle.fromConfig().upsideDownEndX();
        return new State(start, forcedOff, profile);
    }

    /** Re-reads the profile file; says what was loaded, or why not. */
    public static String reload(MinecraftServer server) {
        String loaded = load();
        WorldSyncPayload.sendAll(server);
        return loaded;
    }

    /** Loads the profile file (written from the built-in one when absent), or the built-in one for a bad file. */
    private static String load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(WindProfile.FILE);
        try {
            if (Files.notExists(file)) {
                try (InputStream in = WindProfile.class.getResourceAsStream(WindProfile.DEFAULT)) {
                    Files.copy(in, file);
                }
            }
            profile = WindProfile.load(file);
            return "wind profile loaded from " + file + ": " + profile.describe();
        } catch (IOException | RuntimeException e) {
            profile = WindProfile.builtIn();
            String msg = "wind profile " + file + " not loaded (" + e.getMessage() + "); using the built-in one: "
                    + profile.describe();
            LOGGER.warn("[DungeonTrain] {}", msg);
            return msg;
        }
    }

    public static void setForcedOff(MinecraftServer server, boolean off) {
        forcedOff = off;
        WorldSyncPayload.sendAll(server);
    }

    /** Moves the start marker to {@code x}, or back to the Upside-down band's end when null. */
    public static void overrideStart(MinecraftServer server, @Nullable Long x) {
        startOverride = x;
        WorldSyncPayload.sendAll(server);
    }

    public static void setTrace(boolean on) {
        trace = on;
    }

    public static void trackProbe(Entity e, long tick) {
        PROBES.put(e, new double[] {tick, e.getX(), e.getZ()});
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) return;
        long tick = level.getGameTime();
        logProbes(tick);
        State s = state();
        if (s.startX() == Long.MIN_VALUE || s.forcedOff() || !s.profile().enabled()) return;
        // Each entity is pushed at most once a tick, even when near several players.
        Set<Entity> seen = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            for (Entity e : level.getEntities(null, player.getBoundingBox().inflate(REACH),
                    e -> !(e instanceof Player) && !e.isSpectator() && e.isAlive())) {
                if (e.getX() >= s.startX() && seen.add(e)) push(level, e, s, tick);
            }
        }
    }

    /** Pushes one entity with the sample at its X, when it stands exposed to it. */
    private static void push(ServerLevel level, Entity e, State s, long tick) {
        WindSample w = s.sampleAt(e.getX(), tick);
        if (w.isCalm()) return;
        SubLevel sub = TrainExposure.subLevelUnder(level, e);
        TrainExposure.Result exposure = sub != null
                ? TrainExposure.classify(sub, e, w.dirX(), w.dirZ())
                : GroundExposure.classify(e, w.dirX(), w.dirZ());
        if (!exposure.exposed()) return;
        w = w.scaled(WindZones.deepDarkFactor(level, e.blockPosition()));
        double a = WindPush.apply(e, w, s.profile(), 1.0);
        if (trace && a > 0) {
            LOGGER.info(String.format("[DungeonTrain] wind trace: %s at X %.1f pushed %.4f toward %.0f°, velocity %s",
                    e.getClass().getSimpleName(), e.getX(), a, Math.toDegrees(w.headingRad()), e.getDeltaMovement()));
        }
    }

    /** Logs each probe's drift once a second, and drops it after {@link #PROBE_TICKS} or once gone. */
    private static void logProbes(long tick) {
        PROBES.entrySet().removeIf(p -> {
            Entity e = p.getKey();
            long age = tick - (long) p.getValue()[0];
            boolean done = age >= PROBE_TICKS || !e.isAlive();
            if (age > 0 && (age % 20 == 0 || done)) {
                LOGGER.info(String.format("[DungeonTrain] wind probe %s +%.1fs: X %.2f Z %.2f, drift %.2f %.2f, velocity %s",
                        e.getClass().getSimpleName(), age / 20.0, e.getX(), e.getZ(),
                        e.getX() - p.getValue()[1], e.getZ() - p.getValue()[2], e.getDeltaMovement()));
            }
            return done;
        });
    }
}
