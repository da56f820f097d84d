/*
 * Copies a stored account record into the session view, taking the forced password change flag
 * from the credential and the two-factor flag from the caller.
 */
package factory;

import account.AccountRecord;
import credential.Credential;
import info.AccountInfo;

/** Builds the session view of a stored account. */
public final class AccountSessionFactory {

    private AccountSessionFactory() {
    }

    public static AccountInfo create(AccountRecord record, Credential credential, boolean twoFactorEnabled) {
        return new AccountInfo(record.accountId(), record.currentName(), record.activeUuid(), record.premiumUuid(),
                record.offlineUuid(), record.accountType(), record.registeredAt(), record.lastLoginAt(),
                record.lockedUntil(), twoFactorEnabled, credential.requiresPasswordChange());
    }
}
