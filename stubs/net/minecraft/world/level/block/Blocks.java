/* Stand-in for Minecraft: the blocks the host places. */
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block WATER = new Block(false);

    private Blocks() {}
}
