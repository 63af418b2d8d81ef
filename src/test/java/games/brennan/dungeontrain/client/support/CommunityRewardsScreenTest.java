/*
 * Drives the client through the Host harness to check that the rewards command opens
 * CommunityRewardsScreen, that its drawn text lists one reward as active with a date and one as
 * not active, and that clicking Back closes the screen.
 */
package games.brennan.dungeontrain.client.support;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import host.ScreenVerbs;
import java.io.OutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class CommunityRewardsScreenTest {

    @Test
    void theCommandOpensThePageListingTheServicesRewardsAndBackClosesIt() throws Exception {
        Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        host.exec("/dungeontrain-rewards");
        assertInstanceOf(CommunityRewardsScreen.class, Minecraft.getInstance().screen);
        String drawn = "";
        // Redraws up to ten times, stopping once the reward text appears, so text that is not
        // there on the first frame is still caught; the last draw is the one checked.
        for (int i = 0; i < 10 && !drawn.contains("Quicker streams"); i++) drawn = ScreenVerbs.draw().texts.toString();
        // The date is matched only as four digits, two and two, so the check holds whatever the
        // end date is.
        assertTrue(drawn.matches(".*Quicker streams, active until \\d{4}-\\d\\d-\\d\\d, Replays kept for 30 days, not active.*"), drawn);

        host.exec("click 240 250"); // Back
        assertNull(Minecraft.getInstance().screen);
    }
}
