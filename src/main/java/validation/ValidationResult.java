package validation;

/** Whether a name/password pair may be used, and the message key that tells why not. */
public record ValidationResult(boolean valid, String messageKey) {

    public static ValidationResult ok() {
        return new ValidationResult(true, "");
    }

    public static ValidationResult invalid(String messageKey) {
        return new ValidationResult(false, messageKey);
    }
}
