package games.brennan.dungeontrain.network;

import games.brennan.dungeontrain.client.ClientSphereField;
import games.brennan.dungeontrain.client.ClientVoidBand;
import games.brennan.dungeontrain.world.DungeonTrainWorldData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * What the server tells each client about the world: the generation seed (for the client's copy of the
 * sphere field) and whether the world starts with the train. Sent when a player logs in; the client
 * hands the parts to {@link ClientSphereField} and {@link ClientVoidBand}.
 */
@EventBusSubscriber(modid = "dungeontrain")
public record WorldSyncPayload(long seed, boolean startsWithTrain) implements CustomPacketPayload {

    public static final Type<WorldSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dungeontrain", "world_sync"));

    static final StreamCodec<FriendlyByteBuf, WorldSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> buf.writeLong(p.seed).writeBoolean(p.startsWithTrain),
            buf -> new WorldSyncPayload(buf.readLong(), buf.readBoolean()));

    @Override
    public Type<WorldSyncPayload> type() {
        return TYPE;
    }

    /** The world's state now. */
    static WorldSyncPayload of(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        return new WorldSyncPayload(overworld.getSeed(), DungeonTrainWorldData.get(overworld).startsWithTrain());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, of(player.serverLevel().getServer()));
        }
    }

    /** The client's side: stores what arrived. */
    static void handle(WorldSyncPayload p, IPayloadContext context) {
        ClientSphereField.update(p.seed);
        ClientVoidBand.update(p.startsWithTrain);
    }

    /** Registers the payload and its client handler (a mod-bus event). */
    @EventBusSubscriber(modid = "dungeontrain", bus = EventBusSubscriber.Bus.MOD)
    public static final class Registration {

        private Registration() {}

        @SubscribeEvent
        public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
            event.registrar("1").playToClient(TYPE, STREAM_CODEC, WorldSyncPayload::handle);
        }
    }
}
