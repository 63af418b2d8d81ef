package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.client.live.deathpages.LiveDeathText;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

/** Centred, wrapped text for the death screen, and the narration with its marked numbers picked out. */
public final class DeathScreenText {

    private DeathScreenText() {}

    /** The narration as text whose {@link LiveDeathText#num marked} numbers are white and bold. */
    public static MutableComponent styled(String narration) {
        MutableComponent out = Component.empty();
        String[] parts = narration.split(String.valueOf(LiveDeathText.MARK), -1);
        for (int i = 0; i < parts.length; i++) {
            MutableComponent part = Component.literal(parts[i]);
            out.append(i % 2 == 1 ? part.withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD) : part);
        }
        return out;
    }

    public static void drawCenteredLine(GuiGraphics g, Font font, Component text, int cx, int y, int argb) {
        g.drawString(font, text, cx - font.width(text) / 2, y, argb, false);
    }

    /** Draws the narration wrapped to {@code w - 8}, each line centred; returns the y below it and a 4 px gap. */
    public static int drawNarration(GuiGraphics g, Font font, String narration, int cx, int w, int y, int argb) {
        return drawCentered(g, font, styled(narration), cx, w, y, argb) + 4;
    }

    /** Draws {@code text} wrapped to {@code w - 8}, each line centred, lines 2 px apart; returns the y below it. */
    public static int drawCentered(GuiGraphics g, Font font, FormattedText text, int cx, int w, int y, int argb) {
        for (FormattedCharSequence line : font.split(text, w - 8)) {
            g.drawString(font, line, cx - font.width(line) / 2, y, argb, false);
            y += font.lineHeight + 2;
        }
        return y;
    }
}
