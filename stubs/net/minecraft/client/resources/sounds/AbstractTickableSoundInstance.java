/* Stand-in for Minecraft: a playing sound that updates itself each tick (volume, pitch) until it stops. */
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance {
    public final SoundEvent sound;
    protected float volume = 1.0f;
    protected float pitch = 1.0f;
    protected boolean looping;
    /** Played at the listener rather than at a place. */
    protected boolean relative;
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    public abstract void tick();

    public boolean isStopped() {
        return stopped;
    }

    protected final void stop() {
        stopped = true;
    }

    @Override
    public String toString() {
        return String.format("%s volume %.2f pitch %.2f%s", sound.getLocation(), volume, pitch, looping ? " looping" : "");
    }
}
