/*
 * Part of the stand-in host program: the client. It makes the client's level (a copy showing the server
 * level) and local player for the host's player, logs the player in, and adds verbs: sneak on|off,
 * particles (live particles by type and place), sounds (playing sounds and volumes).
 */
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

final class ClientVerbs {
    private ClientVerbs() {}

    static void register(Host host) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(host.server.overworld());
        mc.player = new LocalPlayer(mc.level, host.player);
        mc.level.addFreshEntity(mc.player);
        mc.particleEngine.particles.clear();
        mc.getSoundManager().playing.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        host.verb("sneak", a -> mc.player.setShiftKeyDown(a[0].equals("on")));
        host.verb("particles", a -> {
            host.out.println("[host] " + mc.particleEngine.particles.size() + " particles");
            mc.particleEngine.particles.forEach(p -> host.out.println("  " + p));
        });
        host.verb("sounds", a -> {
            host.out.println("[host] " + mc.getSoundManager().playing.size() + " sounds playing");
            mc.getSoundManager().playing.forEach(s -> host.out.println("  " + s));
        });
    }
}
