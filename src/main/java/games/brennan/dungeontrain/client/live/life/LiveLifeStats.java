package games.brennan.dungeontrain.client.live.life;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A life's broadcast stats as the web service reports them ({@code /life}).
 *
 * @param segmentSeconds the stream's segment length
 * @param answeredOnAirMs the time on air when the service answered, at {@code answeredAtMs}
 * @param live whether the stream is still open, so its time on air still counts
 * @param moments the moments clipped during the life
 * @param photos the photos taken during the life
 * @param stints the player's spells on air
 * @param lastStopMs when the stream last stopped (epoch ms; 0: it never did)
 * @param takenBy the viewer who took the stream over ("" for none)
 * @param diedOnAir whether the death went out on the stream, so it was cut into a clip
 */
public record LiveLifeStats(int segmentSeconds, long answeredOnAirMs, long answeredAtMs, boolean live,
                            int moments, int photos, int stints, long lastStopMs, String takenBy, boolean diedOnAir) {

    /** The time on air by {@code nowMs}. */
    public long onAirMs(long nowMs) {
        return answeredOnAirMs + (live ? Math.max(0, nowMs - answeredAtMs) : 0);
    }

    /**
     * Reads the service's answer, received at {@code nowMs}. Its times are spans up to the answer
     * ({@code onAirMs}, {@code lastStopAgoMs}), so the two clocks need not agree; throws if malformed.
     */
    public static LiveLifeStats parse(String body, long nowMs) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        JsonElement stop = o.get("lastStopAgoMs");
        JsonElement taken = o.get("takenBy");
        return new LiveLifeStats(o.get("segmentSeconds").getAsInt(), o.get("onAirMs").getAsLong(), nowMs,
                o.get("live").getAsBoolean(), o.get("moments").getAsInt(), o.get("photos").getAsInt(),
                o.get("stints").getAsInt(), stop == null ? 0 : nowMs - stop.getAsLong(),
                taken == null ? "" : taken.getAsString(), o.get("diedOnAir").getAsBoolean());
    }
}
