package logout;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when a logged-in player logs out or leaves. */
public record LogoutEvent(UUID accountId, UUID playerId, Instant occurredAt, String source) implements AccountEvent {
}
