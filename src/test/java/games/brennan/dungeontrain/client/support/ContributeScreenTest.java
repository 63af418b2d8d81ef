/*
 * Checks the support page two ways. End to end, it opens ContributeScreen from the pause screen,
 * waits for its priced lines, and checks that going back returns to PauseScreen and prints a
 * page_time event for support_page. Directly, it checks how PageClock leaves paused spans out of
 * the elapsed time.
 */
package games.brennan.dungeontrain.client.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import host.ScreenVerbs;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import org.junit.jupiter.api.Test;

class ContributeScreenTest {

    @Test
    void supportButtonOpensThePricedPageAndBackReportsTheVisit() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Host host = new Host(new PrintStream(out, true));
        Minecraft mc = Minecraft.getInstance();
        host.exec("pause");
        host.exec("click 10 250"); // the Support button
        assertInstanceOf(ContributeScreen.class, mc.screen);
        String drawn = "";
        // Redraws until the largest price shows, at most ten times, then checks a smaller tier in
        // that same drawn text.
        for (int i = 0; i < 10 && !drawn.contains("A$50.00"); i++) drawn = ScreenVerbs.draw().texts.toString();
        assertTrue(drawn.contains("Buy the team a coffee, A$5.00"), drawn);

        host.exec("back");
        assertInstanceOf(PauseScreen.class, mc.screen);
        // Polls the output every 100 ms, up to ten times, so the check does not depend on the
        // event being printed before back returns.
        for (int i = 0; i < 10 && !out.toString().contains("page_time"); i++) Thread.sleep(100);
        assertTrue(out.toString().contains("{\"event\":\"page_time\",\"page\":\"support_page\""), out.toString());
    }

    @Test
    void pausedSpansAreLeftOutOfTheVisitOnce() {
        // Opened at 1000, paused at 1200 (the second pause is ignored), resumed at 1700 (the
        // second resume is ignored): 200 ms before the pause plus 100 ms from 1700 to 1800 gives
        // 300.
        PageClock clock = PageClock.open(1000).pause(1200).pause(1500).resume(1700).resume(1800);
        assertEquals(300, clock.elapsedMs(1800));
        // Paused again at 1800, the clock still reads 300 when it is read at 9000.
        assertEquals(300, clock.pause(1800).elapsedMs(9000), "time stands still while paused");
    }
}
