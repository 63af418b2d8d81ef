package games.brennan.dungeontrain.client.support.currency;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import org.slf4j.Logger;

/**
 * The display-currency picker at the top right of a page: a box with the shown currency whose
 * list holds AUD and each currency with a usable rate. A click on the box opens the list; the
 * wheel and the arrow keys move through it; Enter or a click picks, Escape closes only the list.
 * The pick is shared by every page and re-lays the page out.
 */
public final class CurrencyPicker {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int W = 44;
    private static final int H = 15;
    private static final int ROW = 12;
    private static volatile DisplayCurrency picked = DisplayCurrency.AUD;

    private final String pageId;
    private final Runnable onChange;
    private List<DisplayCurrency> shown = List.of();
    private boolean open;
    private int highlight;
    private int left;
    private int top;

    public CurrencyPicker(String pageId, Runnable onChange) {
        this.pageId = pageId;
        this.onChange = onChange;
    }

    /** The currency prices show in: the pick while it has a usable rate, else AUD. */
    public static DisplayCurrency chosen() {
        DisplayCurrency c = picked;
        return CurrencyRates.usable(c) ? c : DisplayCurrency.AUD;
    }

    /** AUD and each currency that converts, in declared order. */
    static List<DisplayCurrency> choices() {
        return Arrays.stream(DisplayCurrency.values()).filter(CurrencyRates::usable).toList();
    }

    /** Places the box with its right edge at {@code rightX}; the list hangs below it. */
    public void layout(Font font, int rightX, int y, int screenH, Consumer<AbstractWidget> add) {
        left = rightX - W;
        top = y;
        shown = choices();
        highlight = Math.min(highlight, shown.size() - 1);
    }

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        g.fill(left, top, left + W, top + H, row(mouseX, mouseY) == -1 ? 0xFF505A66 : 0xFF2A3038);
        g.drawString(font, chosen().name() + (open ? " ▲" : " ▼"), left + 4, top + 3, -1, false);
        for (int i = 0; open && i < shown.size(); i++) {
            int y = top + H + i * ROW;
            g.fill(left, y, left + W, y + ROW, i == highlight ? 0xF0405C88 : 0xF0181C22);
            g.drawString(font, shown.get(i).name(), left + 4, y + 2, shown.get(i) == chosen() ? 0xFFFFD75E : -1, false);
        }
    }

    /** The box opens or closes the list; with it open, a click picks an entry or closes it. */
    public boolean mouseClicked(double mx, double my, int button) {
        int row = row(mx, my);
        if (row == -1) {
            open = !open;
            highlight = Math.max(0, shown.indexOf(chosen()));
        } else if (!open) {
            return false;
        } else if (row >= 0) {
            pick(shown.get(row));
        } else {
            open = false;
        }
        return true;
    }

    public boolean mouseScrolled(double mx, double my, double dy) {
        if (open && dy != 0) move(dy > 0 ? -1 : 1);
        return open;
    }

    public boolean keyPressed(int keyCode) {
        if (!open) return false;
        switch (keyCode) {
            case InputConstants.KEY_UP -> move(-1);
            case InputConstants.KEY_DOWN -> move(1);
            case InputConstants.KEY_RETURN -> pick(shown.get(highlight));
            case InputConstants.KEY_ESCAPE -> open = false;
            default -> {
                return false;
            }
        }
        return true;
    }

    /** -1 over the box, the entry's index over the open list, else -2. */
    private int row(double mx, double my) {
        if (mx < left || mx >= left + W || my < top) return -2;
        int r = my < top + H ? -1 : (int) ((my - top - H) / ROW);
        return r < (open ? shown.size() : 0) ? r : -2;
    }

    private void move(int step) {
        highlight = Math.max(0, Math.min(shown.size() - 1, highlight + step));
    }

    private void pick(DisplayCurrency c) {
        picked = c;
        open = false;
        LOGGER.info("[DungeonTrain] {}: prices in {}", pageId, c);
        onChange.run();
    }
}
