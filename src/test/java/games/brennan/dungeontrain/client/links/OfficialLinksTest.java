/*
 * Walks the pause menu to the Support screen, waits for a priced row to be drawn, and clicks that
 * row until a link confirmation opens. Pressing Yes must print an "opened" line for the served
 * link and return to ContributeScreen.
 */
package games.brennan.dungeontrain.client.links;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.client.support.ContributeScreen;
import host.Host;
import host.ScreenVerbs;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import org.junit.jupiter.api.Test;

class OfficialLinksTest {

    @Test
    void aSupportRowAsksToOpenItsServedLinkAndYesOpensIt() throws Exception {
        Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        Minecraft mc = Minecraft.getInstance();
        host.exec("pause");
        host.exec("click 10 250"); // the Support button
        String drawn = "";
        // Each loop stops after ten tries, so a link that never arrives fails an assertion below
        // instead of hanging the test.
        for (int i = 0; i < 10 && !drawn.contains("A$5.00"); i++) drawn = ScreenVerbs.draw().texts.toString();
        for (int i = 0; i < 10 && !(mc.screen instanceof ConfirmLinkScreen); i++) {
            host.exec("click 120 125"); // the coffee row, once its link has arrived
            ScreenVerbs.draw();
        }
        String confirm = ScreenVerbs.draw().texts.toString();
        assertTrue(confirm.contains("https://dungeontrain.example/coffee"), confirm);

        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The opened-link line is read from standard output, so output is captured only around the
        // Yes click. The finally block restores it even when the click throws.
        System.setOut(new PrintStream(opened, true));
        try {
            host.exec("click 190 145"); // Yes
        } finally {
            System.setOut(stdout);
        }
        assertTrue(opened.toString().contains("opened https://dungeontrain.example/coffee"), opened.toString());
        assertInstanceOf(ContributeScreen.class, mc.screen);
    }
}
