/* Stand-in for Minecraft: a player's server connection; it keeps the floating (kick) counter. */
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
    protected int aboveGroundTickCount;

    public int aboveGroundTickCount() {
        return aboveGroundTickCount;
    }
}
