package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.wind.TrainExposure;

import net.minecraft.world.entity.Entity;

/**
 * How much sphere gravity reaches an entity on the train: all of it off the train, the rider factor
 * out on a carriage (a roof, a flatbed), none under a carriage's cover.
 */
public final class SphereGravityShelter {

    private SphereGravityShelter() {}

    /** The share of the pull the entity feels. */
    public static double factor(Entity e, double riderFactor) {
        return switch (classify(e)) {
            case NOT_ON_TRAIN -> 1.0;
            case UNDER_COVER -> 0.0;
            default -> riderFactor;
        };
    }

    /** The carriage-cover verdict: not on the train, under cover, or exposed. */
    public static TrainExposure.Result classify(Entity e) {
        return TrainExposure.classifyCover(TrainExposure.subLevelUnder(e.level(), e), e);
    }
}
