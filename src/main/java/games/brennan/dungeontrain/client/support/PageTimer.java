package games.brennan.dungeontrain.client.support;

/**
 * Hook for a page that times its visits, so something layered over it can stop and
 * restart the page's visit clock.
 */
interface PageTimer {

    /** Stop the visit clock. */
    void pauseTimer();

    /** Resume the visit clock. */
    void resumeTimer();
}
