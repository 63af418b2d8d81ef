/*
 * Registers a HUD layer drawn above all others that shows a bottom-right panel built from
 * WindDebugState. Each render rebuilds the text lines from the current frame, or just the title
 * and idle reason when there is none. It sizes the panel from the widest line and draws the
 * backdrop, the lines and, only with a frame, a three-series history graph with a colour-keyed
 * caption. Logging out resets the debug state.
 */
package games.brennan.dungeontrain.client.wind;

import games.brennan.dungeontrain.client.HudText;
import games.brennan.dungeontrain.wind.TrainExposure;
import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindZones;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * The wind debug HUD: a backdrop panel in the bottom-right of the screen
 * with text lines for the current wind frame and, when a frame exists, a
 * graph of the recent history. Everything here is read-only display of
 * {@link WindDebugState}.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class WindDebugHud {

    private static final int PAD = 3;
    private static final int MARGIN = 4;
    /**
     * Distance kept between the panel's bottom edge and the screen's bottom edge, in GUI pixels.
     */
    private static final int BOTTOM_CLEAR = 28;
    private static final int LINE_GAP = 1;

    private static final int GRAPH_H = 36;        // px height of the graph
    /**
     * Colours are ARGB; the 0xA0 alpha makes the backdrop partly see-through, and the grid lines
     * are fainter still at 0x40.
     */
    private static final int BACKDROP = 0xA0000000;
    private static final int GRID = 0x40FFFFFF;

    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_IDLE = 0xFF999999;
    private static final int COLOR_TEXT = 0xFFE0E0E0;
    private static final int COLOR_EXPOSED = 0xFFFF9070;
    private static final int COLOR_SHELTERED = 0xFF90FF90;
    private static final int COLOR_NOW = 0xFF6EA6EA;
    private static final int COLOR_AHEAD = 0xFFF0B060;
    private static final int COLOR_APPLIED = 0xFFFF6060;

    private WindDebugHud() {}

    /**
     * RegisterGuiLayersEvent fires on the mod event bus, so this nested subscriber is bound to
     * Bus.MOD, while the outer class listens on the game bus for logout.
     */
    @EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
            // The delta tracker is ignored because everything drawn comes from the last recorded
            // frame and the history, not from partial ticks.
            event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("dungeontrain", "wind_debug_hud"),
                (graphics, deltaTracker) -> render(graphics));
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        WindDebugState.reset();
    }

    private static void render(GuiGraphics g) {
        if (!WindDebugState.visible()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.font == null) {
            return; // F1 hides the HUD
        }

        // Structured lines so the exposure text can take its own color.
        List<Line> lines = buildLines(WindDebugState.frame());
        // Every line, including the graph caption, advances by this height, so LINE_GAP is counted
        // once per line.
        int lineHeight = HudText.scaledLineHeight(mc.font) + LINE_GAP;
        int maxWidth = 200; // minimum panel width
        for (Line line : lines) {
            maxWidth = Math.max(maxWidth, HudText.scaledWidth(mc.font, line.text()));
        }

        // The graph is shown exactly when buildLines got a real frame, so the text and graph
        // always agree on idle versus active.
        boolean graph = WindDebugState.frame() != null;
        int boxW = maxWidth + PAD * 2;
        // Extra room for the graph and the caption under it.
        int boxH = lines.size() * lineHeight - LINE_GAP + PAD * 2
            + (graph ? GRAPH_H + 3 + lineHeight : 0);
        // Right-aligned against the margin; if the panel is wider than the screen, Math.max pins
        // it to the left margin and it overflows to the right instead.
        int x = Math.max(MARGIN, g.guiWidth() - MARGIN - boxW);
        int y = Math.max(MARGIN, g.guiHeight() - BOTTOM_CLEAR - boxH);

        g.fill(x, y, x + boxW, y + boxH, BACKDROP);
        int ty = y + PAD;
        for (Line line : lines) {
            HudText.drawScaled(g, mc.font, line.text(), x + PAD, ty, line.color(), true);
            ty += lineHeight;
        }
        if (graph) {
            int gx = x + PAD;
            int gy = ty + LINE_GAP;
            drawGraph(g, gx, gy, maxWidth, GRAPH_H);
            HudText.drawScaled(g, mc.font, "last 10 s:  wind now   shown (lead)   push applied",
                gx, ty + GRAPH_H + 3, COLOR_IDLE, true);
            // The underline sits lineHeight - 3 below the caption's top, so it falls just under
            // the caption text.
            int legendY = ty + GRAPH_H + 3 + lineHeight - 3;
            // Each underline's start is found by measuring the caption's text up to that label,
            // separators included, so editing the caption string means editing these measured
            // strings to match.
            int cx = gx + HudText.scaledWidth(mc.font, "last 10 s:  ");
            g.fill(cx, legendY, cx + HudText.scaledWidth(mc.font, "wind now"), legendY + 1, COLOR_NOW);
            cx += HudText.scaledWidth(mc.font, "wind now   ");
            g.fill(cx, legendY, cx + HudText.scaledWidth(mc.font, "shown (lead)"), legendY + 1, COLOR_AHEAD);
            cx += HudText.scaledWidth(mc.font, "shown (lead)   ");
            g.fill(cx, legendY, cx + HudText.scaledWidth(mc.font, "push applied"), legendY + 1, COLOR_APPLIED);
        }
    }

    private record Line(String text, int color) {}

    private static List<Line> buildLines(WindDebugState.Frame f) {
        // With no frame only two lines are added and returned, leaving out the stage, zone, wind,
        // streak and push lines.
        List<Line> out = new ArrayList<>(10);
        out.add(new Line("DT wind  (F3+8)", COLOR_TITLE));

        if (f == null) {
            out.add(new Line(WindDebugState.idleReason(), COLOR_IDLE));
            return out;
        }

        // Where the player is ----------------------------------------------
        out.add(new Line(String.format(Locale.ROOT, "Start X %d   you are %s blocks past it",
            f.startX(), f.blocksPast() < 0
                ? String.format(Locale.ROOT, "%.0f (before: calm)", f.blocksPast())
                : String.format(Locale.ROOT, "%.0f", f.blocksPast())), COLOR_TEXT));
        WindProfile.Stage s = f.stage();
        // The three stage lines are skipped when the frame has no stage.
        if (s != null) {
            out.add(new Line(String.format(Locale.ROOT,
                "Here: steady %.4f \u00b1%.0f%%  gusts %.1f/min (cap 60), 0.1-%.1fs long (cap 5)",
                s.base(), s.flutter() * 100, s.gustsPerMin(), s.gustTicks() / 20.0), COLOR_IDLE));
            out.add(new Line(String.format(Locale.ROOT,
                "      gust peak %.3f  veer \u00b1%.0f\u00b0", s.gustStrength(), s.gustVeer()), COLOR_IDLE));
            out.add(new Line(String.format(Locale.ROOT,
                "       wander \u00b1%.0f\u00b0 over ~%.0fs", s.wander(), s.wanderSeconds()), COLOR_IDLE));
        }
        out.add(new Line(zoneLine(), COLOR_IDLE));

        // What the wind is doing now ----------------------------------------
        out.add(new Line(String.format(Locale.ROOT, "Now:   %.4f toward %s  gust %.0f%%",
            f.now().strength(), heading(f.now().headingRad()), f.now().gust01() * 100), COLOR_NOW));
        // Windy's strength is labelled calm below 0.08 and strong from 0.75 up; without the Windy
        // hook the line names the DT streak fallback instead.
        out.add(new Line(String.format(Locale.ROOT, "Shown: %.4f toward %s  (+%dt)   %s",
            f.ahead().strength(), heading(f.ahead().headingRad()), f.leadTicks(),
            f.windyHook()
                ? String.format(Locale.ROOT, "Windy %.2f%s", f.windyStrength(),
                    f.windyStrength() < 0.08f ? " (calm)"
                        : (f.windyStrength() >= 0.75f ? " (strong)" : ""))
                : "DT streaks (no Windy hook)"), COLOR_AHEAD));

        // What the particles are doing --------------------------------------
        out.add(new Line(String.format(Locale.ROOT,
            "Streaks: %.1f b/s with the wind, density x%.1f, + carriage %.1f, %.1f b/s",
            WindyDrive.streakSpeed() * 20.0, WindyDrive.density(),
            WindyDrive.trainVx() * 20.0, WindyDrive.trainVz() * 20.0), COLOR_AHEAD));

        // What the push is doing to you -------------------------------------
        String you;
        int youColor;
        // A skip reason takes precedence: the exposure is not described and the line is grey
        // rather than exposed or sheltered colours.
        if (f.skip() != null) {
            you = "You: not pushed (" + f.skip() + ")";
            youColor = COLOR_IDLE;
        } else {
            you = "You: " + describe(f.exposure())
                + (f.overTrain() ? "   (train)" : "   (ground)");
            youColor = f.exposure().exposed() ? COLOR_EXPOSED : COLOR_SHELTERED;
        }
        out.add(new Line(you
            + (f.onGround() ? "   on ground" : "   IN THE AIR")
            + (f.sneaking() ? "   sneaking" : ""), youColor));
        // Horizontal speed from the X and Z velocity, in blocks per tick before the later
        // times-20.
        double speed = Math.sqrt(f.velX() * f.velX() + f.velZ() * f.velZ());
        out.add(new Line(String.format(Locale.ROOT,
            "Push: %.4f applied (%.4f if exposed)   vel %.3f, %.3f  (%.2f b/s)",
            f.applied(), f.wouldBe(), f.velX(), f.velZ(), speed * 20.0), COLOR_APPLIED));
        return out;
    }

    /**
     * Each zone factor at the player's position, shown separately, plus the
     * combined wind multiplier.
     */
    private static String zoneLine() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return "Zone: -";
        }
        double x = mc.player.getX();
        // The separate zone readings are informational; the multiplier at the end is computed only
        // from the band factor times the deep-dark factor.
        double end = WindZones.endSkyAt(x);
        double nether = WindZones.netherAt(x);
        double spheres = WindZones.spheresVoidAt(x);
        boolean cave = WindZones.isCave(
            mc.level, mc.player.blockPosition());
        double factor = WindZones.bandFactor(x)
            * WindZones.deepDarkFactor(
                mc.level, mc.player.blockPosition());
        boolean high = WindZones.isHighUpAt(x);
        boolean sky = WindZones.isSkyAt(x);
        return String.format(Locale.ROOT,
            "Zone: End %.0f%%  Nether %.0f%%  spheres void %.0f%%  caves %s  high up %s  sky islands %s  -> wind x%.2f",
            end * 100, nether * 100, spheres * 100, cave ? "yes" : "no", high ? "yes" : "no",
            sky ? "yes" : "no",
            factor);
    }

    private static String describe(TrainExposure.Result r) {
        return switch (r) {
            case EXPOSED -> "EXPOSED";
            case IN_TUNNEL -> "sheltered (tunnel / terrain overhead)";
            case UNDER_COVER -> "sheltered (under cover)";
            case IN_LEE -> "sheltered (in a lee)";
            case NOT_ON_TRAIN -> "not in the wind (calm)";
        };
    }

    /** Heading in degrees (0..360) with a label relative to the train. */
    private static String heading(double rad) {
        // Java's % keeps the sign, so the extra +360 brings negatives into range: -90 degrees
        // gives -90, then 270, then 270.
        double d = ((Math.toDegrees(rad) % 360) + 360) % 360;
        // Eight 45-degree sectors centred on multiples of 45, with 0 wrapping across 337.5..22.5.
        // Example: 100 degrees falls under 112.5 and reads "+Z cross".
        String toward = d < 22.5 || d >= 337.5 ? "tailwind"
            : d < 67.5 ? "+Z, with train"
            : d < 112.5 ? "+Z cross"
            : d < 157.5 ? "+Z, against"
            : d < 202.5 ? "headwind"
            : d < 247.5 ? "-Z, against"
            : d < 292.5 ? "-Z cross"
            : "-Z, with train";
        return String.format(Locale.ROOT, "%.0f\u00b0 %s", d, toward);
    }

    /**
     * The three history series (wind now, shown sample, push applied) on one
     * shared 0..max scale, with a baseline, a half-scale line and the max
     * printed at the top right.
     */
    private static void drawGraph(GuiGraphics g, int x, int y, int w, int h) {
        double[][] hist = WindDebugState.history();
        // Every series shares one scale, so the tallest value anywhere sets the top of the graph.
        double max = 0.001; // floor so a calm history doesn't divide by zero
        for (double[] series : hist) {
            for (double v : series) {
                max = Math.max(max, v);
            }
        }

        g.fill(x, y + h, x + w, y + h + 1, GRID);   // baseline
        g.fill(x, y + h / 2, x + w, y + h / 2 + 1, GRID); // half-scale line

        // Draw order sets overlap: the applied push is drawn last and so sits on top, the shown
        // sample lies underneath. Indices 0, 1 and 2 are now, shown and applied.
        plot(g, hist[1], x, y, w, h, max, COLOR_AHEAD);
        plot(g, hist[0], x, y, w, h, max, COLOR_NOW);
        plot(g, hist[2], x, y, w, h, max, COLOR_APPLIED);

        // Scale max at the top right.
        Minecraft mc = Minecraft.getInstance();
        // The label is placed a fixed 30 pixels in from the right edge, at the graph's top.
        HudText.drawScaled(g, mc.font, String.format(Locale.ROOT, "%.3f", max),
            x + w - 30, y, COLOR_IDLE, true);
    }

    /**
     * One history series as a connected line, newest at the right edge. A
     * history shorter than 200 samples starts partway in from the left.
     */
    private static void plot(GuiGraphics g, double[] v, int x, int y, int w, int h,
                             double max, int color) {
        int n = v.length;
        // A single sample cannot form a line, so nothing is drawn until two exist.
        if (n < 2) {
            return;
        }
        int prev = -1;
        for (int px = 0; px < w; px++) {
            // Map the column onto a HISTORY-sample window.
            int i = (int) ((long) px * (WindDebugState.HISTORY - 1) / Math.max(1, w - 1)) - (WindDebugState.HISTORY - n);
            if (i < 0) {
                continue;
            }
            // Values are clamped to the max, so zero maps to the baseline at y + h and the max to
            // the top edge y.
            int py = y + h - (int) Math.round(Math.min(1.0, v[i] / max) * h);
            // Fill the vertical gap to the previous column so fast spikes
            // don't look like isolated dots.
            int top = prev < 0 ? py : Math.min(prev, py);
            int bottom = prev < 0 ? py : Math.max(prev, py);
            g.fill(x + px, top, x + px + 1, bottom + 1, color);
            prev = py;
        }
    }
}
