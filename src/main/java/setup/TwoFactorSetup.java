package setup;

import java.util.List;

/**
 * A two-factor setup: the shared secret (base32) and its otpauth URI for an authenticator app, whether
 * it is confirmed, and the one-use recovery codes (given once, on confirmation).
 */
public record TwoFactorSetup(String secret, String secretUri, boolean confirmed, List<String> recoveryCodes) {
}
