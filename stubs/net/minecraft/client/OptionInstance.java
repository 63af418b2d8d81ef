/* Stand-in for Minecraft: one option's value. */
package net.minecraft.client;

public record OptionInstance<T>(T get) {
}
