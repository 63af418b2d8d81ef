package games.brennan.dungeontrain.client.wind;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.CarriageDeck;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

import org.joml.Vector3d;

/**
 * Spots the wind visuals treat as sheltered: anything solid, world terrain or a carriage's blocks,
 * within {@link #COVER_SCAN} blocks overhead. No streaks, flakes or drift there.
 */
public final class WindVisualShelter {

    /** How far above the spot to look for cover. */
    static final int COVER_SCAN = 8;

    private WindVisualShelter() {}

    public static boolean sheltered(ClientLevel level, double x, double y, double z) {
        for (int dy = 1; dy <= COVER_SCAN; dy++) {
            double cy = y + dy;
            if (level.getBlockState(BlockPos.containing(x, cy, z)).blocksMotion()) return true;
            for (SubLevel sub : Sable.HELPER.getAllIntersecting(level, new BoundingBox3d(x, cy, z, x, cy, z))) {
                Vector3d local = sub.logicalPose().transformPositionInverse(new Vector3d(x, cy, z));
                if (!sub.isRemoved() && sub.getPlot() != null && CarriageDeck.blockInPlot(sub.getPlot(),
                        BlockPos.containing(local.x, local.y, local.z)).blocksMotion()) return true;
            }
        }
        return false;
    }
}
