package premium;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when a premium (paid) identity is linked to an account on login. */
public record PremiumLinkedEvent(UUID accountId, UUID playerId, Instant occurredAt, UUID premiumUuid) implements AccountEvent {
}
