package games.brennan.dungeontrain.client.analytics;

import com.google.gson.JsonObject;

import games.brennan.dungeontrain.client.WebService;

/** Page analytics, POSTed to the web service's {@code /analytics} as small JSON events, fire and forget. */
public final class UiAnalytics {

    private UiAnalytics() {}

    public static void pageOpen(String pageId) {
        send("page_open", pageId, -1);
    }

    /** A visit to {@code pageId} lasted {@code elapsedMs}, paused spans left out. */
    public static void pageTime(String pageId, long elapsedMs) {
        send("page_time", pageId, elapsedMs);
    }

    private static void send(String event, String pageId, long ms) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        o.addProperty("page", pageId);
        if (ms >= 0) o.addProperty("ms", ms);
        WebService.send("/analytics", o.toString());
    }
}
