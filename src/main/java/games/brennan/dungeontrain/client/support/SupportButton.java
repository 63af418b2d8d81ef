/*
 * Adds one button to each pause screen as it is laid out; the button is built here, passed through
 * ContributeScreen.withSupportTooltip, and on click opens a new ContributeScreen given that pause
 * screen.
 */
package games.brennan.dungeontrain.client.support;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Puts a Support button, which opens the {@link ContributeScreen}, in the pause screen's bottom left corner. */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class SupportButton {

    private SupportButton() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Runs after the layout of any screen; only a pause screen gets the button.
        if (event.getScreen() instanceof PauseScreen pause) {
            // With height h, the 20 px button spans y = h - 26 to h - 6, a 6 px margin matching
            // its 6 px from the left.
            event.addListener(ContributeScreen.withSupportTooltip(Button.builder(Component.translatable("gui.dungeontrain.support.button"),
                    b -> Minecraft.getInstance().setScreen(new ContributeScreen(pause))).bounds(6, pause.height - 26, 80, 20).build()));
        }
    }
}
