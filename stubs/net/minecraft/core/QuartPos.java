/* Stand-in for Minecraft: quart (4-block) coordinates. */
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int fromBlock(int block) {
        return block >> 2;
    }
}
