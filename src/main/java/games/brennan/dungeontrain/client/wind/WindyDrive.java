package games.brennan.dungeontrain.client.wind;

/**
 * The bridge to the Windy mod's streaks: what the shown wind asks Windy to draw (a 0..1 strength, the
 * streak speed and density, the carriage velocity they ride with). Without Windy these only feed the HUD.
 */
public final class WindyDrive {

    /** Push at which the strength reaches 1 (and the wind's loop its full volume). */
    static final double FULL_PUSH = 0.04;

    private static volatile float strength;
    private static volatile double streakSpeed;
    private static volatile double density;
    private static volatile double trainVx;
    private static volatile double trainVz;

    private WindyDrive() {}

    /** Speeds in blocks/tick. */
    static void set(double push, double gust01, double headingRad, double carriageVx, double carriageVz) {
        strength = (float) Math.min(1.0, Math.max(0.0, push) / FULL_PUSH);
        streakSpeed = push <= 0.0 ? 0.0 : 0.1 + push * 10.0;
        density = 0.5 + strength * (0.75 + 0.75 * gust01);
        trainVx = carriageVx;
        trainVz = carriageVz;
    }

    static void release() {
        set(0.0, 0.0, 0.0, 0.0, 0.0);
        density = 0.0;
    }

    public static float strength() {
        return strength;
    }

    public static double streakSpeed() {
        return streakSpeed;
    }

    public static double density() {
        return density;
    }

    public static double trainVx() {
        return trainVx;
    }

    public static double trainVz() {
        return trainVz;
    }
}
