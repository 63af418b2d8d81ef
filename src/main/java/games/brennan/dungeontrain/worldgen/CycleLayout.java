package games.brennan.dungeontrain.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ordered band slots of one run of the world cycle, read from the {@code cycleLayout} config line:
 * {@code type:length[/style...]} entries separated by commas. Slot {@code i} covers
 * {@code [start(i), start(i) + length(i))} blocks into the run.
 */
public final class CycleLayout {

    /** What a slot generates. */
    public enum Band { OVERWORLD, UPSIDE_DOWN, NETHER, LEGACY, SPHERES, SUNK, END_SKY }

    /** How a slot's terrain is styled on a run: vanilla, or one of the legacy band styles. */
    public enum Style { VANILLA, CAVES_OF_CHAOS, SKYLANDS, FLOATING }

    /**
     * One band slot: its type, its length in blocks and its styles, taken in turn run by run (vanilla
     * when none is given).
     */
    public record Slot(Band type, int length, List<Style> styles) {
        public Style styleOnRun(int run) {
            return styles.isEmpty() ? Style.VANILLA : styles.get(Math.floorMod(run, styles.size()));
        }
    }

    private final List<Slot> slots;
    private final int[] starts;
    private final int period;

    CycleLayout(List<Slot> slots) {
        this.slots = List.copyOf(slots);
        starts = new int[slots.size()];
        int at = 0;
        for (int i = 0; i < slots.size(); i++) {
            starts[i] = at;
            at += slots.get(i).length();
        }
        period = at;
    }

    /**
     * Parses a config line such as {@code "overworld:1024, legacy:768/skylands/floating"}.
     *
     * @throws IllegalArgumentException on an unknown type or style, a length below 1, or no slots
     */
    static CycleLayout parse(String line) {
        List<Slot> slots = new ArrayList<>();
        for (String entry : line.split(",")) {
            String[] parts = entry.strip().toUpperCase(Locale.ROOT).split("/");
            String[] head = parts[0].split(":");
            if (head.length != 2) throw new IllegalArgumentException("expected type:length, got '" + entry.strip() + "'");
            int length = Integer.parseInt(head[1].strip());
            if (length < 1) throw new IllegalArgumentException("length below 1 in '" + entry.strip() + "'");
            List<Style> styles = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) styles.add(Style.valueOf(parts[i].strip()));
            slots.add(new Slot(Band.valueOf(head[0].strip()), length, styles));
        }
        return new CycleLayout(slots);
    }

    public int count() {
        return slots.size();
    }

    public int start(int i) {
        return starts[i];
    }

    public int length(int i) {
        return slots.get(i).length();
    }

    public Slot slot(int i) {
        return slots.get(i);
    }

    /** Blocks in one run. */
    public int period() {
        return period;
    }

    /** The index of the slot holding {@code pos} blocks into a run ({@code 0 <= pos < period}). */
    int indexAt(int pos) {
        int i = slots.size() - 1;
        while (starts[i] > pos) i--;
        return i;
    }
}
