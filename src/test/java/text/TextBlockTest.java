/*
 * Counts line separators in joinLines; the -1 limit keeps trailing empty pieces, so a final
 * separator still counts.
 */
package text;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextBlockTest {

    @Test
    void joinsItsSixLinesWithTheLineSeparator() {
        String text = TextBlock.joinLines();
        int separators = text.split(System.lineSeparator(), -1).length - 1;
        assertTrue(separators >= 5, "six lines need five separators");
    }
}
