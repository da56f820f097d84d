package bruteforce;

import java.time.Duration;

/**
 * Lockout after repeated failed logins: the attempts allowed within a window, the first and the
 * longest lockout, whether lockouts grow, and the permission of those told about a lockout.
 */
public record BruteForceSettings(
        boolean enabled,
        int maximumAttempts,
        Duration attemptWindow,
        Duration initialLockout,
        Duration maximumLockout,
        boolean exponentialBackoff,
        String notifyPermission
) {
}
