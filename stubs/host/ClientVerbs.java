/* Part of the stand-in host program: the client's level and player, the login, and the client verbs (see README). */
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import java.util.List;

final class ClientVerbs {
    private ClientVerbs() {}

    static void register(Host host) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(host.server.overworld());
        mc.player = new LocalPlayer(mc.level, host.player);
        mc.level.addFreshEntity(mc.player);
        mc.particleEngine.particles.clear();
        mc.getSoundManager().playing.clear();
        // The host posts the login event itself during client setup, where NeoForge posts it from
        // the server as the player joins.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        host.verb("sneak", a -> mc.player.setShiftKeyDown(a[0].equals("on")));
        host.verb("weather", a -> host.server.overworld().setRaining(a[0].equals("rain")));
        host.verb("particles", a -> list(host, "particles", mc.particleEngine.particles));
        host.verb("sounds", a -> list(host, "sounds playing", mc.getSoundManager().playing));
    }

    private static void list(Host host, String what, List<?> items) {
        host.out.println("[host] " + items.size() + " " + what);
        items.forEach(i -> host.out.println("  " + i));
    }
}
