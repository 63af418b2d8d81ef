package games.brennan.dungeontrain.wind;

/** The wind at a place and tick: its push, its gust (0..1) and the heading it blows toward (0 = +X, π/2 = +Z). */
public record WindSample(double strength, double gust01, double headingRad) {

    /** No wind at all. */
    public static final WindSample CALM = new WindSample(0.0, 0.0, 0.0);

    /** Pushes below this are treated as calm air. */
    static final double CALM_BELOW = 1.0e-4;

    public double dirX() {
        return Math.cos(headingRad);
    }

    public double dirZ() {
        return Math.sin(headingRad);
    }

    public boolean isCalm() {
        return strength < CALM_BELOW;
    }

    /** This sample with its push scaled by a zone factor {@code k} (0 in caves). */
    public WindSample scaled(double k) {
        return new WindSample(strength * k, gust01, headingRad);
    }
}
