/*
 * Checks how KeyLoader builds a KeyBundle of master, index and sync keys from EncryptionSettings.
 * Keys given in the settings are decoded from Base64 or hex, ignoring surrounding whitespace; keys
 * not given are generated, written to the key file and read back unchanged by a later load; keys
 * of the wrong length or encoding fail with KeyException.
 */
package app.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import encryption.EncryptionSettings;
import errors.KeyException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import keys.KeyBundle;
import keysource.KeySource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyLoaderTest {

    @TempDir
    Path dir;

    private static EncryptionSettings settings(Path keyFile, String master, String index, String sync) {
        // The key source is CONFIG, the key id is k1 and encryption is on; between tests only the
        // key file and the three key strings change.
        return new EncryptionSettings(true, KeySource.CONFIG, keyFile, "k1", false, master, index, sync);
    }

    /**
     * A 32-byte key filled with one value, so the assertions can tell the three keys apart.
     */
    private static byte[] filled(int value) {
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) value);
        return key;
    }

    @Test
    void takesKeysFromTheSettingsAsBase64OrHex() {
        // The sync key carries spaces in front and a newline behind, which decoding must strip.
        KeyBundle bundle = new KeyLoader().loadKeys(settings(dir.resolve("master.key"),
                Base64.getEncoder().encodeToString(filled(1)),
                HexFormat.of().formatHex(filled(2)),
                "  " + Base64.getEncoder().encodeToString(filled(3)) + "\n"));

        assertEquals("k1", bundle.activeKeyId());
        assertArrayEquals(filled(1), bundle.master().bytes());
        assertArrayEquals(filled(2), bundle.index().bytes());
        assertArrayEquals(filled(3), bundle.sync().bytes());
        assertFalse(Files.exists(dir.resolve("master.key")), "nothing is generated when every key is given");
    }

    @Test
    void generatesPersistsAndReadsBackMissingKeys() throws Exception {
        Path keyFile = dir.resolve("keys").resolve("master.key");
        // The key file's parent folder does not exist yet, so this load must create it.
        KeyBundle first = new KeyLoader().loadKeys(settings(keyFile, "", "", ""));

        assertTrue(Files.isRegularFile(keyFile));
        // The key file holds the master key as Base64 text.
        assertArrayEquals(Base64.getDecoder().decode(Files.readString(keyFile)), first.master().bytes());
        assertFalse(Arrays.equals(first.master().bytes(), first.index().bytes()), "each key is generated on its own");

        // A new loader with the same settings must read all three keys back rather than make new
        // ones.
        KeyBundle second = new KeyLoader().loadKeys(settings(keyFile, "", "", ""));
        assertArrayEquals(first.master().bytes(), second.master().bytes());
        assertArrayEquals(first.index().bytes(), second.index().bytes());
        assertArrayEquals(first.sync().bytes(), second.sync().bytes());

        // A generated key that the existing secondary file cannot take is refused, not used and lost.
        Path secondary = dir.resolve("keys.txt");
        // The accented character written as ISO-8859-1 is not valid UTF-8, and loadKeysAt must
        // fail rather than use generated keys it cannot record there.
        Files.write(secondary, "# cl\u00e9s\n".getBytes(StandardCharsets.ISO_8859_1));
        assertThrows(KeyException.class, () -> new KeyLoader().loadKeysAt(settings(dir.resolve("new").resolve("master.key"), "", "", ""), secondary));
    }

    @Test
    void refusesKeysOfTheWrongLengthOrEncoding() {
        KeyLoader loader = new KeyLoader();
        // Sixteen bytes decode without error but are half the 32 bytes required; the second
        // refused key is neither Base64 nor hex.
        String shortKey = Base64.getEncoder().encodeToString(new byte[16]);
        String validKey = Base64.getEncoder().encodeToString(filled(5));
        assertThrows(KeyException.class, () -> loader.loadKeys(settings(dir.resolve("m.key"), shortKey, validKey, validKey)));
        assertThrows(KeyException.class, () -> loader.loadKeys(settings(dir.resolve("m.key"), "not a key!", validKey, validKey)));
    }
}
