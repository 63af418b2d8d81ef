/* Stand-in for Mojang's VertexConsumer (a type the weather mixin names; the host renders no world). */
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
