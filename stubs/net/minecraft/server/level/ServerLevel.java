/* Stand-in for Minecraft: a server-side level, owned by the server, with its players and its saved data. */
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

import java.util.List;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** Chunks from a player within which entities tick. */
    private static final int SIMULATION_DISTANCE = 10;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension);
        this.server = server;
        this.seed = seed;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public List<ServerPlayer> players() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** Whether entities at {@code pos} tick: its chunk is within the simulation distance of a player. */
    public boolean isPositionEntityTicking(BlockPos pos) {
        return players().stream().anyMatch(p -> Math.abs((p.getBlockX() >> 4) - (pos.getX() >> 4)) <= SIMULATION_DISTANCE
                && Math.abs((p.getBlockZ() >> 4) - (pos.getZ() >> 4)) <= SIMULATION_DISTANCE);
    }
}
