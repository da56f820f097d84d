package errors;

import java.util.UUID;

/** Thrown when a name is already held by an account under another UUID; a conflict is recorded for it. */
public final class AccountNameConflictException extends RuntimeException {

    private final String normalizedName;
    private final UUID accountId;

    public AccountNameConflictException(String normalizedName, UUID accountId) {
        super("Name " + normalizedName + " belongs to account " + accountId + " under another UUID");
        this.normalizedName = normalizedName;
        this.accountId = accountId;
    }

    public String normalizedName() {
        return normalizedName;
    }

    public UUID accountId() {
        return accountId;
    }
}
