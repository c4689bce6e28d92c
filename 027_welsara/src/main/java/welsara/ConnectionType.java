/*
 * Each unit holds its length in milliseconds and its spellings. parse converts a leading number
 * through the named unit, or through the receiver when no unit follows. Every failure returns the
 * caller's fallback rather than throwing.
 */
package welsara;

import java.util.Locale;

// A unit of time for durations such as "30s" or "2d"; DEFAULT is the unit of a bare number.
enum ConnectionType {
    MILLISECONDS(1L, "ms"),
    SECONDS(1000L, "s", "sec", "second", "seconds"),
    MINUTES(60000L, "m", "min", "minute", "minutes"),
    HOURS(3600000L, "h", "hour", "hours"),
    DAYS(86400000L, "d", "day", "days");

    public static final ConnectionType DEFAULT = MILLISECONDS;
    public static final Companion Companion = new Companion();

    private final long millis;
    private final String[] names;

    ConnectionType(long millis, String... names) {
        this.millis = millis;
        this.names = names;
    }

    /**
     * amount is a boxed Double, so passing null throws NullPointerException when it is unboxed.
     */
    public final double toMillis(Double amount) {
        return amount * this.millis;
    }

    // The text as milliseconds: a number with an optional unit, read in this unit when it has none.
    public final double parse(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        String trimmed = text.trim().toLowerCase(Locale.ENGLISH);
        int end = 0;
        // Takes the longest run of digits and dots, so "1.5h" splits into "1.5" and "h". A leading
        // sign ends the run at once, which leads to the fallback.
        while (end < trimmed.length() && (Character.isDigit(trimmed.charAt(end)) || trimmed.charAt(end) == '.')) {
            end++;
        }
        if (end == 0) {
            return fallback;
        }
        double amount;
        try {
            // A run such as "1.2.3" gets past the scan but fails parseDouble, so it yields the
            // fallback.
            amount = Double.parseDouble(trimmed.substring(0, end));
        } catch (NumberFormatException e) {
            return fallback;
        }
        String unitName = trimmed.substring(end).trim();
        ConnectionType unit = unitName.isEmpty() ? this : Companion.find(unitName);
        // An unknown unit gives the fallback. For example, "2 d" gives 2 × 86400000 = 172800000.
        return unit == null ? fallback : unit.toMillis(amount);
    }

    static final class Companion {
        private Companion() {
        }

        public final ConnectionType find(String name) {
            String lower = name.toLowerCase(Locale.ENGLISH);
            // No spelling belongs to two units, so the first match is the only one. Lower-casing
            // the name makes the match ignore case.
            for (ConnectionType type : values()) {
                for (String candidate : type.names) {
                    if (candidate.equals(lower)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
}
