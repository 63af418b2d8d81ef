/*
 * Stand-in for Minecraft's client: the open screen, the font, a 480x270 GUI-scaled window, the client thread's
 * task queue, the local player and its level, options, particles, sounds, HUD layers and the client tick.
 */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int WIDTH = 480, HEIGHT = 270;
    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** The HUD's layers, drawn under the open screen. */
    public final LayeredDraw layers = new LayeredDraw();
    private final SoundManager soundManager = new SoundManager();
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Any open screen pauses a single-player game. */
    public boolean isPaused() {
        return screen != null;
    }

    /** The player, particles and sounds tick (unless paused), then ClientTickEvent.Post. */
    public void tick() {
        if (!isPaused()) {
            if (player != null) player.tick();
            particleEngine.tick();
            soundManager.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void setScreen(Screen next) {
        screen = next;
        System.out.println("[screen] " + (next == null ? "none" : next.getTitle().getString()));
        if (next != null) next.init(this, WIDTH, HEIGHT);
    }

    /** Runs {@code task} now on the client thread; other threads' tasks wait for {@link #runTasks}. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) task.run();
        else tasks.add(task);
    }

    /** Runs the queued tasks (the host calls this between verbs). */
    public void runTasks() {
        for (Runnable t; (t = tasks.poll()) != null; ) t.run();
    }
}
