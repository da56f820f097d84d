package model;

/** The parts of a sealed token: format version, key id, nonce, ciphertext and authentication tag. */
public record SealedToken(int version, String keyId, byte[] nonce, byte[] ciphertext, byte[] tag) {
}
