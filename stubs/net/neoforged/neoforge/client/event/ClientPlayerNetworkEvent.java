/* Stand-in for NeoForge: the client's player joins or leaves a world; the host fires LoggingOut when it quits. */
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
