/* Stand-in for Minecraft: the frame's partial tick; the host draws whole ticks. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
