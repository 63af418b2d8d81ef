package games.brennan.dungeontrain.client.live.deathpages;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.client.WebService;
import games.brennan.dungeontrain.client.live.life.LiveLifeStats;
import games.brennan.dungeontrain.client.support.CommunityRewardsScreen;
import games.brennan.dungeontrain.client.support.RewardsLink;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Puts the {@link BroadcastPage} on the death screen. A new death screen asks the web service for the
 * stats of the life just ended (and the rewards summary afresh); once they are in, the page is drawn over
 * the screen, and a click on its link opens the community rewards page over the death screen.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class LiveDeathPages {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Where the page starts, below the death screen's title, cause of death and score. */
    private static final int TOP = 116;

    /** Where the death screen's buttons move to, above its title and clear of the page. */
    private static final int BUTTONS_TOP = 8;

    /** The death screen the page belongs to; a screen laid out again (resize, back from a page) keeps it. */
    private static @Nullable Screen screen;
    private static BroadcastPage page;
    private static long deathMs;
    private static @Nullable LiveLifeStats stats;

    private LiveDeathPages() {}

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof DeathScreen death)) return;
        List<GuiEventListener> buttons = event.getListenersList();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof AbstractWidget b) b.setY(BUTTONS_TOP + 24 * i);
        }
        if (death == screen) return;
        Minecraft mc = Minecraft.getInstance();
        screen = death;
        stats = null;
        deathMs = System.currentTimeMillis();
        page = new BroadcastPage(new LiveDeathChrome(mc.font, deathMs));
        CommunityRewardsScreen.refreshSummary(death);
        WebService.send("/life", null).thenAccept(body -> {
            LiveLifeStats s = LiveLifeStats.parse(body, System.currentTimeMillis());
            mc.execute(() -> {
                if (screen == death) stats = s;
            });
        }).exceptionally(error -> {
            LOGGER.info("[DungeonTrain] life stats not loaded: {}", error.toString());
            return null;
        });
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen s = event.getScreen();
        if (s != screen || stats == null) return;
        int w = Math.min(s.width - 16, 400);
        page.draw(event.getGuiGraphics(), stats, RewardsLink.rewards(), System.currentTimeMillis(), deathMs,
                (s.width - w) / 2, w, s.width / 2, TOP, s.height - 6);
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() == screen && page.linkAt(event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
            RewardsLink.open(screen);
        }
    }
}
