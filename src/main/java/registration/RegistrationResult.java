package registration;

import info.AccountInfo;

import java.util.Optional;

/** The outcome of a registration: the new account, or the message key of the refusal. */
public record RegistrationResult(boolean successful, Optional<AccountInfo> account, String messageKey) {

    /** Message key of a successful registration. */
    public static final String SUCCESS_KEY = "register-success";

    public static RegistrationResult success(AccountInfo account) {
        return new RegistrationResult(true, Optional.of(account), SUCCESS_KEY);
    }

    public static RegistrationResult failure(String messageKey) {
        return new RegistrationResult(false, Optional.empty(), messageKey);
    }
}
