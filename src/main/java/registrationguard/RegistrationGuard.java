/*
 * An account event that carries a pending registration's account, player, time, requested name and
 * account type, plus a cancellation flag and reason that listeners set through cancel. Everything
 * but those two fields is fixed at construction.
 */
package registrationguard;

import account.AccountEvent;
import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/** Published before an account is registered; a listener may cancel it with a reason (message key). */
public final class RegistrationGuard implements AccountEvent {

    private final UUID accountId;
    private final UUID playerId;
    private final Instant occurredAt;
    private final String requestedName;
    private final AccountType accountType;
    /**
     * Both cancellation fields are volatile, so a cancel made on one thread is seen by a later
     * isCancelled or cancelReason call on another. Nothing clears the flag once set.
     */
    private volatile boolean cancelled;
    private volatile String cancelReason = "";

    public RegistrationGuard(UUID accountId, UUID playerId, Instant occurredAt, String requestedName, AccountType accountType) {
        this.accountId = accountId;
        this.playerId = playerId;
        this.occurredAt = occurredAt;
        this.requestedName = requestedName;
        this.accountType = accountType;
    }

    @Override
    public UUID accountId() {
        return accountId;
    }

    @Override
    public UUID playerId() {
        return playerId;
    }

    @Override
    public Instant occurredAt() {
        return occurredAt;
    }

    public String requestedName() {
        return requestedName;
    }

    public AccountType accountType() {
        return accountType;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String cancelReason() {
        return cancelReason;
    }

    /** Cancels the registration; a blank reason leaves the default message. */
    public void cancel(String reason) {
        this.cancelled = true;
        // Storing an empty string for null keeps cancelReason from ever returning null.
        this.cancelReason = reason == null ? "" : reason;
    }
}
