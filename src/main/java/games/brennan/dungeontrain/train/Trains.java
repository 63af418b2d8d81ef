package games.brennan.dungeontrain.train;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

/** The train's carriages: one per live Sable sub-level, in order along +X. */
public final class Trains {

    private Trains() {}

    /** A carriage: its ship and its place in the train. */
    public record Carriage(ManagedShip ship, Place provider) {}

    /** A carriage's place: index 0 at the back (least X). */
    public record Place(int index) {
        public int getPIdx() {
            return index;
        }
    }

    /** Every carriage of {@code level}, from the back to the front. */
    public static List<Carriage> allCarriages(ServerLevel level) {
        List<SubLevel> subs = new ArrayList<>(Sable.HELPER.getAll(level));
        subs.sort(Comparator.comparingDouble(s -> s.logicalPose().position().x()));
        List<Carriage> out = new ArrayList<>();
        for (SubLevel s : subs) out.add(new Carriage(new SableManagedShip(s), new Place(out.size())));
        return out;
    }

    /** The front carriage (furthest +X) of a non-empty train from {@link #allCarriages}. */
    public static Carriage lead(List<Carriage> train) {
        return train.get(train.size() - 1);
    }
}
