/*
 * The first test kills the player, redraws until the recap shows, then finds the link by its pixel
 * colour, clicks it to open CommunityRewardsScreen, and goes back to DeathScreen. The second test
 * checks how LiveDeathStory.story sorts a life's stream stats and what delaySeconds returns.
 */
package games.brennan.dungeontrain.client.live.deathpages;

import static games.brennan.dungeontrain.client.live.life.LiveDeathStory.Story.*;
import static games.brennan.dungeontrain.client.live.life.LiveDeathStory.delaySeconds;
import static games.brennan.dungeontrain.client.live.life.LiveDeathStory.story;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.client.live.life.LiveLifeStats;
import games.brennan.dungeontrain.client.support.CommunityRewardsScreen;
import host.Host;
import host.ScreenVerbs;
import java.io.OutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import org.junit.jupiter.api.Test;

class BroadcastPageTest {

    @Test
    void deathScreenShowsTheLifeRecapWhoseLinkOpensTheRewardsPage() throws Exception {
        Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        host.exec("die");
        GuiGraphics g = ScreenVerbs.draw();
        for (int i = 0; i < 10 && !g.texts.contains("MOMENTS"); i++) g = ScreenVerbs.draw();
        assertTrue(g.texts.contains("THE BROADCAST") && g.texts.contains("DELAY"), g.texts.toString());

        int link = 0; // the first pixel of the link's colour, at twice the GUI scale
        while (g.image.getRGB(link % g.image.getWidth(), link / g.image.getWidth()) != 0xFF55FFFF) link++;
        // Halving each coordinate turns the image pixel into GUI coordinates: pixel (30, 2)
        // becomes a click at (15, 1).
        host.exec("click " + link % g.image.getWidth() / 2 + " " + link / g.image.getWidth() / 2);
        assertInstanceOf(CommunityRewardsScreen.class, Minecraft.getInstance().screen);
        host.exec("back");
        assertInstanceOf(DeathScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void theStoryFollowsWhoHadTheStreamWhenTheLifeEnded() {
        // Arguments are takenBy, lastStopMs, moments, photos and diedOnAir. A taker name with a
        // stop time and no death on air gives TAKEN.
        assertEquals(TAKEN, story(life("Kit", 500, 1, 0, false)));
        assertEquals(TO_THE_END, story(life("Kit", 0, 0, 1, true)), "taken over after the death");
        // With no taker but a stop time the result is ENDED_EARLY. Without a stop time it falls to
        // NOBODY, even when the player died on air.
        assertEquals(ENDED_EARLY, story(life("", 500, 1, 1, false)));
        assertEquals(NOBODY, story(life("", 0, 1, 1, false)), "never on air");
        assertEquals(NOBODY, story(life("", 0, 0, 0, true)));
        // The same first argument gives 12 seconds off air and 8 on air.
        assertEquals(12, delaySeconds(4, false));
        assertEquals(8, delaySeconds(4, true));
    }

    /**
     * Fixes every other LiveLifeStats field, so only the five arguments vary between the cases.
     */
    private static LiveLifeStats life(String takenBy, long lastStopMs, int moments, int photos, boolean diedOnAir) {
        return new LiveLifeStats(4, 0, 0, false, moments, photos, 1, lastStopMs, takenBy, diedOnAir);
    }
}
