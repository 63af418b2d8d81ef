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
 * What the wind debug HUD shows: the frame {@link WindClientEvents} records each tick, or why there is
 * none, the last 10 s of wind and push, and whether the HUD is on (F3+8 toggles it, with no screen open).
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class WindDebugState {

    /** Samples kept: 10 s of ticks. */
    static final int HISTORY = 200;

    /** One tick of the client wind, as WindClientEvents saw it. */
    public record Frame(long tick, double d, long startX, @Nullable WindProfile.Stage stage,
                        WindSample now, WindSample ahead, int leadTicks, boolean overTrain,
                        TrainExposure.Result exposure, @Nullable String skip, boolean onGround,
                        boolean sneaking, double applied, double wouldBe, double velX, double velZ,
                        boolean windyHook, float windyStrength) {}

    private static volatile boolean visible;
    private static boolean f3Down;
    private static volatile Frame frame;
    private static volatile String idleReason = "no wind yet";
    /** Per tick: wind now, shown (lead), push applied. */
    private static final ArrayDeque<double[]> HISTORY_RING = new ArrayDeque<>();

    private WindDebugState() {}

    static synchronized void record(Frame f) {
        frame = f;
        HISTORY_RING.addLast(new double[]{f.now().strength(), f.ahead().strength(), f.applied()});
        if (HISTORY_RING.size() > HISTORY) HISTORY_RING.removeFirst();
    }

    /** No frame this tick, for {@code reason}; the history starts afresh when the wind returns. */
    static synchronized void clear(String reason) {
        frame = null;
        idleReason = reason;
        HISTORY_RING.clear();
    }

    /** Back to the start (logging out); the HUD stays on or off as it was. */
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

    /** The three series, oldest first, each at most {@link #HISTORY} long. */
    static synchronized double[][] history() {
        double[][] out = new double[3][HISTORY_RING.size()];
        int i = 0;
        for (double[] s : HISTORY_RING) {
            for (int k = 0; k < 3; k++) out[k][i] = s[k];
            i++;
        }
        return out;
    }

    /** F3+8: 8 pressed while F3 is held, in game. */
    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (event.getKey() == InputConstants.KEY_F3) {
            f3Down = event.getAction() != InputConstants.RELEASE;
        } else if (event.getKey() == InputConstants.KEY_8 && event.getAction() == InputConstants.PRESS
                && f3Down && Minecraft.getInstance().screen == null) {
            visible = !visible;
        }
    }
}
