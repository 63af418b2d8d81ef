/*
 * Stand-in for Minecraft's server: one new Overworld level, its command dispatcher, and the tick that
 * moves every entity and fires the tick events the mod listens to.
 */
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands();

    public MinecraftServer(long seed) {
        overworld = new ServerLevel(this, Level.OVERWORLD, seed);
        NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(overworld));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** One server tick: entities move, then the level and player tick events fire. */
    public void tickServer() {
        overworld.setGameTime(overworld.getGameTime() + 1);
        for (Entity e : List.copyOf(overworld.entities())) e.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
        for (ServerPlayer p : overworld.players()) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
    }
}
