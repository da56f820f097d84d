package database;

import keys.KeyBundle;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/** The keyed lookup hash (HMAC-SHA256 under the index key) that names, UUIDs and sources are stored under. */
public final class Database {

    private static final String ALGORITHM = "HmacSHA256";

    private final SecretKeySpec key;

    public Database(KeyBundle keys) {
        this.key = new SecretKeySpec(keys.index().bytes(), ALGORITHM);
    }

    public byte[] hash(String value) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
