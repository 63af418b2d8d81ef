/*
 * Carries the seed, the train-start flag and the wind state from server to client in one payload.
 * It is sent to each player as they log in and to everyone through sendAll. The codec writes the
 * wind's start marker and forced-off flag as raw values and its profile as a Gson JSON string. On
 * arrival, handle pushes each part into its client holder.
 */
package games.brennan.dungeontrain.network;

import com.google.gson.Gson;

import games.brennan.dungeontrain.client.ClientSphereField;
import games.brennan.dungeontrain.client.ClientVoidBand;
import games.brennan.dungeontrain.client.wind.ClientWind;
import games.brennan.dungeontrain.wind.WindProfile;
import games.brennan.dungeontrain.wind.WindServer;
import games.brennan.dungeontrain.world.DungeonTrainWorldData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * What the server tells each client, at login and on each wind state change: the generation seed, whether
 * the world starts with the train, and the wind state (its profile as JSON). The client hands them to
 * {@link ClientSphereField}, {@link ClientVoidBand} and {@link ClientWind}.
 */
@EventBusSubscriber(modid = "dungeontrain")
public record WorldSyncPayload(long seed, boolean startsWithTrain, WindServer.State wind) implements CustomPacketPayload {

    public static final Type<WorldSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dungeontrain", "world_sync"));

    private static final Gson GSON = new Gson();

    /**
     * Reads mirror writes field for field: seed, start flag, wind startX, forcedOff, then the
     * profile JSON. Java evaluates constructor arguments left to right, which keeps the reads in
     * that order, so a change must be made on both sides. startX travels as a full long, so the
     * Long.MIN_VALUE marker that ClientWind checks arrives intact.
     */
    static final StreamCodec<FriendlyByteBuf, WorldSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> buf.writeLong(p.seed).writeBoolean(p.startsWithTrain).writeLong(p.wind.startX())
                    .writeBoolean(p.wind.forcedOff()).writeUtf(GSON.toJson(p.wind.profile())),
            buf -> new WorldSyncPayload(buf.readLong(), buf.readBoolean(), new WindServer.State(buf.readLong(),
                    buf.readBoolean(), GSON.fromJson(buf.readUtf(), WindProfile.class))));

    @Override
    public Type<WorldSyncPayload> type() {
        return TYPE;
    }

    static WorldSyncPayload of(MinecraftServer server) {
        // The seed is always the overworld's, whichever level the player is in.
        return new WorldSyncPayload(server.overworld().getSeed(),
                DungeonTrainWorldData.get(server.overworld()).startsWithTrain(), WindServer.state());
    }

    public static void sendAll(MinecraftServer server) {
        PacketDistributor.sendToAllPlayers(of(server));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sends to the joining player alone, with the state as it stands at login.
            PacketDistributor.sendToPlayer(player, of(player.serverLevel().getServer()));
        }
    }

    static void handle(WorldSyncPayload p, IPayloadContext context) {
        ClientSphereField.update(p.seed);
        ClientVoidBand.update(p.startsWithTrain);
        ClientWind.update(p.wind);
    }

    /** Registers the payload on the mod bus. */
    @EventBusSubscriber(modid = "dungeontrain", bus = EventBusSubscriber.Bus.MOD)
    public static final class Registration {

        private Registration() {}

        @SubscribeEvent
        public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
            // Registered play-to-client only, so only the server sends it; "1" is the version
            // string NeoForge compares between the two sides.
            event.registrar("1").playToClient(TYPE, STREAM_CODEC, WorldSyncPayload::handle);
        }
    }
}
