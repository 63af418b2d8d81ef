package games.brennan.dungeontrain.client.wind;

/**
 * The bridge to the Windy mod's streaks: turns the shown wind sample into what Windy draws (a 0..1
 * strength, the streak speed and density, and the carriage velocity the streaks ride with). Windy's
 * hook reads these each frame; without Windy ({@link WindyPresence}) they only feed the debug HUD.
 */
public final class WindyDrive {

    /** Push at which Windy's strength reaches 1. */
    static final double FULL_PUSH = 0.04;

    private static volatile float strength;
    private static volatile double streakSpeed, density, trainVx, trainVz, headingRad;

    private WindyDrive() {}

    /** Points Windy at the shown wind: push strength, gust 0..1, heading, carriage velocity (blocks/tick). */
    static void set(double push, double gust01, double heading, double carriageVx, double carriageVz) {
        strength = (float) Math.min(1.0, Math.max(0.0, push) / FULL_PUSH);
        // The same speed the DT streaks and the ambient drift use.
        streakSpeed = push <= 0.0 ? 0.0 : 0.1 + push * 10.0;
        density = 0.5 + 1.5 * strength * (0.5 + 0.5 * gust01);
        headingRad = heading;
        trainVx = carriageVx;
        trainVz = carriageVz;
    }

    /** Lets Windy fall back to still air. */
    static void release() {
        set(0.0, 0.0, headingRad, 0.0, 0.0);
        density = 0.0;
    }

    public static float strength() {
        return strength;
    }

    /** Streak speed along the wind, blocks/tick. */
    public static double streakSpeed() {
        return streakSpeed;
    }

    /** Streak density multiplier. */
    public static double density() {
        return density;
    }

    /** Heading the streaks blow toward (0 = +X, pi/2 = +Z). */
    public static double headingRad() {
        return headingRad;
    }

    public static double trainVx() {
        return trainVx;
    }

    public static double trainVz() {
        return trainVz;
    }
}
