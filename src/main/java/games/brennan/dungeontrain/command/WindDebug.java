/*
 * Builds the wind debug command subtree and gives each verb a static handler that reports back
 * through send. Most verbs hand a flag, a probe or an override to WindServer and echo the result.
 * The bare verb samples WindServer's current state at the caller's X and the current game tick,
 * then checks carriage bounds to say whether the caller is exposed. export reads only the
 * world-gen cycle config: it walks the layout's slots over two runs and converts each one to X
 * relative to the Upside-down end. It writes the JSON to the game directory and, in dev builds, to
 * the scripts copy.
 */
package games.brennan.dungeontrain.command;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.DungeonTrain;
import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;
import games.brennan.dungeontrain.train.Trains;
import games.brennan.dungeontrain.wind.TrainExposure;
import games.brennan.dungeontrain.wind.WindSample;
import games.brennan.dungeontrain.wind.WindServer;
import games.brennan.dungeontrain.wind.WindZones;
import games.brennan.dungeontrain.worldgen.CycleLayout;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

import org.joml.primitives.AABBdc;
import org.slf4j.Logger;

/**
 * {@code wind} debug verbs: the start marker and the push at the caller's
 * position, an on/off toggle, a reload, probe drops, push tracing, start
 * overrides and a band-layout export.
 */
final class WindDebug {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Where {@code export} writes the band layout, in the game directory. */
    private static final String BANDS_FILE = "wind-bands.json";

    /** The dev tree's script copy, when running from source. */
    private static final String DEV_BANDS = "scripts/wind/bands.json";

    /** How many runs of the cycle the export covers. */
    private static final int EXPORT_RUNS = 2;

    private WindDebug() {}

    /** Builds the {@code wind} subtree. */
    static LiteralArgumentBuilder<CommandSourceStack> build() {
        // on and off pass the inverted flag because toggle takes "off". start here floors the
        // caller's X, so 12.7 becomes 12 and -0.3 becomes -1, while start auto passes null to drop
        // the override.
        return Commands.literal("wind")
                .executes(ctx -> here(ctx.getSource()))
                .then(Commands.literal("reload").executes(ctx -> reload(ctx.getSource())))
                .then(Commands.literal("export").executes(ctx -> export(ctx.getSource())))
                .then(Commands.literal("on").executes(ctx -> toggle(ctx.getSource(), false)))
                .then(Commands.literal("off").executes(ctx -> toggle(ctx.getSource(), true)))
                .then(Commands.literal("drop").executes(ctx -> drop(ctx.getSource())))
                .then(Commands.literal("trace")
                        .then(Commands.literal("on").executes(ctx -> trace(ctx.getSource(), true)))
                        .then(Commands.literal("off").executes(ctx -> trace(ctx.getSource(), false))))
                .then(Commands.literal("start")
                        .then(Commands.literal("here")
                                .executes(ctx -> start(ctx.getSource(),
                                        (long) Math.floor(ctx.getSource().getPosition().x))))
                        .then(Commands.literal("auto").executes(ctx -> start(ctx.getSource(), null)))
                        .then(Commands.argument("x", LongArgumentType.longArg())
                                .executes(ctx -> start(ctx.getSource(), LongArgumentType.getLong(ctx, "x")))));
    }

    /** No args: the start marker plus the push standing at the caller's position. */
    private static int here(CommandSourceStack source) {
        WindServer.State s = WindServer.state();
        // Long.MIN_VALUE marks a world with no start marker, so nothing is sampled.
        if (s.startX() == Long.MIN_VALUE) {
            send(source, "[DungeonTrain] wind: no Upside-down band in this world, so no wind", ChatFormatting.YELLOW);
            return 1;
        }
        Entity e = source.getEntity();
        // An entity's X is preferred; a console falls back to the source position.
        double x = e != null ? e.getX() : source.getPosition().x;
        ServerLevel level = source.getLevel();
        long tick = level.getGameTime();
        // The sample takes only X and the tick, so the caller's height and Z do not change the
        // push shown.
        WindSample w = s.sampleAt(x, tick);
        // A debug force-off is reported ahead of the profile's own enabled flag.
        String state = s.forcedOff() ? "OFF (debug)"
                : s.profile().enabled() ? "on" : "disabled in profile";
        send(source, String.format("[DungeonTrain] wind %s: start X %d, you are %.0f blocks past it",
                state, s.startX(), x - s.startX()), ChatFormatting.AQUA);
        send(source, String.format("  push %.4f (gust %.0f%%) toward %.0f° (0=+X, 90=+Z)",
                w.strength(), w.gust01() * 100.0, Math.toDegrees(w.headingRad())), ChatFormatting.WHITE);
        send(source, String.format(
                "  zone x%.2f (End sky %.0f%%, Nether sky %.0f%%, spheres void %.0f%%, high up %s, sky islands %s)",
                WindZones.bandFactor(x),
                WindZones.endSkyAt(x) * 100.0,
                WindZones.netherAt(x) * 100.0,
                WindZones.spheresVoidAt(x) * 100.0,
                WindZones.isHighUpAt(x) ? "yes" : "no",
                WindZones.isSkyAt(x) ? "yes" : "no"), ChatFormatting.WHITE);
        if (e != null) {
            send(source, "  you are " + exposure(level, e, w), ChatFormatting.WHITE);
        }
        return 1;
    }

