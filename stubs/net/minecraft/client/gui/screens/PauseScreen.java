/* Stand-in for Minecraft's pause menu: a Back to Game button. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        // Only this button, unlike the game's menu, which also has options and quit buttons.
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), b -> Minecraft.getInstance().setScreen(null))
                .bounds(width / 2 - 102, height / 4 + 8, 204, 20).build());
    }
}
