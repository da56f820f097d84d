package verification;

/** The outcome of checking a password: whether it matched, and whether the stored hash should be replaced. */
public record PasswordVerification(boolean verified, boolean needsRehash) {
}
