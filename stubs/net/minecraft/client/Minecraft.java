/* Stand-in for Minecraft's client: the open screen, the font, a 480x270 GUI-scaled window, the client thread's task queue. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int WIDTH = 480, HEIGHT = 270;
    public final Font font = new Font();
    public Screen screen;
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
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
