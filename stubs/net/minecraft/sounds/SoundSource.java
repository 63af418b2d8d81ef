/* Stand-in for Minecraft: the volume slider a sound is under. */
package net.minecraft.sounds;

public enum SoundSource { AMBIENT }
