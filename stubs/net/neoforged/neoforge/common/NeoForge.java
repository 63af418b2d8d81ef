/* Stand-in for NeoForge: the game bus. */
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = new IEventBus(false);

    private NeoForge() {}
}
