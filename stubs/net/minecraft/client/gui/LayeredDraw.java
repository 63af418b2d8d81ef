/* Stand-in for Minecraft's LayeredDraw: the HUD's layers, drawn in order. */
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the layers in the order they were added.
 */
public class LayeredDraw {
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) {
        layers.add(layer);
        return this;
    }

    public void render(GuiGraphics graphics, DeltaTracker delta) {
        for (Layer l : layers) l.render(graphics, delta);
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker delta);
    }
}
