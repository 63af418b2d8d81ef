/*
 * Tests that CurrencyRates turns an fxRates object into a map from display currency to rate, and
 * that remembering a payload both feeds CurrencyPicker's choices and writes only the rates to
 * dungeontrain/fx-rates.json in the config directory.
 */
package games.brennan.dungeontrain.client.support.currency;

import static games.brennan.dungeontrain.client.support.currency.DisplayCurrency.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class CurrencyTest {

    @Test
    void parseKeepsOnlyFinitePositiveRatesOfKnownNonAudCurrencies() {
        // Only USD survives: AUD is excluded, XYZ is unknown, -1 and 0 are not positive, the
        // quoted 0.5 is not a number, and 1e999 is not finite.
        assertEquals(Map.of(USD, 0.66), CurrencyRates.parse(
                "{\"fxRates\":{\"USD\":0.66,\"AUD\":2,\"XYZ\":1,\"EUR\":-1,\"GBP\":\"0.5\",\"CAD\":1e999,\"NZD\":0}}"));
        // An fxRates array and truncated JSON both give an empty map rather than an error.
        assertEquals(Map.of(), CurrencyRates.parse("{\"fxRates\":[0.66]}"));
        assertEquals(Map.of(), CurrencyRates.parse("{\"fxRates\":{\"USD\":0.66,"));
    }

    @Test
    void pickerListsAudAndEachCurrencyWithARateAndTheRatesPersist() throws Exception {
        CurrencyRates.remember("{\"fxRates\":{\"NZD\":1.1,\"USD\":0.6},\"rewards\":[]}");
        // The choices come out as AUD, USD, NZD, not in the order the keys appear in the JSON.
        assertEquals(List.of(AUD, USD, NZD), CurrencyPicker.choices());
        // The saved file keeps only fxRates; the rewards array is dropped.
        assertEquals("{\"fxRates\":{\"NZD\":1.1,\"USD\":0.6}}",
                Files.readString(FMLPaths.CONFIGDIR.get().resolve("dungeontrain/fx-rates.json")));
    }
}
