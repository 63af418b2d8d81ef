/* Stand-in for Minecraft: a registry, mapping its entries to their ids. */
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        keys.put(value, id);
        return value;
    }

    /** The entry's id, or null when it is not registered. */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
