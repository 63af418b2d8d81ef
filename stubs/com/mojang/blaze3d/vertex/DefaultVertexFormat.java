/* Stand-in for Mojang's DefaultVertexFormat: the particle format the weather is drawn in. */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat PARTICLE = new VertexFormat();

    private DefaultVertexFormat() {}
}
