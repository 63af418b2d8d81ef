/* Stand-in for Minecraft: a text with siblings; its style and formatting are not kept. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

/**
 * getString joins the text and its siblings in order, while withStyle and setStyle drop styles
 * that the library would apply.
 */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    protected MutableComponent(String text) {
        this.text = text;
    }

    /** This text alone, without its siblings. */
    protected String contents() {
        return text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formatting) {
        return this;
    }

    public MutableComponent setStyle(Style style) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(contents());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
