/* Stand-in for Minecraft: a block as placed; the host's blocks are air, solid or water. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean isAir() {
        return block.isAir();
    }

    public boolean blocksMotion() {
        return block.isSolid();
    }
}
