package games.brennan.dungeontrain.client.links;

import com.google.gson.JsonParser;

import games.brennan.dungeontrain.client.WebService;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/**
 * The official links (key to URL), fetched once from the web service's {@code /links}; when they
 * arrive, an open {@link RefreshOnLinks} screen is laid out again. A failed fetch is tried again
 * on the next {@link #ensureFetched}.
 */
public final class OfficialLinks {

    private static volatile Map<String, String> links = Map.of();
    private static boolean started;

    private OfficialLinks() {}

    /** Starts the fetch unless it has started already. Client thread. */
    public static void ensureFetched() {
        if (started) return;
        started = true;
        WebService.send("/links", null).thenAccept(body -> {
            Map<String, String> got = new HashMap<>();
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> got.put(e.getKey(), e.getValue().getAsString()));
            links = got;
        }).whenComplete((v, error) -> Minecraft.getInstance().execute(() -> {
            Screen s = Minecraft.getInstance().screen;
            if (error != null) started = false;
            else if (s instanceof RefreshOnLinks) s.init(Minecraft.getInstance(), s.width, s.height);
        }));
    }

    /** The URL for {@code key}; null until the links arrive. */
    public static @Nullable String get(String key) {
        return links.get(key);
    }
}
