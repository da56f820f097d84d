package authentication;

import java.time.Duration;
import java.util.Set;

/**
 * Login and registration rules: how long a player has to log in or register, the password length
 * limits, the attempt limit, and the passwords that are refused. The forbidden passwords are held
 * in lower case.
 */
public record AuthSettings(
        Duration loginTimeout,
        Duration registrationTimeout,
        int minimumPasswordLength,
        int maximumPasswordLength,
        int maximumAttempts,
        boolean requirePasswordConfirmation,
        boolean blockPasswordEqualToName,
        int maximumRegistrationsPerIp,
        Duration commandCooldown,
        Set<String> forbiddenPasswords
) {
}
