package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.worldgen.CycleLayout;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

/**
 * The Upside-down band as the client sees it, from the configured layout. Its land is mirrored below
 * y = 0; that mirrored half is the portal twin space a dimensional carriage's portal opens onto.
 */
public final class ClientUpsideDownBand {

    private ClientUpsideDownBand() {}

    public static boolean isInPortalTwinSpace(int blockX, int blockY) {
        if (blockY >= 0 || !ClientVoidBand.startsWithTrain()) return false;
        CycleLayout.Slot slot = WorldGenCycle.fromConfig().slotAt(blockX);
        return slot != null && slot.type() == CycleLayout.Band.UPSIDE_DOWN;
    }
}
