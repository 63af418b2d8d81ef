package games.brennan.dungeontrain.worldgen.legacy;

import games.brennan.dungeontrain.worldgen.CycleLayout;

/** The legacy bands a {@link CycleLayout.Band#LEGACY} slot can take on a run, one per legacy style. */
public enum LegacyBandKind {
    CAVES_OF_CHAOS, SKYLANDS, FLOATING;

    /** The layout style that makes this band. */
    CycleLayout.Style style() {
        return CycleLayout.Style.valueOf(name());
    }
}
