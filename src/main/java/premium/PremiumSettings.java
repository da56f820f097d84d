package premium;

import policy.UnavailablePolicy;

import java.time.Duration;

/**
 * Premium (paid account) handling: the mode, the name lookup and how long its answers are cached,
 * automatic login, and the prefix and suffix given to offline players' names.
 */
public record PremiumSettings(
        PremiumMode mode,
        boolean resolverEnabled,
        boolean protectPremiumNames,
        boolean autoLogin,
        Duration positiveCache,
        Duration negativeCache,
        Duration resolverTimeout,
        boolean verifyClientIp,
        UnavailablePolicy unavailablePolicy,
        String offlineNamePrefix,
        String offlineNameSuffix
) {
}
