/* Stand-in for Minecraft's KeyboardHandler: a key goes to the open screen, then to mods as InputEvent.Key. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null && action == InputConstants.PRESS) mc.screen.keyPressed(key, scanCode, modifiers);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }
}
