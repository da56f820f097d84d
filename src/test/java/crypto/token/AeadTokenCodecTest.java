package crypto.token;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import errors.CryptoException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import nonce.NonceTracker;

import org.junit.jupiter.api.Test;

/**
 * Sealing and opening need the cipher name the codec decodes at run time, which is lost, so only
 * the checks made before the cipher is reached are tested here.
 */
class AeadTokenCodecTest {

    private static final Map<String, byte[]> KEYS = Map.of("k1", new byte[32]);

    @Test
    void refusesAnActiveKeyIdItHoldsNoKeyFor() {
        assertThrows(CryptoException.class, () -> new AeadTokenCodec(new SecureRandom(), "k2", KEYS, new NonceTracker()));
    }

    @Test
    void refusesToSealTwiceWithTheSameNonce() {
        SecureRandom stuck = new SecureRandom() {
            @Override
            public void nextBytes(byte[] bytes) {
                Arrays.fill(bytes, (byte) 9);
            }
        };
        AeadTokenCodec codec = new AeadTokenCodec(stuck, "k1", KEYS, new NonceTracker());
        try {
            codec.encrypt("s", "l", new byte[] {1});
        } catch (CryptoException sealingFailed) {
            // the first nonce is registered before sealing, whatever sealing then does
        }
        CryptoException reuse = assertThrows(CryptoException.class, () -> codec.encrypt("s", "l", new byte[] {2}));
        assertNull(reuse.getCause(), "refused by the nonce check, before any cipher is made");
    }
}