    /** Where the caller stands in the wind model: exposed on a carriage's roof, sheltered, or off-train. */
    private static String exposure(ServerLevel level, Entity e, WindSample w) {
        // The first carriage whose box, grown by a margin, contains the caller decides the answer,
        // and later carriages are not checked.
        for (Trains.Carriage c : Trains.allCarriages(level)) {
            ManagedShip ship = c.ship();
            AABBdc bb = ship.worldAABB();
            // The margin is 1 block on the sides and below but 4 above, so a player standing on
            // the roof still matches: a box topping out at Y 70 accepts Y up to 74.
            if (e.getX() < bb.minX() - 1.0 || e.getX() > bb.maxX() + 1.0
                    || e.getZ() < bb.minZ() - 1.0 || e.getZ() > bb.maxZ() + 1.0
                    || e.getY() < bb.minY() - 1.0 || e.getY() > bb.maxY() + 4.0) continue;
            // Only Sable ships with a sub-level can be tested; any other carriage is skipped even
            // when the caller is inside its box, which can end in "not on the train".
            if (!(ship instanceof SableManagedShip sable) || sable.subLevel() == null) continue;
            // The exposure test uses the sampled wind direction, so the answer can change as the
            // heading turns.
            boolean exposedNow = TrainExposure.isExposed(
                    sable.subLevel(), e, w.dirX(), w.dirZ());
            return exposedNow
                    ? "EXPOSED (on top of carriage " + c.provider().getPIdx() + ")"
                    : "sheltered (inside, under cover or in a lee, carriage " + c.provider().getPIdx() + ")";
        }
        return "not on the train";
    }

    private static int reload(CommandSourceStack source) {
        // Whatever text reload returns is shown to the caller as is.
        send(source, "[DungeonTrain] " + WindServer.reload(source.getServer()), ChatFormatting.GREEN);
        return 1;
    }

    private static int toggle(CommandSourceStack source, boolean off) {
        // true forces the wind off; the message says the state lasts until restart or the on verb.
        WindServer.setForcedOff(source.getServer(), off);
        send(source, "[DungeonTrain] wind " + (off ? "OFF until restart or 'on'" : "ON"), ChatFormatting.GREEN);
        return 1;
    }

    /**
     * Probe drops: a feather and an armor stand placed just above the lead
     * carriage's roof and tracked by the wind server so their drift is logged.
     */
    private static int drop(CommandSourceStack source) {
        // Probes always go to the overworld, whatever level the caller is in.
        ServerLevel level = source.getServer().overworld();
        List<Trains.Carriage> train = Trains.allCarriages(level);
        // Returns 0 so the command counts as failed when no train exists.
        if (train.isEmpty()) {
            send(source, "[DungeonTrain] wind drop: no train loaded", ChatFormatting.YELLOW);
            return 0;
        }
        Trains.Carriage lead = Trains.lead(train);
        // Both probes start centred over the lead carriage's box, half a block above its top.
        AABBdc bb = lead.ship().worldAABB();
        double x = (bb.minX() + bb.maxX()) / 2.0;
        double z = (bb.minZ() + bb.maxZ()) / 2.0;
        double y = bb.maxY() + 0.5;
        long tick = level.getGameTime();

        ItemEntity feather = new ItemEntity(level, x, y, z, new ItemStack(Items.FEATHER));
        // 400 ticks keeps the feather from being picked up while it drifts.
        feather.setPickUpDelay(400);
        // Clears the starting motion the item entity gets when it is created, so any later drift
        // comes from the world.
        feather.setDeltaMovement(Vec3.ZERO);
        level.addFreshEntity(feather);
        // Each probe is registered with the tick it was spawned on.
        WindServer.trackProbe(feather, tick);

        // Offset one block on X so the stand does not overlap the feather.
        ArmorStand stand = new ArmorStand(level, x + 1.0, y, z);
        level.addFreshEntity(stand);
        WindServer.trackProbe(stand, tick);

        send(source, String.format(
                "[DungeonTrain] wind drop: feather + armor stand on carriage %d at X %.1f Y %.1f Z %.1f; drift logged for 10 s",
                lead.provider().getPIdx(), x, y, z), ChatFormatting.GREEN);
        return 1;
    }

    /** Turns logging of every push on or off. */
    private static int trace(CommandSourceStack source, boolean on) {
        // The flag lives in WindServer; this only flips it and reports.
        WindServer.setTrace(on);
        send(source, "[DungeonTrain] wind trace " + (on
                ? "ON: every push is logged (latest.log, 'wind trace')" : "off"), ChatFormatting.GREEN);
        return 1;
    }

