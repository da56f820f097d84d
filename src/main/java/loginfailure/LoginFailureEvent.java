package loginfailure;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when a login is refused for a wrong password or code. */
public record LoginFailureEvent(UUID accountId, UUID playerId, Instant occurredAt, String reason, int remainingAttempts) implements AccountEvent {
}
