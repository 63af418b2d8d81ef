/* Stand-in for Minecraft: 16-block section coordinates packed into a long (22 bits x, 22 z, 20 y). */
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {}

    public static long asLong(BlockPos pos) {
        return asLong(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
    }

    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFL) << 42 | ((long) y & 0xFFFFFL) | ((long) z & 0x3FFFFFL) << 20;
    }

    public static int x(long packed) {
        return (int) (packed >> 42);
    }

    public static int y(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int z(long packed) {
        return (int) (packed << 22 >> 42);
    }

    /** The block coordinate {@code offset} blocks into section {@code section}. */
    public static int sectionToBlockCoord(int section, int offset) {
        return (section << 4) + offset;
    }
}
