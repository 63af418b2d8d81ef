package games.brennan.dungeontrain.client.wind;

import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindSample;
import games.brennan.dungeontrain.wind.WindServer;

/**
 * The client's copy of the server's wind state, from the sync payload (none before it or after logging
 * out). It samples as {@link WindServer.State} does, zone factors included, so both sides agree.
 */
public final class ClientWind {

    private static volatile WindServer.State state;

    private ClientWind() {}

    public static void update(WindServer.State fromServer) {
        state = fromServer;
    }

    static void reset() {
        state = null;
    }

    /** Synced, with a start marker, not forced off and enabled in the profile. */
    static boolean active() {
        WindServer.State s = state;
        return s != null && s.startX() != Long.MIN_VALUE && !s.forcedOff() && s.profile().enabled();
    }

    static WindProfile profile() {
        return state.profile();
    }

    static long startX() {
        return state.startX();
    }

    static boolean pastStart(double x) {
        return x >= state.startX();
    }

    static WindSample sampleAt(double x, long tick) {
        return state.sampleAt(x, tick);
    }
}
