/* Stand-in for Mojang's VertexFormat: its shared buffer for immediate draws. */
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final VertexBuffer immediate = new VertexBuffer();

    public VertexBuffer getImmediateDrawVertexBuffer() {
        return immediate;
    }
}
