package api;

import algorithm.HashAlgorithm;
import result.HashResult;
import verification.PasswordVerification;

/** Hashes new passwords and checks a password against a stored hash. */
public interface PasswordHasher {

    /** Hashes {@code password} in the current format. */
    HashResult hash(char[] password);

    /** Checks {@code password} against {@code storedHash}, stored as {@code algorithm} with {@code params}. */
    PasswordVerification verify(char[] password, String storedHash, HashAlgorithm algorithm, String params);
}
