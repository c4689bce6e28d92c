/*
 * Formats durations for messages and reads the current hour, minute or second of the clock in a
 * named time zone.
 */
package org.alnoria.koth.utils;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alnoria.koth.entity.MConf;

public class TimeUtil {

    /**
     * A duration in words, e.g. 90000 gives "1 minute 30 seconds"; under a second gives "0 seconds".
     */
    public static String formatTime(long millis) {
        // toSeconds truncates, so 1999 ms counts as 1 second; negative input yields no positive
        // part and therefore "0 seconds".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        List<String> parts = new ArrayList<>();
        addPart(parts, seconds / 86400, "day");
        // Each unit keeps only the remainder below the next larger one: 3661000 ms is 3661 s,
        // giving 0 days, 1 hour, 1 minute and 1 second, while days are unbounded.
        addPart(parts, seconds / 3600 % 24, "hour");
        addPart(parts, seconds / 60 % 60, "minute");
        addPart(parts, seconds % 60, "second");
        return parts.isEmpty() ? "0 seconds" : String.join(" ", parts);
    }

    private static void addPart(List<String> parts, long amount, String unit) {
        // Zero amounts are dropped and only exactly 1 stays singular, so 2 gives "2 seconds".
        if (amount > 0) parts.add(amount + " " + unit + (amount == 1 ? "" : "s"));
    }

    // The current time of day in the configured time zone (koth's), or in the given one (as meteors asks).

    public static int getTimeHours() {
        // Reads MConf, so the koth MConf coll must be active before this is called.
        return getTimeHours(MConf.get().timeZone);
    }

    public static int getTimeMinutes() {
        return getTimeMinutes(MConf.get().timeZone);
    }

    public static int getTimeSeconds() {
        return getTimeSeconds(MConf.get().timeZone);
    }

    public static int getTimeHours(String timeZone) {
        return LocalTime.now(ZoneId.of(timeZone)).getHour();
    }

    public static int getTimeMinutes(String timeZone) {
        return LocalTime.now(ZoneId.of(timeZone)).getMinute();
    }

    public static int getTimeSeconds(String timeZone) {
        return LocalTime.now(ZoneId.of(timeZone)).getSecond();
    }
}
