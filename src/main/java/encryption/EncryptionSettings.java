package encryption;

import keysource.KeySource;

import java.nio.file.Path;

/**
 * Encryption keys. {@code masterKey}, {@code indexKey} and {@code syncKey} are Base64 (or hex) keys
 * given in the settings; when empty, {@code app.crypto.KeyLoader} reads or generates the key files.
 */
public record EncryptionSettings(
        boolean enabled,
        KeySource keySource,
        Path keyFile,
        String activeKeyId,
        boolean strictIdentifierEncryption,
        String masterKey,
        String indexKey,
        String syncKey
) {
}
