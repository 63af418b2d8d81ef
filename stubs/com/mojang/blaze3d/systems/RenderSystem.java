/* Stand-in for Mojang's RenderSystem (types only: the host renders no world, and applies no mixins). */
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public final class RenderSystem {
    private RenderSystem() {}

    public static Matrix4f getProjectionMatrix() {
        return new Matrix4f();
    }

    public static Matrix4f getModelViewMatrix() {
        return new Matrix4f();
    }

    public static ShaderInstance getShader() {
        return null;
    }
}
