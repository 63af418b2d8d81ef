package games.brennan.dungeontrain.client.live.life;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The community rewards of the web service's latest summary (none until one is read). */
public final class LiveRewards {

    /** A reward: its id, its title, and the end of its active span (epoch ms; 0: never active). */
    public record Reward(String id, String title, long activeUntilMs) {}

    private static volatile LiveRewards latest = new LiveRewards(List.of());
    private final List<Reward> rewards;

    private LiveRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public static LiveRewards latest() {
        return latest;
    }

    /** Makes the summary's {@code rewards} ({@code id, title, activeUntil} ISO instant) the latest; throws if malformed. */
    public static void remember(JsonArray array) {
        List<Reward> out = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            JsonElement until = o.get("activeUntil");
            out.add(new Reward(o.get("id").getAsString(), o.get("title").getAsString(),
                    until == null ? 0 : Instant.parse(until.getAsString()).toEpochMilli()));
        }
        latest = new LiveRewards(out);
    }

    public List<Reward> rewards() {
        return rewards;
    }

    public boolean active(String rewardId, long nowMs) {
        Reward r = find(rewardId);
        return r != null && r.activeUntilMs() > nowMs;
    }

    public @Nullable Reward find(String rewardId) {
        return rewards.stream().filter(r -> r.id().equals(rewardId)).findFirst().orElse(null);
    }
}
