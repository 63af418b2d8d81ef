/* Stand-in for Minecraft: who runs a command (the host's player); its messages are printed. */
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.io.PrintStream;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final PrintStream out;

    public CommandSourceStack(ServerPlayer player, PrintStream out) {
        this.player = player;
        this.out = out;
    }

    public Entity getEntity() {
        return player;
    }

    public ServerLevel getLevel() {
        return player.serverLevel();
    }

    public MinecraftServer getServer() {
        return getLevel().getServer();
    }

    public Vec3 getPosition() {
        return player.position();
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        // broadcast is ignored; the game also tells other operators of the command when it is
        // true.
        sendSystemMessage(message.get());
    }

    public void sendSystemMessage(Component message) {
        out.println(message.getString());
    }

    public void sendFailure(Component message) {
        out.println("[error] " + message.getString());
    }
}
