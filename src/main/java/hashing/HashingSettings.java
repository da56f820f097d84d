package hashing;

import algorithm.HashAlgorithm;

/** How new passwords are hashed, and whether older hashes are replaced after a successful login. */
public record HashingSettings(
        HashAlgorithm algorithm,
        int memoryKiB,
        int iterations,
        int parallelism,
        boolean automaticRehash
) {
}
