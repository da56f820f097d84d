package login;

import info.AccountInfo;
import status.LoginStatus;

import java.time.Instant;
import java.util.Optional;

/** The outcome of a login: status, the account if known, message key, attempts left and any lock-out end. */
public record LoginResult(
        LoginStatus status,
        Optional<AccountInfo> account,
        String messageKey,
        int remainingAttempts,
        Optional<Instant> lockedUntil
) {

    public static LoginResult failure(String messageKey) {
        return new LoginResult(LoginStatus.FAILURE, Optional.empty(), messageKey, 0, Optional.empty());
    }

    /** True when the password was accepted (a second factor or a password change may still be due). */
    public boolean successful() {
        return status == LoginStatus.SUCCESS
                || status == LoginStatus.REQUIRES_PASSWORD_CHANGE
                || status == LoginStatus.REQUIRES_TWO_FACTOR;
    }
}
