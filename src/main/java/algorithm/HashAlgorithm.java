package algorithm;

/** The stored password hash formats that {@code hashing.DefaultPasswordHasher} verifies. */
public enum HashAlgorithm {
    ARGON2ID,
    BCRYPT,
    PBKDF2,
    AUTHME_LEGACY,
    NLOGIN_LEGACY,
    SHA256_LEGACY,
    SHA512,
    SHA512_LEGACY
}
