package throttlestate;

import java.time.Instant;
import java.util.Optional;

/** Where a throttled key stands: allowed or not, failures counted, the limit and any lock-out end. */
public record ThrottleState(boolean allowed, int attempts, int maximumAttempts, Optional<Instant> lockedUntil) {
}
