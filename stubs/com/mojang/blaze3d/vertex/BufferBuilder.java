/* Stand-in for Mojang's BufferBuilder (a type the weather mixin names; the host renders no world). */
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
}
