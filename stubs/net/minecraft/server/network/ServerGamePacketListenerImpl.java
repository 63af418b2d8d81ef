/*
 * Stand-in for Minecraft: a player's server connection; it keeps the floating (kick) counter, which
 * grows each tick the player is off the ground. It implements the mod's accessor, as Mixin would.
 */
package net.minecraft.server.network;

import games.brennan.dungeontrain.mixin.ServerGamePacketListenerFloatAccessor;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements ServerGamePacketListenerFloatAccessor {
    protected int aboveGroundTickCount;

    public int aboveGroundTickCount() {
        return aboveGroundTickCount;
    }

    /** The per-tick floating check. */
    public void tick(ServerPlayer player) {
        // Counts only; Minecraft also kicks a player floating too long.
        aboveGroundTickCount = player.onGround() ? 0 : aboveGroundTickCount + 1;
    }

    @Override
    public void dungeontrain$setAboveGroundTickCount(int value) {
        aboveGroundTickCount = value;
    }
}
