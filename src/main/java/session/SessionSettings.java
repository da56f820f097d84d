package session;

import java.time.Duration;

/** Whether a login is remembered for a while, what it is bound to, and how many may be kept. */
public record SessionSettings(
        boolean enabled,
        Duration duration,
        boolean bindIp,
        boolean bindAccountType,
        boolean invalidateOnPasswordChange,
        int maximumPerAccount
) {
}
