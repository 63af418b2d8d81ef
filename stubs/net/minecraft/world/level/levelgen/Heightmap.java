/* Stand-in for Minecraft: the height maps of a column. */
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
