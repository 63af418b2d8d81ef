package games.brennan.dungeontrain.client.wind;

import games.brennan.dungeontrain.wind.TrainExposure;
import games.brennan.dungeontrain.wind.WindSample;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * The wind's looping sound ({@code dungeontrain:wind} in sounds.json). Its volume follows the strength of
 * the sample taken ahead by the visual lead and its pitch the gust; it fades out when the player is
 * sheltered or under terrain, or the wind is silenced, and stops once silent.
 */
final class WindSound {

    static final SoundEvent WIND = SoundEvent.createVariableRangeEvent(
        ResourceLocation.fromNamespaceAndPath("dungeontrain", "wind"));
    /** Push at which the loop is at full volume. */
    static final double FULL_PUSH = 0.04;
    /** Share of the gap to the target volume closed per tick. */
    static final float FADE = 0.1f;

    private static Loop loop;
    private static volatile float targetVolume;
    private static volatile float targetPitch = 1.0f;

    private WindSound() {}

    /** Sets the loop's targets for this tick; the loop plays at the listener, so the player only gates it. */
    static void update(LocalPlayer player, WindSample ahead, TrainExposure.Result exposure, boolean underTerrain) {
        boolean heard = exposure.exposed() && !underTerrain && !ahead.isCalm();
        targetVolume = heard ? (float) Math.min(1.0, ahead.strength() / FULL_PUSH) : 0.0f;
        targetPitch = 0.8f + 0.4f * (float) ahead.gust01();
        if (targetVolume > 0.0f && (loop == null || loop.isStopped())) {
            loop = new Loop();
            Minecraft.getInstance().getSoundManager().play(loop);
        }
    }

    /** Fades the loop out. */
    static void silence() {
        targetVolume = 0.0f;
    }

    private static final class Loop extends AbstractTickableSoundInstance {
        Loop() {
            super(WIND, SoundSource.AMBIENT, RandomSource.create());
            looping = true;
            relative = true;
            volume = 0.0f;
        }

        @Override
        public void tick() {
            volume += (targetVolume - volume) * FADE;
            pitch = targetPitch;
            if (targetVolume == 0.0f && volume < 0.01f) stop();
        }
    }
}
