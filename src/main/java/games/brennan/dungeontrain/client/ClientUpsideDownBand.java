package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.worldgen.CycleLayout;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

/**
 * The Upside-down band as the client sees it, from the configured cycle layout. The band's land is
 * mirrored under the world's floor line; that mirrored half is the portal twin space, which a dimensional
 * carriage's portal opens onto.
 */
public final class ClientUpsideDownBand {

    /** The twin space lies below this Y. */
    static final int TWIN_TOP_Y = 0;

    private ClientUpsideDownBand() {}

    /** Whether the block column {@code blockX} at {@code blockY} lies in the Upside-down band's twin space. */
    public static boolean isInPortalTwinSpace(int blockX, int blockY) {
        if (blockY >= TWIN_TOP_Y || !ClientVoidBand.startsWithTrain()) return false;
        CycleLayout.Slot slot = WorldGenCycle.fromConfig().slotAt(blockX);
        return slot != null && slot.type() == CycleLayout.Band.UPSIDE_DOWN;
    }
}
