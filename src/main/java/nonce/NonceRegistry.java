package nonce;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers, in memory, the nonces of the tickets already accepted, so a ticket is accepted once. */
public final class NonceRegistry {

    private final Set<String> seen = ConcurrentHashMap.newKeySet();

    /** Records {@code nonce}; returns false when it was recorded before (a replay). */
    public boolean register(String nonce) {
        return seen.add(nonce);
    }
}
