/* Stand-in for Minecraft: a biome; the host's plains gets rain, not snow. */
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public enum Precipitation { NONE, RAIN, SNOW }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        return Precipitation.RAIN;
    }
}
