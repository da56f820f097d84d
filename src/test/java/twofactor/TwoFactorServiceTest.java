package twofactor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The one-time codes follow RFC 6238 (its HMAC-SHA1 test vectors, last six digits). */
class TwoFactorServiceTest {

    /** Base32 of the RFC's SHA1 seed "12345678901234567890". */
    private static final String SEED = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Test
    void codesMatchTheRfcTestVectors() {
        assertEquals("287082", TwoFactorService.codeAt(SEED, 59 / 30));
        assertEquals("081804", TwoFactorService.codeAt(SEED, 1111111109L / 30));
        assertEquals("005924", TwoFactorService.codeAt(SEED, 1234567890L / 30));
    }
}
