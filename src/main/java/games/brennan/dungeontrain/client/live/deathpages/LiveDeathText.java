package games.brennan.dungeontrain.client.live.deathpages;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import net.minecraft.network.chat.Component;

/**
 * The death pages' words: keys relative to {@code gui.dungeontrain.death.} in the language file, and the
 * numbers, spans and times they show.
 */
public final class LiveDeathText {

    private static final String PREFIX = "gui.dungeontrain.death.";

    /** Wraps a number in the narration; {@code DeathScreenText.styled} picks it out. */
    public static final char MARK = '\u0001';

    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    private LiveDeathText() {}

    public static Component tr(String key, Object... args) {
        return Component.translatable(PREFIX + key, args);
    }

    public static String str(String key, Object... args) {
        return tr(key, args).getString();
    }

    /** {@code value} marked as a number of the narration. */
    public static String num(String value) {
        return MARK + value + MARK;
    }

    /** A span in words: {@code 45s}, {@code 12m 05s}, {@code 1h 02m}. */
    public static String duration(long ms) {
        long s = ms / 1000;
        if (s < 60) return s + "s";
        if (s < 3600) return String.format("%dm %02ds", s / 60, s % 60);
        return String.format("%dh %02dm", s / 3600, s / 60 % 60);
    }

    /** A span as a clock: {@code 12:05}, {@code 1:02:05}. */
    public static String clock(long ms) {
        long s = ms / 1000;
        return s < 3600 ? String.format("%d:%02d", s / 60, s % 60)
                : String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** The local time of day of an epoch time, {@code HH:mm}. */
    public static String time(long epochMs) {
        return HOUR_MINUTE.format(LocalTime.ofInstant(Instant.ofEpochMilli(epochMs), ZoneId.systemDefault()));
    }

    /** The local date of an epoch time, as the rewards page shows it. */
    public static String date(long epochMs) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(epochMs), ZoneId.systemDefault()).toString();
    }
}
