/*
 * Stand-in for Minecraft's death screen, laid out as the game's: a red veil, "You Died!" at twice the size, the
 * cause of death and the score, and the Respawn and Title Screen buttons; Escape does not close it.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        super(Component.literal("You Died!"));
        this.causeOfDeath = causeOfDeath;
    }

    @Override
    protected void init() {
        Minecraft mc = Minecraft.getInstance();
        addRenderableWidget(Button.builder(Component.literal("Respawn"), b -> {
            mc.player.respawn();
            mc.setScreen(null);
        }).bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
        // The host has no title screen: this only leaves the death screen.
        addRenderableWidget(Button.builder(Component.literal("Title Screen"), b -> mc.setScreen(null))
                .bounds(width / 2 - 100, height / 4 + 96, 200, 20).build());
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0x90602020);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.pose().pushPose();
        g.pose().scale(2.0f, 2.0f, 2.0f);
        g.drawCenteredString(font, title, width / 2 / 2, 30, 0xFFFFFFFF);
        g.pose().popPose();
        g.drawCenteredString(font, causeOfDeath, width / 2, 85, 0xFFFFFFFF);
        g.drawCenteredString(font, Component.literal("Score: 0"), width / 2, 100, 0xFFFFFFFF);
    }
}
