package games.brennan.dungeontrain.ship;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Reads a carriage's blocks in its plot. */
public final class CarriageDeck {

    private CarriageDeck() {}

    /** The block at plot-local {@code local}; air where the plot has none. */
    public static BlockState blockInPlot(LevelPlot plot, BlockPos local) {
        return plot.getBlockState(local);
    }
}
