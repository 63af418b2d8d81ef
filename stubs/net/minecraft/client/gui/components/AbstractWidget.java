/* Stand-in for Minecraft's AbstractWidget: a labelled box on a screen, clicked with the left button. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private final int x, width, height;
    private int y;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Ignored here; the game's widget keeps the tooltip to show on hover.
     */
    public void setTooltip(Tooltip tooltip) {}

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF8A8A8A : 0xFF5A5A5A);
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, -1);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // No active or visible check and no click sound here, unlike the game's widget.
        boolean hit = button == 0 && isMouseOver(mx, my);
        if (hit) onClick(mx, my);
        return hit;
    }

    private boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public abstract void onClick(double mx, double my);
}
