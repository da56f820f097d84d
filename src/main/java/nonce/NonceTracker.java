package nonce;

import errors.CryptoException;

import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers, in memory, every nonce used with each key, and refuses one used before. */
public final class NonceTracker {

    private final Set<String> used = ConcurrentHashMap.newKeySet();

    /**
     * Records {@code nonce} as used with {@code keyId}.
     *
     * @throws CryptoException when this nonce was already used with this key
     */
    public void register(String keyId, byte[] nonce) {
        if (!used.add(keyId + ':' + Base64.getEncoder().encodeToString(nonce))) {
            throw new CryptoException("nonce already used with key " + keyId);
        }
    }
}