    /** Moves the wind start marker, or clears the debug override when {@code x} is null. */
    private static int start(CommandSourceStack source, Long x) {
        // A null X clears the override so the start comes back from the Upside-down end.
        WindServer.overrideStart(source.getServer(), x);
        // The message ends with the start X read back after the override, showing the marker now
        // in effect.
        send(source, "[DungeonTrain] wind start " + (x == null
                ? "back to the Upside-down end"
                : "moved to X " + x + " (debug, until restart or 'start auto')")
                + "; " + WindServer.state().startX(),
                ChatFormatting.GREEN);
        return 1;
    }

    /**
     * Dumps the layout's band extents as they lie in the world, using
     * {@link WorldGenCycle#worldXOfBase}. Positions are distances past the end
     * of the first Upside-down band.
     *
     * <p>Written to {@code <gameDir>/wind-bands.json}, and in dev builds also to
     * {@code scripts/wind/bands.json} when that directory exists next to the
     * game directory.</p>
     */
    private static int export(CommandSourceStack source) {
        // Built from config, not from the loaded world, so the export runs without a train or a
        // loaded band.
        WorldGenCycle cycle = WorldGenCycle.fromConfig();
        long udEnd = cycle.upsideDownEndX();
        // Both an ordered layout and an Upside-down end are needed, because every position is
        // measured from that end.
        if (udEnd == Long.MIN_VALUE || !cycle.hasLayout()) {
            send(source, "[DungeonTrain] wind export: needs an ordered cycle layout with an Upside-down band",
                    ChatFormatting.YELLOW);
            return 0;
        }
        CycleLayout layout = cycle.layout();
        JsonArray bands = new JsonArray();
        // Outer loop is the run index and inner loop the slot, so bands come out run by run in
        // layout order.
        for (int k = 0; k < EXPORT_RUNS; k++) {
            for (int i = 0; i < layout.count(); i++) {
                // World X is shifted so 0 is the end of the first Upside-down band: a band
                // starting at world X 1200 with udEnd 1000 is written as from 200.
                long from = cycle.worldXOfBase(k, layout.start(i)) - udEnd;
                long to = cycle.worldXOfBase(k, layout.start(i) + layout.length(i)) - udEnd;
                CycleLayout.Slot slot = layout.slot(i);
                // The style can change from run to run; the label is the lower-case type name plus
                // a style suffix, left off when the style is VANILLA.
                CycleLayout.Style style = slot.styleOnRun(k);
                JsonObject b = new JsonObject();
                b.addProperty("label", slot.type().name().toLowerCase()
                        + (style == CycleLayout.Style.VANILLA
                        ? "" : " " + style.name().toLowerCase()));
                b.addProperty("from", from);
                b.addProperty("to", to);
                b.addProperty("run", k);
                bands.add(b);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("udEndX", udEnd);
        out.addProperty("startX", cycle.startX());
        out.addProperty("note", "from/to are blocks past the end of the first Upside-down band "
                + "(negative = before it, from spawn on); the wind is calm before 0");
        out.add("bands", bands);
        // Pretty-printed, with a trailing newline.
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(out) + "\n";
        try {
            // Overwrites any previous export in the game directory.
            Path file = FMLPaths.GAMEDIR.get().resolve(BANDS_FILE);
            Files.writeString(file, json, StandardCharsets.UTF_8);
            String where = file.toString();
            // Dev builds only, and only when the scripts directory sits next to the game directory.
            Path parent = FMLPaths.GAMEDIR.get()
                    .toAbsolutePath().getParent();
            // parent is null only when the game directory is a filesystem root, which skips the
            // dev copy.
            if (DungeonTrain.isDevBuild() && parent != null
                    && Files.isDirectory(parent.resolve("scripts/wind"))) {
                Files.writeString(parent.resolve(DEV_BANDS), json,
                        StandardCharsets.UTF_8);
                where += " and " + DEV_BANDS;
            }
            // The band count is EXPORT_RUNS times the slot count, 2 × layout.count().
            send(source, "[DungeonTrain] wind export: " + bands.size() + " bands → " + where,
                    ChatFormatting.GREEN);
            return 1;
        } catch (IOException ex) {
            // A failure on the dev copy still leaves the game-directory file written, yet the
            // command reports failure and returns 0.
            send(source, "[DungeonTrain] wind export failed: " + ex.getMessage(), ChatFormatting.RED);
            return 0;
        }
    }

    /**
     * Sent as a system message, unlike sendSuccess, so it reaches the caller without operator
     * broadcast handling.
     */
    private static void send(CommandSourceStack source, String line, ChatFormatting colour) {
        source.sendSystemMessage(Component.literal(line).withStyle(colour));
        LOGGER.info(line);
    }
}
