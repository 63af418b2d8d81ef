package games.brennan.dungeontrain.client.wind;

import net.neoforged.fml.ModList;

/**
 * Whether the Windy mod is installed to draw the wind's streaks itself, pointed by {@link WindyDrive}.
 * Without it the mod draws its own light streak fallback.
 */
public final class WindyPresence {

    private WindyPresence() {}

    /** Whether Windy draws directional wind streaks. */
    public static boolean directional() {
        return ModList.get().isLoaded("windy");
    }
}
