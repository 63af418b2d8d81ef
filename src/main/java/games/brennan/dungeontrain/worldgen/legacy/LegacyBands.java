package games.brennan.dungeontrain.worldgen.legacy;

import games.brennan.dungeontrain.worldgen.CycleLayout;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

/** Where the legacy bands lie: the legacy slots, each styled by its run. */
public final class LegacyBands {

    private LegacyBands() {}

    /** Whether {@code x} lies in a legacy slot that takes {@code kind} on its run. */
    public static boolean isInSlot(WorldGenCycle cycle, LegacyBandKind kind, int x) {
        CycleLayout.Slot slot = cycle.slotAt(x);
        return slot != null && slot.type() == CycleLayout.Band.LEGACY
                && slot.styleOnRun((int) cycle.cycleIndex(x)) == kind.style();
    }
}
