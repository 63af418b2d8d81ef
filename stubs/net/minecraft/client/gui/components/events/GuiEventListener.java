/* Stand-in for Minecraft's GuiEventListener: a screen's part that takes the mouse and keys. */
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /**
     * Abstract here; Minecraft's default returns false.
     */
    boolean mouseClicked(double mx, double my, int button);
}
