package games.brennan.dungeontrain.client.wind;

/**
 * Wind drift hooks on a particle. The weight comes from
 * {@link WindParticleTypes}.
 */
public interface WindDriftParticle {

    /** Sets how strongly the wind drifts this particle (0..1). */
    void dungeontrain$setWindWeight(float weight);

    /** Primes the drift state from the particle's current motion. */
    void dungeontrain$primeDrift();

    /** Applies one tick of wind drift. */
    void dungeontrain$windDrift();
}
