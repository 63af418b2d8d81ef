/*
 * ContributeScreen lays out a vertically centred column: a title, a wrapped subtitle, the
 * contribute panel and a back button, with the currency picker level with the title. init computes
 * the positions and stores them in fields that render reads. The panel and picker get
 * rebuildWidgets as their callback, so either one can rerun init. Clicks, scrolls and keys go to
 * the picker before anything else. A visit clock starts when the screen is constructed, can be
 * paused and resumed through PageTimer, and is reported once when the screen closes.
 */
package games.brennan.dungeontrain.client.support;

import games.brennan.dungeontrain.client.analytics.UiAnalytics;
import games.brennan.dungeontrain.client.links.OfficialLinks;
import games.brennan.dungeontrain.client.links.RefreshOnLinks;
import games.brennan.dungeontrain.client.support.currency.CurrencyPicker;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The contribute hub: a title and short intro over the contribute panel, a currency
 * picker in the header, and a back button; closing returns to the parent screen.
 */
public final class ContributeScreen extends Screen implements RefreshOnLinks, PageTimer {
    private static final int OVERLAY = 0xF2070C1E;
    private static final int TITLE = 0xFFE0B56A;
    private static final int NARR = 0xFFC7BDA7;
    private final Screen parent;
    private final ContributePanel panel;
    private final CurrencyPicker currency;
    /**
     * The clock starts at construction, not in init, so a rebuild does not restart the timed
     * visit.
     */
    private PageClock clock = PageClock.open(System.currentTimeMillis());
    /**
     * Guards the page-time report so that a second onClose call sends nothing more.
     */
    private boolean timeReported;
    /**
     * titleY, subtitleTop and subtitleLines are written by init and read by render.
     */
    private int titleY;
    private int subtitleTop;
    private List<FormattedCharSequence> subtitleLines = List.of();

    /** Gives {@code button} the support-page tooltip and returns it. */
    public static <T extends AbstractWidget> T withSupportTooltip(T button) {
        // The return type is the argument's own type, so the call can wrap a builder result
        // without a cast.
        button.setTooltip(Tooltip.create(Component.translatable("gui.dungeontrain.support.button.tooltip")));
        return button;
    }

    public ContributeScreen(Screen parent) {
        super(Component.translatable("gui.dungeontrain.contribute.title"));
        this.parent = parent;
        this.panel = new ContributePanel(this, "support_page",
                ContributePanel.Style.DEATH, this::rebuildWidgets);
        this.currency = new CurrencyPicker("support_page", this::rebuildWidgets);
        UiAnalytics.pageOpen("support_page");
        OfficialLinks.ensureFetched();
        CommunityRewardsScreen.refreshSummary(this);
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int lineH = this.font.lineHeight + 2;
        int rowW = Math.min(340, this.width - 60);
        // The subtitle is wrapped again on every init, so the line breaks follow the current row
        // width.
        subtitleLines = this.font.split(
                Component.translatable("gui.dungeontrain.contribute.subtitle"), rowW);

        int panelH = panel.measure(this.font, rowW);
        // Example with lineHeight 9 (lineH 11), two subtitle lines and panelH 100:
        // 11+6+22+8+100+8+20 = 175. On a 170-high screen 181 > 170, so the subtitle is dropped.
        int blockH = lineH + 6 + subtitleLines.size() * lineH
                + 8 + panelH + 8 + 20;
        // Drop the subtitle when the whole block would not fit on screen.
        if (blockH + 6 > this.height) subtitleLines = List.of();
        int subH = subtitleLines.size() * lineH;
        // Recomputed after the possible drop. In the example this gives 153, so titleY = max(6,
        // (170-153)/2) = 8.
        blockH = lineH + 6 + subH + 8 + panelH + 8 + 20;
        this.titleY = Math.max(6, (this.height - blockH) / 2);
        // Currency picker anchored at the right edge of the content row, level with the title.
        currency.layout(this.font, cx + rowW / 2, titleY - 3, this.height, w -> addRenderableWidget(w));
        this.subtitleTop = titleY + lineH + 6;
        int y = subtitleTop + subH + 8;

        // panel.layout returns the height it used, which puts the back button 8 pixels below the
        // panel.
        y += panel.layout(this.font, cx - rowW / 2, y, rowW, w -> addRenderableWidget(w));

        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, b -> onClose())
                .bounds(cx - 100, y + 8, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cx = this.width / 2;
        int lineH = this.font.lineHeight + 2;
        g.drawCenteredString(this.font, this.title, cx, titleY, TITLE);
        int y = subtitleTop;
        for (FormattedCharSequence line : subtitleLines) {
            g.drawString(this.font, line, cx - this.font.width(line) / 2, y, NARR, false);
            y += lineH;
        }
        panel.render(g, this.font, mouseX, mouseY);
        currency.render(g, this.font, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // The currency picker gets the click first, then the panel rows.
        if (currency.mouseClicked(mx, my, button)) return true;
        // Only the left button reaches the panel rows. Other buttons fall through to the default
        // handling.
        if (button == 0 && panel.mouseClicked(this.font, mx, my)) return true;
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // Only the vertical amount dy is passed to the picker.
        return currency.mouseScrolled(mx, my, dy) || super.mouseScrolled(mx, my, dx, dy);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The currency picker may consume the key before the screen handles it.
        return currency.keyPressed(keyCode) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Replaces the default background with a single translucent fill over the whole screen.
        g.fill(0, 0, this.width, this.height, OVERLAY);
    }

    @Override
    public void onClose() {
        if (!timeReported) {
            timeReported = true;
            UiAnalytics.pageTime("support_page", clock.elapsedMs(System.currentTimeMillis()));
        }
        Minecraft.getInstance().setScreen(parent);
    }

    /**
     * PageClock is immutable, so each call replaces the field. A repeated pause or resume returns
     * the same clock and counts nothing twice.
     */
    @Override public void pauseTimer()  { clock = clock.pause(System.currentTimeMillis()); }

    @Override public void resumeTimer() { clock = clock.resume(System.currentTimeMillis()); }
}
