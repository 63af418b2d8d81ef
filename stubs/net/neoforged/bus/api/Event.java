/* Stand-in for NeoForge's bus API (the real one is not on Maven Central): base of every event. */
package net.neoforged.bus.api;

/** Base of the events the stand-in buses carry. */
public abstract class Event {
    /** Set through {@link ICancellableEvent}. */
    boolean canceled;
}
