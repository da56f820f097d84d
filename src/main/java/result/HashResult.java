package result;

import algorithm.HashAlgorithm;

/** A freshly made password hash: the encoded hash, its format and the parameters it was made with. */
public record HashResult(String encoded, HashAlgorithm algorithm, String parameters) {
}
