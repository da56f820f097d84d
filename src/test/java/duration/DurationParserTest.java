package duration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class DurationParserTest {

    private static final Duration FALLBACK = Duration.ofMinutes(7);

    @Test
    void readsSecondsUnitsAndIsoText() {
        assertEquals(Duration.ofSeconds(30), DurationParser.parse("30", FALLBACK));
        assertEquals(Duration.ofMillis(500), DurationParser.parse("500ms", FALLBACK));
        assertEquals(Duration.ofMinutes(90), DurationParser.parse("1h30m", FALLBACK));
        assertEquals(Duration.ofDays(2).plusSeconds(5), DurationParser.parse(" 2D 5s ", FALLBACK));
        assertEquals(Duration.ofSeconds(45), DurationParser.parse("pt45s", FALLBACK));
    }

    @Test
    void missingOrMalformedTextKeepsTheFallback() {
        assertEquals(FALLBACK, DurationParser.parse(null, FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("soon", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("5x", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("-5s", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("1.5h", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("P1Q", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("99999999999999999999d", FALLBACK));
        assertEquals(FALLBACK, DurationParser.parse("9999999999999999d", FALLBACK));
    }
}
