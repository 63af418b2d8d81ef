/* Stand-in for Minecraft: a player's abilities; only creative flight is kept. */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}
