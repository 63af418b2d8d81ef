/*
 * Part of the stand-in host program: the client's screens and keys (key F3+8 holds F3 while 8 goes down),
 * the screenshot (HUD layers, then the open screen), and the web-service stand-in, which the mod's
 * serviceUrl points at (set through a copy of the config file, leaving the person's own).
 */
package host;

import com.mojang.blaze3d.platform.InputConstants;
import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import javax.imageio.ImageIO;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public final class ScreenVerbs {
    /** Where the last click or scroll was, for hover highlights. */
    private static int mouseX, mouseY;
    private static ServiceStandIn service;

    private ScreenVerbs() {}

    static void register(Host host) throws Exception {
        service = new ServiceStandIn(host.out);
        Path copy = Files.createTempFile("dungeontrain-common", ".toml");
        copy.toFile().deleteOnExit();
        Files.writeString(copy, Files.readString(FMLPaths.CONFIGDIR.get().resolve("dungeontrain-common.toml"))
                + "\nserviceUrl = http://127.0.0.1:" + service.start() + "\n");
        DungeonTrainCommonConfig.SPEC.load(copy);

        Minecraft mc = Minecraft.getInstance();
        verb(host, "pause", a -> mc.setScreen(new PauseScreen(true)));
        verb(host, "click", a -> {
            if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen(), mouse(a), mouseY)).isCanceled()) {
                screen().mouseClicked(mouseX, mouseY, 0);
            }
        });
        verb(host, "scroll", a -> screen().mouseScrolled(mouse(a), mouseY, 0, Double.parseDouble(a[2])));
        verb(host, "back", a -> screen().keyPressed(InputConstants.KEY_ESCAPE, 0, 0));
        verb(host, "key", a -> {
            String[] names = a[0].split("\\+");
            int[] keys = new int[names.length];
            for (int i = 0; i < keys.length; i++) keys[i] = InputConstants.class.getField("KEY_" + names[i].toUpperCase()).getInt(null);
            for (int k : keys) key(k, InputConstants.PRESS);
            for (int i = keys.length - 1; i >= 0; i--) key(keys[i], InputConstants.RELEASE);
        });
        verb(host, "die", a -> { // die [width height]: the death screen, in a window of that GUI size
            host.player.setHealth(0);
            mc.setScreen(new DeathScreen(Component.literal("Dev fell off the train"), false));
            if (a.length == 2) screen().init(mc, Integer.parseInt(a[0]), Integer.parseInt(a[1]));
        });
        verb(host, "screenshot", a -> ImageIO.write(draw().image, "png", new File(a[0])));
        verb(host, "service", a -> {
            if (a[0].equals("stop")) service.stop();
            else service.start();
        });
    }

    /** Draws what the client shows, once the service's pending answers are in (for up to 3 s). */
    public static GuiGraphics draw() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; service.pending() > 0 && System.currentTimeMillis() < end; ) Thread.sleep(10);
        Thread.sleep(50); // an answer's hand-off to the client thread
        Minecraft.getInstance().runTasks();
        Screen s = Minecraft.getInstance().screen;
        int w = s != null ? s.width : Minecraft.WIDTH, h = s != null ? s.height : Minecraft.HEIGHT;
        GuiGraphics g = new GuiGraphics(w, h);
        g.fill(0, 0, w, h, 0xFF4A6A8A);
        Minecraft.getInstance().layers.render(g, DeltaTracker.ZERO);
        if (s != null) {
            s.render(g, mouseX, mouseY, 0);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, g));
        }
        return g;
    }

    /** A verb that first runs the client thread's queued tasks. */
    private static void verb(Host host, String name, Host.Verb verb) {
        host.verb(name, a -> {
            Minecraft.getInstance().runTasks();
            verb.run(a);
        });
    }

    /** A key goes down or up, as the keyboard handler passes it: to the open screen, then to mods. */
    private static void key(int key, int action) {
        Screen s = Minecraft.getInstance().screen;
        if (s != null && action == InputConstants.PRESS) s.keyPressed(key, 0, 0);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    private static Screen screen() {
        return Objects.requireNonNull(Minecraft.getInstance().screen, "no screen is open");
    }

    private static double mouse(String[] a) {
        mouseX = Integer.parseInt(a[0]);
        mouseY = Integer.parseInt(a[1]);
        return mouseX;
    }
}
