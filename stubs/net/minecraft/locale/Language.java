/* Stand-in for Minecraft's Language: the mod's assets/dungeontrain/lang/en_us.json (the one mod's). */
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

public final class Language {
    private static final JsonObject TABLE = JsonParser.parseReader(new InputStreamReader(
            Language.class.getResourceAsStream("/assets/dungeontrain/lang/en_us.json"))).getAsJsonObject();

    private Language() {}

    /** The text for {@code key}, or the key itself. */
    public static String getOrDefault(String key) {
        return TABLE.has(key) ? TABLE.get(key).getAsString() : key;
    }
}
