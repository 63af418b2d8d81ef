/* Stand-in for Minecraft's Font: fixed metrics, 6 px a character and 9 px lines; split wraps at spaces. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        String line = null;
        // A word wider than maxWidth stays whole on its own line, whereas the game's splitter
        // breaks such a word.
        for (String word : text.getString().split(" ")) {
            if (line != null && width(line + " " + word) > maxWidth) {
                String done = line;
                out.add(() -> done);
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        String last = line;
        out.add(() -> last);
        return out;
    }
}
