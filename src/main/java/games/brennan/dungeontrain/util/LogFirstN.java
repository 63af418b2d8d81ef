package games.brennan.dungeontrain.util;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Logs only the first {@code n} messages given to it, so a fault that repeats every tick is
 * reported without flooding the log.
 */
public final class LogFirstN {

    private final int n;
    private final AtomicInteger count = new AtomicInteger();

    public LogFirstN(int n) {
        this.n = n;
    }

    public void error(Logger logger, String message, @Nullable Throwable t) {
        int i = count.incrementAndGet();
        if (i > n) return;
        logger.error(i == n ? message + " (further ones not logged)" : message, t);
    }
}
