/* Stand-in for Minecraft: the chat colours and styles the mod uses. */
package net.minecraft;

public enum ChatFormatting {
    WHITE, GRAY, RED, GREEN, YELLOW, GOLD, AQUA, BOLD
}
