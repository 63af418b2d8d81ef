package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.config.SpheresGravityConfig;
import games.brennan.dungeontrain.worldgen.SphereField;
import games.brennan.dungeontrain.worldgen.SphereGravity;
import games.brennan.dungeontrain.worldgen.SphereGravityPush;
import games.brennan.dungeontrain.worldgen.SphereGravityShelter;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Applies sphere gravity to the local player each client tick, using the spheres from
 * {@link ClientSphereField}, and remembers the last applied pull for other client code to read.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class SphereGravityClient {

    /** The shelter-scaled pull last applied by {@link #onClientTick}, or {@code Pull.ZERO} when none was. */
    private static volatile SphereGravity.Pull lastPull = SphereGravity.Pull.ZERO;

    private SphereGravityClient() {}

    /** The last pull {@link #onClientTick} applied. */
    public static SphereGravity.Pull lastPull() {
        return lastPull;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.isPaused()) return;
        // Cleared here, after the pause check, so a paused game keeps the last pull while every
        // later early return leaves it at ZERO.
        lastPull = SphereGravity.Pull.ZERO;
        if (!Level.OVERWORLD.equals(player.level().dimension())) return;

        // A strength of zero or less counts as disabled.
        if (!SpheresGravityConfig.enabled() || SpheresGravityConfig.strength() <= 0.0) return;
        // Spectators, flying players, elytra gliders and riders are never pulled.
        if (player.isSpectator() || player.getAbilities().flying || player.isFallFlying() || player.isPassenger()) return;

        // Spheres are looked up from the middle of the player's bounding box rather than from the
        // feet.
        double midY = player.getY() + player.getBbHeight() * 0.5;
        List<SphereField.Sphere> spheres = ClientSphereField.spheresNear(player.getX(), midY, player.getZ(),
                SphereGravityPush.lookupReach());
        SphereGravity.Pull pull = SphereGravityPush.pullOn(player, spheres);
        if (pull.isZero()) return;

        double factor = SphereGravityShelter.factor(player, SpheresGravityConfig.riderFactor());
        SphereGravityPush.apply(player, pull, factor);
        // The stored pull is scaled by the same shelter factor that apply was given.
        lastPull = pull.scale(factor);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The next server's seed must arrive before spheres are returned again.
        ClientSphereField.reset();
        // Don't carry a stale pull into the next session.
        lastPull = SphereGravity.Pull.ZERO;
    }
}
