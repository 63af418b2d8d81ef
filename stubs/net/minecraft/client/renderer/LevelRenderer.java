/* Stand-in for Minecraft's LevelRenderer: the weather mixin's target; the host renders no world. */
package net.minecraft.client.renderer;

public class LevelRenderer {
}
