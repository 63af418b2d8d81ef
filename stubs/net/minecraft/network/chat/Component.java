/* Stand-in for Minecraft: a chat/GUI text; a translatable one is looked up in the language files at once. */
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** A changeable copy (here of the text alone). */
    default MutableComponent copy() {
        return literal(getString());
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(String.format(Language.getOrDefault(key), args));
    }
}
