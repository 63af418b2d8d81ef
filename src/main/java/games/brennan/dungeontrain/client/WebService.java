package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/** The mod's web service at the config's {@code serviceUrl}; any failure only fails the returned future. */
public final class WebService {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    private WebService() {}

    /** GETs {@code path} (with {@code json}, POSTs it); completes with the answer's body. */
    public static CompletableFuture<String> send(String path, String json) {
        try {
            HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(DungeonTrainCommonConfig.getServiceUrl() + path)).timeout(TIMEOUT);
            if (json != null) r.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
            return HTTP.sendAsync(r.build(), HttpResponse.BodyHandlers.ofString()).thenApply(a -> {
                if (a.statusCode() / 100 != 2) throw new IllegalStateException(path + ": HTTP " + a.statusCode());
                return a.body();
            });
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
