/* Stand-in for Minecraft's SoundManager: the playing sounds, ticked until they stop; nothing is heard. */
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

    public void play(AbstractTickableSoundInstance sound) {
        if (!playing.contains(sound)) playing.add(sound);
    }

    public void tick() {
        for (AbstractTickableSoundInstance s : List.copyOf(playing)) {
            if (!s.isStopped()) s.tick();
            if (s.isStopped()) playing.remove(s);
        }
    }
}
