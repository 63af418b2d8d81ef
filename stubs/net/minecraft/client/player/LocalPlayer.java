/* Stand-in for Minecraft's LocalPlayer: it falls and lands, and sends its place to its server player each tick. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getScoreboardName(), server.getX(), server.getY(), server.getZ());
        this.server = server;
    }

    @Override
    public void tick() {
        setGameMode(server.gameMode());
        super.tick();
        server.setPos(getX(), getY(), getZ());
    }

    /** Asks to respawn: the server player comes back at full health. */
    public void respawn() {
        server.setHealth(20);
    }

    @Override
    protected double getGravity() {
        return getAbilities().flying ? 0.0 : 0.08;
    }
}
