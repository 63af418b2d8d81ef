/*
 * Hooks two points of the particle engine. After a particle is created, a result that carries
 * WindDriftParticle gets a wind weight looked up from its particle type. After each particle's
 * tick, the engine calls that particle's drift step.
 */
package games.brennan.dungeontrain.mixin.client;

import games.brennan.dungeontrain.client.wind.WindDriftParticle;
import games.brennan.dungeontrain.client.wind.WindParticleTypes;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Drives {@link ParticleWindDriftMixin}: a created particle takes its wind weight from
 * {@link WindParticleTypes} (before the caller primes its drift); each particle tick ends with a drift step.
 */
@Mixin(ParticleEngine.class)
public abstract class ParticleEngineWindMixin {

    @Inject(method = "createParticle", at = @At("RETURN"))
    private void dungeontrain$weigh(ParticleOptions options, double x, double y, double z,
                                    double xd, double yd, double zd, CallbackInfoReturnable<Particle> cir) {
        // The instanceof test also skips a null result, so nothing is set then.
        if (cir.getReturnValue() instanceof WindDriftParticle drift) {
            drift.dungeontrain$setWindWeight(WindParticleTypes.weight(options.getType()));
        }
    }

    /**
     * Casts without a test: this relies on ParticleWindDriftMixin giving every Particle the
     * WindDriftParticle methods.
     */
    @Inject(method = "tickParticle", at = @At("TAIL"))
    private void dungeontrain$drift(Particle particle, CallbackInfo ci) {
        ((WindDriftParticle) particle).dungeontrain$windDrift();
    }
}
