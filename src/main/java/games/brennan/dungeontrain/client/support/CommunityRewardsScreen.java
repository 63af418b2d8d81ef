package games.brennan.dungeontrain.client.support;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.client.WebService;
import games.brennan.dungeontrain.client.live.deathpages.LiveDeathText;
import games.brennan.dungeontrain.client.live.life.LiveRewards;
import games.brennan.dungeontrain.client.support.currency.CurrencyRates;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The community rewards page: each reward of the latest summary, active until its date or not
 * active, and Back to the screen it came from. Opening it fetches the summary afresh.
 */
public final class CommunityRewardsScreen extends Screen {

    private static final Logger LOGGER = LogUtils.getLogger();
    private final @Nullable Screen parent;

    public CommunityRewardsScreen(@Nullable Screen parent) {
        super(Component.translatable("gui.dungeontrain.rewards.title"));
        this.parent = parent;
        refreshSummary(this);
    }

    /**
     * Fetches the summary off the client thread, remembers its rewards, {@code fxRates} and support
     * options, then lays {@code screen} out again on the client thread if it is still open. A failed
     * fetch or a broken summary keeps what was known.
     */
    public static void refreshSummary(Screen screen) {
        WebService.send("/summary", null).thenAccept(body -> {
            CurrencyRates.remember(body);
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            LiveRewards.remember(root.getAsJsonArray("rewards"));
            ContributePanel.remember(root.getAsJsonArray("support"));
        }).whenComplete((v, error) -> {
            if (error != null) LOGGER.info("[DungeonTrain] community summary not loaded: {}", error.toString());
            Minecraft mc = Minecraft.getInstance();
            mc.execute(() -> {
                if (mc.screen == screen) screen.init(mc, screen.width, screen.height);
            });
        });
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, b -> onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cx = this.width / 2, y = 40;
        g.drawCenteredString(this.font, this.title, cx, 16, -1);
        LiveRewards rewards = LiveRewards.latest();
        if (rewards.rewards().isEmpty()) {
            g.drawCenteredString(this.font, Component.translatable("gui.dungeontrain.rewards.none"), cx, y, ContributePanel.DIM);
        }
        for (LiveRewards.Reward r : rewards.rewards()) {
            boolean on = rewards.active(r.id(), System.currentTimeMillis());
            String status = (on ? Component.translatable("gui.dungeontrain.rewards.active", LiveDeathText.date(r.activeUntilMs()))
                    : Component.translatable("gui.dungeontrain.rewards.inactive")).getString();
            g.drawString(this.font, r.title(), cx - 170, y, -1, false);
            g.drawString(this.font, status, cx + 170 - this.font.width(status), y, on ? 0xFF7CE07C : ContributePanel.DIM, false);
            y += this.font.lineHeight + 6;
        }
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }
}
