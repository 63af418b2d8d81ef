package games.brennan.dungeontrain.client.live.deathpages;

import games.brennan.dungeontrain.client.DeathScreenText;
import games.brennan.dungeontrain.client.live.life.LiveDeathStory;
import games.brennan.dungeontrain.client.live.life.LiveLifeStats;
import games.brennan.dungeontrain.client.live.life.LiveRewards;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;

/**
 * The death screen's broadcast recap page: a narration of the life, the train when there is room, a row of
 * stat cells, a cut-clip strip with a thumbnail, and the replay status with its link.
 *
 * <p>The narration's wording depends on the {@link LiveDeathStory} of the life.
 */
public final class BroadcastPage {

    private static final int CLIP_BG = 0xFF211E1A;
    private static final int THUMB_BG = 0xFF1B1B1F;
    private static final int THUMB_BORDER = 0xFF000000;

    private static final int KICKER = 0xFF8A7C60;
    private static final int BODY = 0xFFC7BDA7;
    private static final int LABEL = 0xFF948A70;
    private static final int LINK = 0xFF55FFFF;

    /** The cut-clip strip's height. */
    private static final int CLIP_H = 52;

    /** The thumbnail's width. */
    private static final int THUMB_W = 84;

    private final LiveDeathChrome chrome;

    /** The status link's hit rectangle from the last draw; zero width until it has been drawn. */
    private int linkX;
    private int linkY;
    private int linkW;
    private int linkH;

    public BroadcastPage(LiveDeathChrome chrome) {
        this.chrome = chrome;
    }

    /** Is the mouse over the status line's link right now? */
    public boolean linkAt(double mx, double my) {
        // The rectangle is half-open: the right and bottom edges are outside it.
        return linkW > 0 && mx >= linkX && mx < linkX + linkW && my >= linkY && my < linkY + linkH;
    }

    /** Draws the page; returns the y just below the last line drawn. */
    public int draw(GuiGraphics g, LiveLifeStats s, LiveRewards r, long now, long deathMs,
                    int left, int w, int cx, int y, int maxY) {
        Font font = chrome.font();
        // Cleared first so linkAt reports no hit until drawStatus records this draw's link.
        linkW = 0;
        boolean quicker = r.active("quicker_streams", now);
        int delay = LiveDeathStory.delaySeconds(s.segmentSeconds(), quicker);
        LiveDeathStory.Story story = LiveDeathStory.story(s);
        String narration = narration(story, s, now, deathMs, delay);

        // The train is only shown when the rest of the page still fits below it.
        int narrH = font.split(DeathScreenText.styled(narration), w - 8).size() * (font.lineHeight + 2) + 4;
        // Sums the y advances below: kicker 14, narration, gap 6, cells 32, clip strip, gap 6 and
        // two status lines.
        int body = 14 + narrH + 6 + 32 + CLIP_H + 6 + 2 * (font.lineHeight + 2);
        // 46 is the train's height, matching the y += 46 below.
        boolean showTrain = body + 46 <= maxY - y;
        DeathScreenText.drawCenteredLine(g, font, LiveDeathText.tr("broadcast.kicker"), cx, y, chrome.fade(KICKER));
        y += 14;
        if (showTrain) {
            chrome.train(g, left, w, y);
            y += 46;
        }

        // The narration — the life told as a sentence.
        y = DeathScreenText.drawNarration(g, font, narration, cx, w, y, chrome.fade(BODY));
        y += 6;

        // ON AIR / MOMENTS / PHOTOS / STINTS / DELAY.
        int gap = 4;
        // Five cells share the width with four gaps; e.g. w = 200 gives (200 - 16) / 5 = 36, and
        // the remainder is left at the right.
        int cw = (w - gap * 4) / 5;
        String[] values = {LiveDeathText.clock(s.onAirMs(now)), Integer.toString(s.moments()),
                Integer.toString(s.photos()), Integer.toString(s.stints()), LiveDeathText.str("secs", delay)};
        // Indexes match the values array one to one.
        String[] labels = {"lbl.on_air", "lbl.moments", "lbl.photos", "lbl.stints", "lbl.delay"};
        for (int i = 0; i < 5; i++) {
            chrome.cell(g, left + i * (cw + gap) + cw / 2, y, values[i], LiveDeathText.tr(labels[i]), cw);
        }
        y += 32;

        y = drawClip(g, s, story, left, w, y);
        y += 6;
        return drawStatus(g, r, now, cx, w, y);
    }

    /**
     * The recap's one sentence, chosen by the story.
     */
    private static String narration(LiveDeathStory.Story story, LiveLifeStats s,
                                    long now, long deathMs, int delay) {
        String onAir = LiveDeathText.num(LiveDeathText.duration(s.onAirMs(now)));
        return switch (story) {
            case TO_THE_END -> LiveDeathText.str("broadcast.narr.to_the_end",
                    onAir, LiveDeathText.num(LiveDeathText.str("secs", delay)));
            case ENDED_EARLY -> LiveDeathText.str("broadcast.narr.ended_early", onAir,
                    LiveDeathText.num(LiveDeathText.duration(Math.max(0L, deathMs - s.lastStopMs()))));
            case TAKEN -> LiveDeathText.str("broadcast.narr.taken", onAir,
                    LiveDeathText.num(s.takenBy()));
            case NOBODY -> LiveDeathText.str("broadcast.narr.nobody", onAir);
        };
    }

