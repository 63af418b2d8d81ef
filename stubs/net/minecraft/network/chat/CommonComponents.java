/* Stand-in for Minecraft's CommonComponents: shared button labels. */
package net.minecraft.network.chat;

public final class CommonComponents {
    /**
     * Literal here; Minecraft's is translatable.
     */
    public static final Component GUI_BACK = Component.literal("Back");

    private CommonComponents() {}
}
