/*
 * Tracks failed logins per key in a concurrent map of mutable counters and turns them into
 * ThrottleState answers. recordFailure creates a counter on first use, counts failures within the
 * attempt window and sets a lock-out at the limit, while check only reads and never creates one.
 * Both work on a counter while holding its monitor, and state clears a lock-out that has run out.
 * The count of past lock-outs survives that clearing; only reset, which removes the key, brings it
 * back to zero.
 */
package throttle;

import bruteforce.BruteForceSettings;
import throttlestate.ThrottleState;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts failed logins per key (an account or an address) within the attempt window, and locks the
 * key out once the limit is reached; with exponential back-off each further lock-out doubles, up to
 * the maximum.
 */
public final class LoginThrottle {

    private static final class Counter {
        int attempts;
        Instant windowStart;
        Instant lockedUntil;
        int lockouts;
    }

    private final BruteForceSettings settings;
    private final Clock clock;
    private final Map<String, Counter> counters = new ConcurrentHashMap<>();

    public LoginThrottle(BruteForceSettings settings, Clock clock) {
        this.settings = settings;
        this.clock = clock;
    }

    public ThrottleState check(String key) {
        if (!settings.enabled()) {
            return new ThrottleState(true, 0, settings.maximumAttempts(), Optional.empty());
        }
        Instant now = clock.instant();
        Counter counter = counters.get(key);
        if (counter == null) {
            return new ThrottleState(true, 0, settings.maximumAttempts(), Optional.empty());
        }
        synchronized (counter) {
            return state(counter, now);
        }
    }

    public ThrottleState recordFailure(String key) {
        if (!settings.enabled()) {
            return new ThrottleState(true, 0, settings.maximumAttempts(), Optional.empty());
        }
        Instant now = clock.instant();
        Counter counter = counters.computeIfAbsent(key, k -> new Counter());
        synchronized (counter) {
            // A window opens on the first failure and lasts attemptWindow: with 60 seconds,
            // failures at 0 and 59 count together, while one at 60 starts a new count at 1.
            if (counter.windowStart == null || !now.isBefore(counter.windowStart.plus(settings.attemptWindow()))) {
                counter.windowStart = now;
                counter.attempts = 0;
            }
            counter.attempts++;
            if (counter.attempts >= settings.maximumAttempts()) {
                Duration lockout = settings.initialLockout();
                if (settings.exponentialBackoff()) {
                    // The shift is capped at 30 to keep the multiplier small; with a 30-second
                    // initial lock-out the first lasts 30 s, the second 60 s, the third 120 s,
                    // until maximumLockout caps it.
                    lockout = lockout.multipliedBy(1L << Math.min(counter.lockouts, 30));
                }
                if (lockout.compareTo(settings.maximumLockout()) > 0) {
                    lockout = settings.maximumLockout();
                }
                counter.lockedUntil = now.plus(lockout);
                counter.lockouts++;
            }
            return state(counter, now);
        }
    }

    public void reset(String key) {
        counters.remove(key);
    }

    private ThrottleState state(Counter counter, Instant now) {
        boolean locked = counter.lockedUntil != null && now.isBefore(counter.lockedUntil);
        // An elapsed lock-out clears attempts and window here, but lockouts keeps its count.
        if (counter.lockedUntil != null && !locked) {
            counter.lockedUntil = null;
            counter.attempts = 0;
            counter.windowStart = null;
        }
        return new ThrottleState(!locked, counter.attempts, settings.maximumAttempts(),
                Optional.ofNullable(counter.lockedUntil));
    }
}
