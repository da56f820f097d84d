package loginguard;

import account.AccountEvent;

import java.time.Instant;
import java.util.UUID;

/** Published before a password is checked; a listener may cancel the login with a reason (message key). */
public final class LoginGuard implements AccountEvent {

    private final UUID accountId;
    private final UUID playerId;
    private final Instant occurredAt;
    private volatile boolean cancelled;
    private volatile String cancelReason = "";

    public LoginGuard(UUID accountId, UUID playerId, Instant occurredAt) {
        this.accountId = accountId;
        this.playerId = playerId;
        this.occurredAt = occurredAt;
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

    public boolean isCancelled() {
        return cancelled;
    }

    public String cancelReason() {
        return cancelReason;
    }

    /** Cancels the login; a blank reason leaves the default message. */
    public void cancel(String reason) {
        this.cancelled = true;
        this.cancelReason = reason == null ? "" : reason;
    }
}
