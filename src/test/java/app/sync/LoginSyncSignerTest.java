package app.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.util.Base64;
import nonce.NonceRegistry;

import org.junit.jupiter.api.Test;

/**
 * Signing and verifying need the MAC algorithm and separators the signer decodes at run time,
 * which are lost; only nonce making is tested here.
 */
class LoginSyncSignerTest {

    @Test
    void newNoncesAreFreshSixteenByteUrlSafeValues() {
        LoginSyncSigner signer = new LoginSyncSigner(new byte[32], Clock.systemUTC(), Duration.ofSeconds(30),
                new NonceRegistry(), new SecureRandom());
        String first = signer.newNonce();

        assertEquals(16, Base64.getUrlDecoder().decode(first).length);
        assertNotEquals(first, signer.newNonce());
    }
}
