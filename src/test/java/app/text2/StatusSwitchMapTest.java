/*
 * Checks that StatusSwitchMap's lookup array has one slot per Verification.Result and sends
 * SUCCESS, INVALID_RETRY, EXCEEDED_MAX_ATTEMPTS and NOT_REQUIRED, by ordinal, to case numbers 1 to
 * 4.
 */
package app.text2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.verify.Verification;

import org.junit.jupiter.api.Test;

class StatusSwitchMapTest {

    @Test
    void mapsEachResultToItsCaseNumber() {
        int[] map = StatusSwitchMap.$SwitchMap$app$verify$Verification$Result;
        assertEquals(Verification.Result.values().length, map.length);
        assertEquals(1, map[Verification.Result.SUCCESS.ordinal()]);
        assertEquals(2, map[Verification.Result.INVALID_RETRY.ordinal()]);
        assertEquals(3, map[Verification.Result.EXCEEDED_MAX_ATTEMPTS.ordinal()]);
        assertEquals(4, map[Verification.Result.NOT_REQUIRED.ordinal()]);
    }
}
