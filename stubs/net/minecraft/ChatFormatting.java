/* Stand-in for Minecraft: chat colours and styles, with their RGB where they have one. */
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_GRAY(0x555555), GRAY(0xAAAAAA), WHITE(0xFFFFFF), RED(0xFF5555), GREEN(0x55FF55),
    YELLOW(0xFFFF55), GOLD(0xFFAA00), AQUA(0x55FFFF), BLUE(0x5555FF), LIGHT_PURPLE(0xFF55FF),
    BOLD(-1), ITALIC(-1), UNDERLINE(-1);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public boolean isColor() {
        return color >= 0;
    }

    public Integer getColor() {
        return isColor() ? color : null;
    }
}
