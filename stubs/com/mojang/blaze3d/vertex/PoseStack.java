/* Stand-in for Mojang's PoseStack: the GUI's transform stack, over the drawing's own transform. */
package com.mojang.blaze3d.vertex;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The z argument is ignored here, unlike Minecraft's PoseStack, which also moves along z.
 */
public class PoseStack {
    private final Graphics2D g;
    private final Deque<AffineTransform> saved = new ArrayDeque<>();

    public PoseStack(Graphics2D g) {
        this.g = g;
    }

    public void pushPose() {
        saved.push(g.getTransform());
    }

    public void popPose() {
        g.setTransform(saved.pop());
    }

    public void translate(float x, float y, float z) {
        g.translate(x, y);
    }

    public void scale(float x, float y, float z) {
        g.scale(x, y);
    }
}
