/*
 * Checks a proposed password in a fixed order and returns the first refusal as a message key, or
 * ok when every check passes. The length bounds are checked first, then the confirmation match and
 * equality with the account name (each turned on by AuthSettings), then the forbidden list.
 */
package validator;

import authentication.AuthSettings;
import validation.ValidationResult;

import java.util.Arrays;
import java.util.Locale;

/** Checks a new password against the authentication settings. */
public final class CredentialValidator {

    /** Message keys of the refusals. */
    public static final String TOO_SHORT = "password-too-short";
    public static final String TOO_LONG = "password-too-long";
    public static final String MISMATCH = "password-mismatch";
    public static final String EQUALS_NAME = "password-equals-name";
    public static final String FORBIDDEN = "password-forbidden";

    private final AuthSettings settings;

    public CredentialValidator(AuthSettings settings) {
        this.settings = settings;
    }

    /** Validates {@code password} for the account {@code name}; {@code repeat} is the confirmation typed. */
    public ValidationResult validate(String name, char[] password, char[] repeat) {
        // A null password counts as length zero, so it is refused as too short whenever the
        // minimum is above zero.
        int length = password == null ? 0 : password.length;
        if (length < settings.minimumPasswordLength()) {
            return ValidationResult.invalid(TOO_SHORT);
        }
        if (length > settings.maximumPasswordLength()) {
            return ValidationResult.invalid(TOO_LONG);
        }
        // Arrays.equals compares the char arrays without building strings; a null repeat never
        // equals a non-null password.
        if (settings.requirePasswordConfirmation() && !Arrays.equals(password, repeat)) {
            return ValidationResult.invalid(MISMATCH);
        }
        String text = new String(password);
        // Only the name is trimmed, and the comparison ignores case, so "steve" is refused for the
        // account "Steve ".
        if (settings.blockPasswordEqualToName() && name != null && text.equalsIgnoreCase(name.trim())) {
            return ValidationResult.invalid(EQUALS_NAME);
        }
        // The password is lower-cased in the root locale before the lookup, so "PASSWORD" matches
        // the entry "password"; entries only match if they are held in lower case.
        if (settings.forbiddenPasswords().contains(text.toLowerCase(Locale.ROOT))) {
            return ValidationResult.invalid(FORBIDDEN);
        }
        return ValidationResult.ok();
    }
}
