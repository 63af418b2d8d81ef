/* Stand-in for Mojang's VertexBuffer: the host has no GPU, so a draw does nothing. */
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer {
    /**
     * Draws nothing, unlike Minecraft's.
     */
    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
    }
}
