/* Stand-in for Minecraft's ConfirmLinkScreen: shows a link; Yes, or No (Escape), goes to the callback. */
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final BooleanConsumer callback;
    private final String url;

    /**
     * trusted is ignored here; the game's screen adds a warning when it is false.
     */
    public ConfirmLinkScreen(BooleanConsumer callback, String url, boolean trusted) {
        super(Component.literal("Are you sure you want to open the following website?"));
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void init() {
        // No Copy to Clipboard button, which the game's screen also has.
        addRenderableWidget(Button.builder(Component.literal("Yes"), b -> callback.accept(true)).bounds(width / 2 - 105, height / 2 + 10, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("No"), b -> onClose()).bounds(width / 2 + 5, height / 2 + 10, 100, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, height / 2 - 30, -1);
        g.drawCenteredString(font, Component.literal(url), width / 2, height / 2 - 14, 0xFF80A0FF);
    }

    @Override
    public void onClose() {
        callback.accept(false);
    }
}
