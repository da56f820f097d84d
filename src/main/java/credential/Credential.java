package credential;

import algorithm.HashAlgorithm;

import java.time.Instant;
import java.util.UUID;

/** The stored password hash of an account. */
public record Credential(
        UUID accountId,
        String passwordHash,
        HashAlgorithm hashAlgorithm,
        String hashParameters,
        Instant updatedAt,
        boolean requiresPasswordChange
) {
}
