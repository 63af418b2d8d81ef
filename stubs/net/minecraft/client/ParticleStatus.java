/* Stand-in for Minecraft: the particle setting. */
package net.minecraft.client;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
