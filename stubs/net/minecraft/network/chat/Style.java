/* Stand-in for Minecraft's Style: a text's colour and underline. */
package net.minecraft.network.chat;

public record Style(TextColor color, boolean underlined) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(TextColor color) {
        return new Style(color, underlined);
    }

    /**
     * A null argument throws here; Minecraft keeps null as unset.
     */
    public Style withUnderlined(Boolean underlined) {
        return new Style(color, underlined);
    }
}
