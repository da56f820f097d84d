package duration;

import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a duration written in the settings. A bare number is seconds ({@code 30}); otherwise one or
 * more amounts with a unit, {@code ms}, {@code s}, {@code m}, {@code h} or {@code d}, may follow
 * each other ({@code 1h30m}, {@code 500ms}); an ISO-8601 text ({@code PT30S}) is read as such.
 * Case and spaces do not matter. Anything else, and a missing value, gives the fallback.
 */
public final class DurationParser {

    private static final Pattern PART = Pattern.compile("(\\d+)(ms|s|m|h|d)");
    private static final Pattern WHOLE = Pattern.compile("(?:\\d+(?:ms|s|m|h|d))+");

    private DurationParser() {
    }

    /** Returns the duration {@code text} stands for, or {@code fallback} when it is null or not understood. */
    public static Duration parse(String text, Duration fallback) {
        if (text == null) {
            return fallback;
        }
        String value = text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        try {
            if (value.startsWith("p")) {
                return Duration.parse(value.toUpperCase(Locale.ROOT));
            }
            if (!value.isEmpty() && value.chars().allMatch(Character::isDigit)) {
                return Duration.ofSeconds(Long.parseLong(value));
            }
            if (!WHOLE.matcher(value).matches()) {
                return fallback;
            }
            Duration total = Duration.ZERO;
            Matcher part = PART.matcher(value);
            while (part.find()) {
                long amount = Long.parseLong(part.group(1));
                total = total.plus(switch (part.group(2)) {
                    case "ms" -> Duration.ofMillis(amount);
                    case "s" -> Duration.ofSeconds(amount);
                    case "m" -> Duration.ofMinutes(amount);
                    case "h" -> Duration.ofHours(amount);
                    default -> Duration.ofDays(amount);
                });
            }
            return total;
        } catch (DateTimeParseException | ArithmeticException | NumberFormatException ex) {
            return fallback;
        }
    }
}
