package games.brennan.dungeontrain.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** HUD text at {@link #SCALE} of the font, measured as it is drawn so panels fit it. */
public final class HudText {

    static final float SCALE = 0.75f;

    private HudText() {}

    public static int scaledLineHeight(Font font) {
        return (int) Math.ceil(font.lineHeight * SCALE);
    }

    public static int scaledWidth(Font font, String text) {
        return (int) Math.ceil(font.width(text) * SCALE);
    }

    public static void drawScaled(GuiGraphics g, Font font, String text, int x, int y, int argb, boolean shadow) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(SCALE, SCALE, 1);
        g.drawString(font, text, 0, 0, argb, shadow);
        g.pose().popPose();
    }
}
