package passwordlogin;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/**
 * Published when a second factor completes a login. The service sets {@code recoveryCodeUsed} from
 * the code's length: one-time codes have 6 digits, recovery codes 10 characters.
 */
public record PasswordLoginEvent(UUID accountId, UUID playerId, Instant occurredAt, boolean recoveryCodeUsed) implements AccountEvent {
}
