/* Stand-in for Minecraft: a cause of damage, by its message id. */
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
