/*
 * Tests DefaultPasswordHasher end to end. A hasher built with Argon2id settings hashes a password.
 * verify(password, encoded, algorithm, parameters) then checks passwords against that hash and
 * against a bcrypt hash made by the BCrypt library. The tests read verify's two flags, verified
 * and needsRehash, to see the outcome. Creating the hasher with any other algorithm is expected to
 * fail.
 */
package hashing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import algorithm.HashAlgorithm;
import at.favre.lib.crypto.bcrypt.BCrypt;
import java.security.SecureRandom;
import result.HashResult;
import verification.PasswordVerification;

import org.junit.jupiter.api.Test;

class DefaultPasswordHasherTest {

    /**
     * Each hasher from this helper has the same settings except the iteration count, so comparing
     * hasher(1) with hasher(2) isolates that one setting.
     */
    private static DefaultPasswordHasher hasher(int iterations) {
        return new DefaultPasswordHasher(
                new HashingSettings(HashAlgorithm.ARGON2ID, 1024, iterations, 1, true), new SecureRandom());
    }

    @Test
    void argon2idHashVerifiesAndWrongPasswordFails() {
        DefaultPasswordHasher hasher = hasher(1);
        HashResult hash = hasher.hash("correct horse".toCharArray());
        assertEquals(HashAlgorithm.ARGON2ID, hash.algorithm());

        PasswordVerification ok = hasher.verify("correct horse".toCharArray(), hash.encoded(), hash.algorithm(), hash.parameters());
        assertTrue(ok.verified());
        assertFalse(ok.needsRehash(), "same settings need no rehash");

        assertFalse(hasher.verify("wrong".toCharArray(), hash.encoded(), hash.algorithm(), hash.parameters()).verified());
        // Changed settings ask for a rehash after a successful check.
        assertTrue(hasher(2).verify("correct horse".toCharArray(), hash.encoded(), hash.algorithm(), hash.parameters()).needsRehash());
    }

    @Test
    void bcryptHashVerifiesAndAsksForRehash() {
        // Cost 4 is the smallest bcrypt cost factor, which keeps the test quick.
        String stored = BCrypt.withDefaults().hashToString(4, "hunter2".toCharArray());
        DefaultPasswordHasher hasher = hasher(1);

        PasswordVerification ok = hasher.verify("hunter2".toCharArray(), stored, HashAlgorithm.BCRYPT, "");
        assertTrue(ok.verified());
        assertTrue(ok.needsRehash(), "non-Argon2id hashes move to Argon2id");

        PasswordVerification wrong = hasher.verify("hunter3".toCharArray(), stored, HashAlgorithm.BCRYPT, "");
        assertFalse(wrong.verified());
        // A failed check never asks for a rehash, even though the hash is not Argon2id.
        assertFalse(wrong.needsRehash());
    }

    @Test
    void onlyArgon2idIsAcceptedForNewHashes() {
        // The constructor refuses a non-Argon2id algorithm in the settings.
        assertThrows(IllegalArgumentException.class, () -> new DefaultPasswordHasher(
                new HashingSettings(HashAlgorithm.BCRYPT, 1024, 1, 1, true), new SecureRandom()));
    }
}
