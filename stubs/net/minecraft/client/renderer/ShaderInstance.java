/* Stand-in for Minecraft's ShaderInstance (a type the weather mixin names; the host renders no world). */
package net.minecraft.client.renderer;

public class ShaderInstance {
}
