package locked;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when failed logins lock an account out. */
public record AccountLockedEvent(UUID accountId, UUID playerId, Instant occurredAt, Instant lockedUntil, String reason) implements AccountEvent {
}
