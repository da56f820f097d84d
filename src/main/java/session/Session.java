package session;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/** A remembered login: the account, the hash of its token, the client it is bound to, and when it ends. */
public record Session(
        UUID sessionId,
        UUID accountId,
        String tokenHash,
        String sourceHash,
        AccountType accountType,
        Instant createdAt,
        Instant expiresAt
) {
}
