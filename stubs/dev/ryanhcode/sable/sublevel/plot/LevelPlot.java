/* Stand-in for Sable: a sub-level's blocks, at plot-local positions (air elsewhere). */
package dev.ryanhcode.sable.sublevel.plot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.HashMap;
import java.util.Map;

public class LevelPlot {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** min x, y, z, max x, y, z of the placed blocks. */
    private final int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};

    public BlockState getBlockState(BlockPos local) {
        return blocks.getOrDefault(local, Blocks.AIR.defaultBlockState());
    }

    public void setBlockState(BlockPos local, BlockState state) {
        blocks.put(new BlockPos(local.getX(), local.getY(), local.getZ()), state);
        int[] c = {local.getX(), local.getY(), local.getZ()};
        for (int i = 0; i < 3; i++) {
            bounds[i] = Math.min(bounds[i], c[i]);
            bounds[i + 3] = Math.max(bounds[i + 3], c[i]);
        }
    }

    public int[] bounds() {
        return bounds.clone();
    }
}
