/*
 * Keeps the latest frame and a ring of up to HISTORY strength triples, written by record and clear
 * and read through frame, idleReason and history. Record, clear and history lock the class, so a
 * snapshot never sees the ring mid-change. The key handler tracks whether F3 is held and toggles
 * the HUD on an 8 press.
 */
package games.brennan.dungeontrain.client.wind;

import com.mojang.blaze3d.platform.InputConstants;

import games.brennan.dungeontrain.wind.TrainExposure;
import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindSample;

import java.util.ArrayDeque;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/**
 * What the wind debug HUD shows: the frame {@link WindClientEvents} records each tick or why there is
 * none, the last 10 s of (wind now, shown, push applied), and whether F3+8 has turned the HUD on.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class WindDebugState {

    /**
     * At 20 ticks a second, 200 entries cover the 10 s of history.
     */
    static final int HISTORY = 200;

    public record Frame(long tick, double blocksPast, long startX, @Nullable WindProfile.Stage stage,
                        WindSample now, WindSample ahead, int leadTicks, boolean overTrain,
                        TrainExposure.Result exposure, @Nullable String skip, boolean onGround,
                        boolean sneaking, double applied, double wouldBe, double velX, double velZ,
                        boolean windyHook, float windyStrength) {}

    private static volatile boolean visible;
    private static boolean f3Down;
    private static volatile Frame frame;
    private static volatile String idleReason = "no wind yet";
    private static final ArrayDeque<double[]> RING = new ArrayDeque<>();

    private WindDebugState() {}

    static synchronized void record(Frame f) {
        frame = f;
        // Each entry holds wind now, wind ahead and push applied at indices 0, 1 and 2; history
        // splits them back by index.
        RING.addLast(new double[]{f.now().strength(), f.ahead().strength(), f.applied()});
        // Drops the oldest entry once past HISTORY, so the ring never holds more than 200.
        if (RING.size() > HISTORY) RING.removeFirst();
    }

    /** No frame, for {@code reason}; the history restarts. */
    static synchronized void clear(String reason) {
        frame = null;
        idleReason = reason;
        RING.clear();
    }

    static void reset() {
        clear("no wind yet");
    }

    public static boolean visible() {
        return visible;
    }

    public static @Nullable Frame frame() {
        return frame;
    }

    public static String idleReason() {
        return idleReason;
    }

    /** The three series, oldest first. */
    static synchronized double[][] history() {
        // Copies under the lock; an empty ring gives three zero-length series.
        double[][] out = new double[3][RING.size()];
        int i = 0;
        for (double[] s : RING) {
            for (int k = 0; k < 3; k++) out[k][i] = s[k];
            i++;
        }
        return out;
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (event.getKey() == InputConstants.KEY_F3) {
            // Every action but release, repeats included, counts as held.
            f3Down = event.getAction() != InputConstants.RELEASE;
        } else if (event.getKey() == InputConstants.KEY_8 && event.getAction() == InputConstants.PRESS
                && f3Down && Minecraft.getInstance().screen == null) {
            // Toggles only on the first press of 8, not its repeats, and only while no screen is
            // open.
            visible = !visible;
        }
    }
}
