package games.brennan.dungeontrain.client.live.deathpages;

import games.brennan.dungeontrain.client.DeathScreenText;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** What the death pages share: the font, the fade-in from the moment of death, the train strip and the stat cell. */
public final class LiveDeathChrome {

    /** How long the pages take to fade in. */
    private static final long FADE_MS = 250;

    private static final int RAIL = 0xFF3A342C;
    private static final int CARRIAGE = 0xFF5A4A36;
    private static final int WINDOW = 0xFFE0B060;
    private static final int CELL_BG = 0xFF1E1B17;
    private static final int VALUE = 0xFFEDE4CF;
    private static final int LABEL = 0xFF948A70;

    private final Font font;
    private final long openedMs;

    public LiveDeathChrome(Font font, long openedMs) {
        this.font = font;
        this.openedMs = openedMs;
    }

    public Font font() {
        return font;
    }

    /**
     * {@code argb} with its alpha scaled by the fade-in so far; never below 4, which the game would draw opaque.
     */
    public int fade(int argb) {
        double t = Math.min(1, Math.max(0, (System.currentTimeMillis() - openedMs) / (double) FADE_MS));
        int alpha = Math.max(4, (int) ((argb >>> 24) * t));
        return alpha << 24 | argb & 0xFFFFFF;
    }

    /** The train strip, 46 px high: carriages with lit windows on a rail, as many as fit in {@code w}. */
    public void train(GuiGraphics g, int left, int w, int y) {
        g.fill(left, y + 38, left + w, y + 40, fade(RAIL));
        int n = (w - 4) / 48;
        for (int i = 0, x = left + (w - n * 48 + 4) / 2; i < n; i++, x += 48) {
            g.fill(x, y + 12, x + 44, y + 35, fade(CARRIAGE));
            g.fill(x + 6, y + 17, x + 16, y + 24, fade(WINDOW));
            g.fill(x + 28, y + 17, x + 38, y + 24, fade(WINDOW));
            g.fill(x + 4, y + 35, x + 10, y + 38, fade(RAIL));
            g.fill(x + 34, y + 35, x + 40, y + 38, fade(RAIL));
        }
    }

    /** One stat cell, 28 px high in the 32 px row: the value over its label. */
    public void cell(GuiGraphics g, int centreX, int y, String value, Component label, int cellW) {
        g.fill(centreX - cellW / 2, y, centreX + cellW / 2, y + 28, fade(CELL_BG));
        DeathScreenText.drawCenteredLine(g, font, Component.literal(value), centreX, y + 4, fade(VALUE));
        DeathScreenText.drawCenteredLine(g, font, label, centreX, y + 16, fade(LABEL));
    }
}
