package games.brennan.dungeontrain.client.support;

/**
 * Pause-aware per-page-visit timer for the page-time analytics metric.
 *
 * <p>While paused, time does not count towards the visit; resuming banks the paused span.
 *
 * <p>Immutable: {@link #pause} and {@link #resume} return a new clock. Pausing an already
 * paused clock or resuming a running one is a no-op, so repeated calls can't double-count.
 */
record PageClock(long openedAtMs, long pausedAtMs, long pausedTotalMs) {

    /**
     * Sentinel for "running"; timestamps come from currentTimeMillis and are non-negative.
     */
    private static final long NOT_PAUSED = -1L;

    /** Starts a clock for a page opened at {@code nowMs}, unpaused. */
    static PageClock open(long nowMs) {
        return new PageClock(nowMs, NOT_PAUSED, 0L);
    }

    boolean paused() {
        return pausedAtMs != NOT_PAUSED;
    }

    /** Pauses the clock at {@code nowMs}; no-op if already paused. */
    PageClock pause(long nowMs) {
        return paused() ? this : new PageClock(openedAtMs, nowMs, pausedTotalMs);
    }

    /** Resumes the clock at {@code nowMs}, banking the span it was paused; no-op if not paused. */
    PageClock resume(long nowMs) {
        if (!paused()) {
            return this;
        }
        // Clamped so a clock that steps backwards never banks a negative pause.
        return new PageClock(openedAtMs, NOT_PAUSED, pausedTotalMs + Math.max(0, nowMs - pausedAtMs));
    }

    /** Elapsed milliseconds since opening, minus all paused time, as of {@code nowMs}. */
    long elapsedMs(long nowMs) {
        // An ongoing pause counts up to nowMs. Opened at 0, paused at 1000, asked at 4000: paused
        // is 3000 and elapsed is 1000.
        long paused = pausedTotalMs + (paused() ? Math.max(0, nowMs - pausedAtMs) : 0L);
        return Math.max(0, (nowMs - openedAtMs) - paused);
    }
}