    /**
     * The cut clip: a thumbnail and, beside it, a head line and a dimmer tail line ({@code clip.*}) whose wording
     * depends on the story and on whether the player died on air.
     */
    private int drawClip(GuiGraphics g, LiveLifeStats s, LiveDeathStory.Story story, int left, int w, int y) {
        Font font = chrome.font();
        g.fill(left, y, left + w, y + CLIP_H, chrome.fade(CLIP_BG));

        // Thumbnail frame, labeled by whether there is a clip.
        int tx = left + 3;
        int ty = y + 3;
        int th = CLIP_H - 6;
        g.fill(tx, ty, tx + THUMB_W, ty + th, chrome.fade(THUMB_BORDER));
        g.fill(tx + 1, ty + 1, tx + THUMB_W - 1, ty + th - 1, chrome.fade(THUMB_BG));
        Component thumb = s.diedOnAir()
                ? LiveDeathText.tr("clip.thumb_clip") : LiveDeathText.tr("clip.thumb_none");
        DeathScreenText.drawCenteredLine(g, font, thumb, tx + THUMB_W / 2, ty + (th - font.lineHeight) / 2,
                chrome.fade(KICKER));

        // The text beside it.
        Component head;
        Component tail;
        // The order matters: TAKEN wins even when the player did not die on air, and NOBODY is
        // only reached for a death on air.
        if (story == LiveDeathStory.Story.TAKEN) {
            head = LiveDeathText.tr("clip.taken_head", s.takenBy());
            tail = LiveDeathText.tr("clip.taken_tail");
        } else if (!s.diedOnAir()) {
            head = LiveDeathText.tr("clip.none_head");
            // A lastStopMs of 0 means no stop was recorded, so the tail stays empty.
            tail = s.lastStopMs() > 0
                    ? LiveDeathText.tr("clip.none_tail", LiveDeathText.time(s.lastStopMs()))
                    : Component.empty();
        } else if (story == LiveDeathStory.Story.NOBODY) {
            head = LiveDeathText.tr("clip.nobody_head");
            tail = LiveDeathText.tr("clip.nobody_tail");
        } else {
            head = LiveDeathText.tr("clip.cut_head");
            tail = !s.takenBy().isEmpty() ? LiveDeathText.tr("clip.after_taken", s.takenBy())
                    : (s.live() ? LiveDeathText.tr("clip.after_open") : LiveDeathText.tr("clip.after_ended"));
        }
        int textX = tx + THUMB_W + 6;
        // Keeps a 4 px right margin inside the strip.
        int textW = left + w - 4 - textX;
        int ly = y + 5;
        for (FormattedCharSequence line : font.split(head, textW)) {
            g.drawString(font, line, textX, ly, chrome.fade(BODY), false);
            ly += font.lineHeight + 1;
        }
        for (FormattedCharSequence line : font.split(tail, textW)) {
            // Tail lines stop once the next one would overflow the strip; head lines are never
            // cut.
            if (ly > y + CLIP_H - font.lineHeight) break;
            g.drawString(font, line, textX, ly, chrome.fade(LABEL), false);
            ly += font.lineHeight + 1;
        }
        return y + CLIP_H;
    }

    /**
     * The replay status followed by the underlined link ({@code status.*}) on one line when both fit, otherwise
     * the status and then the link on the next line. The link's position is recorded for {@link #linkAt}.
     */
    private int drawStatus(GuiGraphics g, LiveRewards r, long now, int cx, int w, int y) {
        Font font = chrome.font();
        LiveRewards.Reward replays = r.find("replays_kept");
        // Replays count as on only while the reward's expiry is after now; a missing reward counts
        // as off.
        Component status = replays != null && replays.activeUntilMs() > now
                ? LiveDeathText.tr("status.replays_on", LiveDeathText.date(replays.activeUntilMs()))
                : LiveDeathText.tr("status.replays_off");
        MutableComponent link = LiveDeathText.tr("status.link").copy()
                .setStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x55FFFF)).withUnderlined(true));

        int sw = font.width(status);
        int lw = font.width(link);
        int space = font.width(" ");
        // Uses the same 8 px margin as the narration's wrap width.
        if (sw + space + lw <= w - 8) {
            int x = cx - (sw + space + lw) / 2;
            g.drawString(font, status, x, y, chrome.fade(LABEL), false);
            setLink(x + sw + space, y, lw, font.lineHeight);
            g.drawString(font, link, linkX, y, chrome.fade(LINK), false);
            return y + font.lineHeight + 2;
        }
        y = DeathScreenText.drawCentered(g, font, status, cx, w, y, chrome.fade(LABEL));
        // drawCentered has already moved y below the status, so the link goes on its own centered
        // line.
        setLink(cx - lw / 2, y, lw, font.lineHeight);
        g.drawString(font, link, linkX, y, chrome.fade(LINK), false);
        return y + font.lineHeight + 2;
    }

    private void setLink(int x, int y, int w, int h) {
        this.linkX = x;
        // The hit box reaches one pixel above and one below the text.
        this.linkY = y - 1;
        this.linkW = w;
        this.linkH = h + 2;
    }
}
