package binding;

import java.time.Instant;
import java.util.UUID;

/**
 * A login remembered for a client: the session, the account, the token the client may present later
 * (its hash, see {@code SessionPolicy.hashToken}, logs it in again) and when it ends.
 */
public record ClientBinding(UUID sessionId, UUID accountId, String token, Instant expiresAt) {
}
