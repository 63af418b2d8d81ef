package games.brennan.dungeontrain.client.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.client.links.OfficialLinks;
import games.brennan.dungeontrain.client.support.currency.CurrencyPicker;
import games.brennan.dungeontrain.client.support.currency.CurrencyRates;
import games.brennan.dungeontrain.client.support.currency.DisplayCurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

/**
 * The contribute panel: a row per support option of the latest summary, priced in the picked
 * display currency, that opens its official link through a confirmation (the owner's visit timer
 * paused meanwhile); then a button to the community rewards page. The owner's {@code relayout} goes unused:
 * {@link CommunityRewardsScreen#refreshSummary} lays the owner out again when the summary arrives.
 */
public final class ContributePanel {

    /** Where the panel sits, which sets its row colours (plain, hovered). */
    public enum Style {
        DEATH(0xC0181C22, 0xE0303A48);

        final int row, hover;

        Style(int row, int hover) {
            this.row = row;
            this.hover = hover;
        }
    }

    /** A support option: its label, its price in AUD, and its official link's key. */
    record Option(String label, double priceAud, String link) {}

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int ROW_H = 20;
    private static final int STEP = 24;
    /** Grey of dim text. */
    static final int DIM = 0xFF8A8A8A;
    private static volatile List<Option> options = List.of();

    private final Screen owner;
    private final String pageId;
    private final Style style;
    private List<Option> shown = List.of();
    private int x;
    private int y;
    private int width;

    public ContributePanel(Screen owner, String pageId, Style style, Runnable relayout) {
        this.owner = owner;
        this.pageId = pageId;
        this.style = style;
    }

    /** Makes the summary's {@code support} entries ({@code label, priceAud, link}) the options; throws if malformed. */
    static void remember(JsonArray support) {
        List<Option> out = new ArrayList<>();
        for (JsonElement e : support) {
            JsonObject o = e.getAsJsonObject();
            out.add(new Option(o.get("label").getAsString(), o.get("priceAud").getAsDouble(), o.get("link").getAsString()));
        }
        options = out;
    }

    /** The option rows (or a "not loaded" line), then the rewards button. */
    public int measure(Font font, int width) {
        shown = options;
        return (shown.isEmpty() ? font.lineHeight + 4 : shown.size() * STEP) + (RewardsLink.PAGE_READY ? ROW_H : 0);
    }

    /** Places the panel and adds its rewards button; returns its height. */
    public int layout(Font font, int x, int y, int width, Consumer<AbstractWidget> add) {
        this.x = x;
        this.y = y;
        this.width = width;
        int h = measure(font, width);
        if (RewardsLink.PAGE_READY) add.accept(Button.builder(Component.translatable("gui.dungeontrain.contribute.rewards"),
                b -> RewardsLink.open(owner)).bounds(x, y + h - ROW_H, width, ROW_H).build());
        return h;
    }

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        if (shown.isEmpty()) {
            g.drawCenteredString(font, Component.translatable("gui.dungeontrain.contribute.none"), x + width / 2, y, DIM);
        }
        DisplayCurrency currency = CurrencyPicker.chosen();
        for (int i = 0; i < shown.size(); i++) {
            Option o = shown.get(i);
            int top = y + i * STEP;
            String price = currency.format(o.priceAud() * CurrencyRates.rate(currency));
            g.fill(x, top, x + width, top + ROW_H, rowAt(mouseX, mouseY) == i ? style.hover : style.row);
            g.drawString(font, o.label(), x + 6, top + 6, OfficialLinks.get(o.link()) == null ? DIM : -1, false);
            g.drawString(font, price, x + width - 6 - font.width(price), top + 6, 0xFFFFD75E, false);
        }
    }

    /** A click on a row with its link asks to open it; the owner's visit timer stops until the answer. */
    public boolean mouseClicked(Font font, double mx, double my) {
        int i = rowAt(mx, my);
        String url = i < 0 ? null : OfficialLinks.get(shown.get(i).link());
        if (url == null) return i >= 0;
        Minecraft mc = Minecraft.getInstance();
        PageTimer timer = owner instanceof PageTimer t ? t : null;
        if (timer != null) timer.pauseTimer();
        mc.setScreen(new ConfirmLinkScreen(open -> {
            if (open) {
                LOGGER.info("[DungeonTrain] {}: opening {}", pageId, url);
                Util.getPlatform().openUri(url);
            }
            if (timer != null) timer.resumeTimer();
            mc.setScreen(owner);
        }, url, true));
        return true;
    }

    private int rowAt(double mx, double my) {
        int i = (int) Math.floor((my - y) / STEP);
        return mx >= x && mx < x + width && i >= 0 && i < shown.size() && my - y - i * STEP < ROW_H ? i : -1;
    }
}
