/*
 * Plays one looping wind sound steered from outside: update sets a target volume and pitch from
 * the sample ahead and the shelter tests, and starts a loop when none is playing; silence drops
 * the target; the loop's own tick eases toward the target and stops itself once faded.
 */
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
 * The wind's loop ({@code dungeontrain:wind}), played at the listener: louder with the sample taken
 * ahead, higher with its gust; it fades out when sheltered, under terrain or silenced, then stops.
 */
final class WindSound {

    static final SoundEvent WIND = SoundEvent.createVariableRangeEvent(
        ResourceLocation.fromNamespaceAndPath("dungeontrain", "wind"));

    private static Loop loop;
    private static volatile float targetVolume;
    private static volatile float targetPitch = 1.0f;

    private WindSound() {}

    static void update(LocalPlayer player, WindSample ahead, TrainExposure.Result exposure, boolean underTerrain) {
        boolean heard = exposure.exposed() && !underTerrain && !ahead.isCalm();
        // A strength of 0.02 gives volume 0.5, and 0.04 or more gives the full 1.0.
        targetVolume = heard ? (float) Math.min(1.0, ahead.strength() / WindyDrive.FULL_PUSH) : 0.0f;
        // A gust01 from 0 to 1 maps the pitch from 0.8 to 1.2.
        targetPitch = 0.8f + 0.4f * (float) ahead.gust01();
        if (targetVolume > 0.0f && (loop == null || loop.isStopped())) {
            loop = new Loop();
            Minecraft.getInstance().getSoundManager().play(loop);
        }
    }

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
            // Closes a tenth of the gap each tick, so a fade from full volume drops below 0.01
            // after about 44 ticks.
            volume += (targetVolume - volume) * 0.1f;
            pitch = targetPitch;
            // Stops only when the target is zero, so a loop that is still quiet while the wind
            // builds keeps playing.
            if (targetVolume == 0.0f && volume < 0.01f) stop();
        }
    }
}
