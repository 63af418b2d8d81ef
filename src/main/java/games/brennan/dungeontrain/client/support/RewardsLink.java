package games.brennan.dungeontrain.client.support;

import games.brennan.dungeontrain.client.live.life.LiveRewards;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Thin bridge to {@link CommunityRewardsScreen}: {@link #rewards()} is the latest
 * {@link LiveRewards} snapshot and {@link #open(Screen)} opens the page.
 *
 * <p>{@link #COMMAND} ({@code /dungeontrain-rewards}) is a client-side command that
 * opens the page.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class RewardsLink {

    /** Whether the rewards page is available. */
    public static final boolean PAGE_READY = true;

    /** Client command that opens the rewards page. */
    public static final String COMMAND = "/dungeontrain-rewards";

    /**
     * Static members only; no instances.
     */
    private RewardsLink() {}

    /** The current rewards snapshot. */
    public static LiveRewards rewards() {
        return LiveRewards.latest();
    }

    /** Opens the rewards page with {@code parent} behind it. */
    public static void open(@Nullable Screen parent) {
        Minecraft.getInstance().setScreen(new CommunityRewardsScreen(parent));
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Brigadier literals carry no slash, unlike the COMMAND string.
        event.getDispatcher().register(Commands.literal("dungeontrain-rewards")
                .executes(ctx -> {
                    Minecraft mc = Minecraft.getInstance();
                    // Opening is queued with mc.execute rather than done inside the command
                    // callback, so the screen change runs as its own task on the client thread.
                    // The null parent means no screen sits behind the page.
                    mc.execute(() -> open(null));
                    // Brigadier reads 1 as one successful execution.
                    return 1;
                }));
    }
}
