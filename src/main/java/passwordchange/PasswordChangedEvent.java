package passwordchange;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published when a password has been changed; {@code sessionsInvalidated} tells whether remembered logins were dropped. */
public record PasswordChangedEvent(UUID accountId, UUID playerId, Instant occurredAt, boolean sessionsInvalidated) implements AccountEvent {
}
