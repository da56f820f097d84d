package loginevent;

import account.AccountEvent;
import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/** Published when a player is logged in. */
public record LoginEvent(UUID accountId, UUID playerId, Instant occurredAt, AccountType accountType) implements AccountEvent {
}
