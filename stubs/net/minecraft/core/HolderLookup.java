/* Stand-in for Minecraft: registry lookups; only passed through by saved data here. */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
