package games.brennan.dungeontrain.worldgen;

/** The sunk zone: the {@link CycleLayout.Band#SUNK} band, where the world lies low and the train runs high up. */
public final class SunkZone {

    private SunkZone() {}

    public static boolean contains(WorldGenCycle cycle, int x) {
        CycleLayout.Slot slot = cycle.slotAt(x);
        return slot != null && slot.type() == CycleLayout.Band.SUNK;
    }
}
