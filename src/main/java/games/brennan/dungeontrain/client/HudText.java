package games.brennan.dungeontrain.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Small HUD text: drawn at {@link #SCALE} of the font's size, and measured the same way, so panels sized
 * with {@link #scaledWidth} and {@link #scaledLineHeight} fit what {@link #drawScaled} draws.
 */
public final class HudText {

    /** Size of HUD text against the GUI font. */
    static final float SCALE = 0.75f;

    private HudText() {}

    public static int scaledLineHeight(Font font) {
        return (int) Math.ceil(font.lineHeight * SCALE);
    }

    public static int scaledWidth(Font font, String text) {
        return (int) Math.ceil(font.width(text) * SCALE);
    }

    /** Draws {@code text} with its top-left corner at {@code (x, y)}. */
    public static void drawScaled(GuiGraphics g, Font font, String text, int x, int y, int argb, boolean shadow) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(SCALE, SCALE, 1);
        g.drawString(font, text, 0, 0, argb, shadow);
        g.pose().popPose();
    }
}
