package games.brennan.dungeontrain.client.support.currency;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/** The currencies prices can show in: AUD, the service's base, and the codes its {@code fxRates} carry. */
public enum DisplayCurrency {
    AUD("A$"), USD("US$"), EUR("€"), GBP("£"), CAD("C$"), NZD("NZ$");

    private final String symbol;

    DisplayCurrency(String symbol) {
        this.symbol = symbol;
    }

    /** The currency with ISO code {@code code}, or null for one not shown. */
    public static @Nullable DisplayCurrency byCode(String code) {
        for (DisplayCurrency c : values()) if (c.name().equals(code)) return c;
        return null;
    }

    /** {@code amount} with this currency's symbol, to the cent. */
    public String format(double amount) {
        return symbol + String.format(Locale.ROOT, "%.2f", amount);
    }
}
