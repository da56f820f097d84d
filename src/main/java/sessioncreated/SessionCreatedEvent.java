package sessioncreated;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when a remembered session logs a player in. */
public record SessionCreatedEvent(UUID accountId, UUID playerId, Instant occurredAt, Instant expiresAt) implements AccountEvent {
}
