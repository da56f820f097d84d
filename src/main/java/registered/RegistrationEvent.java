package registered;

import account.AccountEvent;
import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/** Published when an account has been registered. */
public record RegistrationEvent(UUID accountId, UUID playerId, Instant occurredAt, String name, AccountType accountType) implements AccountEvent {
}
