/*
 * Generates and checks time-based one-time codes and one-use recovery codes for an account, with
 * the AccountStore holding the secret and the recovery hashes. Setup takes two calls in order:
 * beginSetup saves a random secret flagged false, then confirmSetup checks the caller's URI and a
 * live code against it before saving it again flagged true along with SHA-256 hashes of eight
 * fresh recovery codes. isEnabled and verifyCode ask the store only for the secret flagged true,
 * so a pending setup changes nothing at login. The injected clock sets the time step of every code
 * check, and the injected random source makes both secrets and recovery codes.
 */
package twofactor;

import setup.TwoFactorSetup;
import store.AccountStore;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

/**
 * Time-based one-time codes (RFC 6238: HMAC-SHA1, 30-second steps, 6 digits, one step of drift
 * allowed) and one-use recovery codes, with the secrets kept in the store.
 */
public final class TwoFactorService {

    /**
     * RFC 4648 Base32 alphabet, used to encode secrets and also as the character set of recovery
     * codes, so each recovery character carries 5 random bits.
     */
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final int STEP_SECONDS = 30;
    private static final int DIGITS = 6;
    private static final int RECOVERY_CODES = 8;
    /**
     * Ten characters of 5 bits each give every recovery code 50 random bits.
     */
    private static final int RECOVERY_LENGTH = 10;

    /**
     * The clock's instant both picks the time step in matches and stamps each saved secret.
     */
    private final Clock clock;
    private final SecureRandom random;

    public TwoFactorService(Clock clock, SecureRandom random) {
        this.clock = clock;
        this.random = random;
    }

    /**
     * Asks for the secret saved with the true flag, which only confirmSetup writes.
     */
    public boolean isEnabled(AccountStore store, UUID accountId) {
        return store.findTwoFactorSecret(accountId, true).isPresent();
    }

    /** Stores a new, not yet confirmed secret for the account and returns it with its otpauth URI. */
    public TwoFactorSetup beginSetup(AccountStore store, UUID accountId, String label, String currentName) {
        // Twenty bytes are 160 bits, which base32 turns into exactly 32 characters (160 / 5), so
        // no partial last character occurs.
        byte[] raw = new byte[20];
        random.nextBytes(raw);
        String secret = base32(raw);
        // Saved with the false flag, so isEnabled and verifyCode keep ignoring it until
        // confirmSetup succeeds.
        store.saveTwoFactorSecret(accountId, secret, false, clock.instant());
        return new TwoFactorSetup(secret, uri(secret, label, currentName), false, List.of());
    }

    /**
     * Confirms the pending secret ({@code secretUri} is the URI or the bare secret given by
     * {@link #beginSetup}) with a current code; turns two-factor on and hands out fresh recovery codes.
     */
    public TwoFactorSetup confirmSetup(AccountStore store, UUID accountId, String secretUri, String currentName, String totp) {
        // The secret is read back from the store; the caller's URI is only compared with it, never
        // stored.
        String secret = store.findTwoFactorSecret(accountId, false)
                .orElseThrow(() -> new IllegalStateException("No two-factor setup is pending"));
        // Both checks must pass before anything changes: the URI or bare secret must name the
        // stored secret, and the code must fit the current step or one step either side.
        if (!secret.equals(secretOf(secretUri)) || !matches(secret, totp)) {
            throw new IllegalArgumentException("The two-factor code does not match");
        }
        List<String> codes = new ArrayList<>(RECOVERY_CODES);
        List<String> hashes = new ArrayList<>(RECOVERY_CODES);
        // Each character is an independent draw from the 32 letters; only the hashes go to the
        // store, so the plain codes exist only in the returned setup.
        for (int i = 0; i < RECOVERY_CODES; i++) {
            StringBuilder code = new StringBuilder(RECOVERY_LENGTH);
            for (int j = 0; j < RECOVERY_LENGTH; j++) {
                code.append(BASE32.charAt(random.nextInt(BASE32.length())));
            }
            codes.add(code.toString());
            hashes.add(recoveryHash(code.toString()));
        }
        // The secret is saved again with the true flag before the recovery hashes are stored.
        store.saveTwoFactorSecret(accountId, secret, true, clock.instant());
        store.saveRecoveryCodes(accountId, hashes);
        return new TwoFactorSetup(secret, secretUri, true, List.copyOf(codes));
    }

    public boolean verifyCode(AccountStore store, UUID accountId, String code) {
        Optional<String> secret = store.findTwoFactorSecret(accountId, true);
        return secret.isPresent() && matches(secret.get(), code);
    }

    /** Spends a recovery code; each works once. */
    public boolean useRecoveryCode(AccountStore store, UUID accountId, String code) {
        // Null and blank input is refused here because recoveryHash would call trim on it; the
        // store is given only the hash and decides whether that code is still unspent.
        if (code == null || code.isBlank()) {
            return false;
        }
        return store.useRecoveryCode(accountId, recoveryHash(code));
    }

    public void disable(AccountStore store, UUID accountId) {
        store.deleteTwoFactor(accountId);
    }

    /** The code for the given time step (RFC 6238 / RFC 4226 dynamic truncation). */
    static String codeAt(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(secret), "HmacSHA1"));
            // The counter is the step number as 8 big-endian bytes, the byte order ByteBuffer
            // writes by default.
            byte[] digest = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            // Dynamic truncation: the low 4 bits of the last byte give an offset from 0 to 15, and
            // the 20-byte SHA-1 digest always leaves the 4 bytes read from there.
            int offset = digest[digest.length - 1] & 0x0f;
            // Masking the first byte with 0x7f clears the sign bit, so the value is a non-negative
            // 31-bit int; for example 0x7fffffff % 1_000_000 is 483647.
            int binary = ((digest[offset] & 0x7f) << 24) | ((digest[offset + 1] & 0xff) << 16)
                    | ((digest[offset + 2] & 0xff) << 8) | (digest[offset + 3] & 0xff);
            // Zero-padded to six places, so 42 becomes 000042.
            return String.format(Locale.ROOT, "%0" + DIGITS + "d", binary % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean matches(String secret, String code) {
        // The code is trimmed before its length is checked, so spaces around six digits are
        // allowed.
        if (code == null || code.trim().length() != DIGITS) {
            return false;
        }
        // floorDiv rounds down even for negative seconds; second 95 falls in step 3.
        long step = Math.floorDiv(clock.instant().getEpochSecond(), STEP_SECONDS);
        // Tries the previous, current and next step, so a code made at second 95 (step 3) is
        // accepted while the current step is 2, 3 or 4, from second 60 to 149.
        for (long drift = -1; drift <= 1; drift++) {
            // MessageDigest.isEqual takes the same time wherever the bytes differ; non-ASCII input
            // turns into '?' bytes, which never equal a digit.
            if (MessageDigest.isEqual(codeAt(secret, step + drift).getBytes(StandardCharsets.US_ASCII),
                    code.trim().getBytes(StandardCharsets.US_ASCII))) {
                return true;
            }
        }
        return false;
    }

    private static String uri(String secret, String label, String name) {
        // URLEncoder writes spaces as '+', which is changed to %20 for the otpauth URI; the
        // encoded label serves as both the path prefix and the issuer parameter.
        String issuer = URLEncoder.encode(label, StandardCharsets.UTF_8).replace("+", "%20");
        String account = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        return "otpauth://totp/" + issuer + ":" + account + "?secret=" + secret + "&issuer=" + issuer;
    }

    /**
     * With no '?' the whole trimmed text is the secret; otherwise the value of the first secret=
     * parameter is taken exactly as written, untrimmed.
     */
    private static String secretOf(String secretUri) {
        if (secretUri == null) {
            return "";
        }
        int query = secretUri.indexOf('?');
        if (query < 0) {
            return secretUri.trim();
        }
        for (String part : secretUri.substring(query + 1).split("&")) {
            if (part.startsWith("secret=")) {
                return part.substring("secret=".length());
            }
        }
        return "";
    }

    /**
     * Trimming and upper-casing before hashing let a code typed in lower case or with spaces
     * around it hash to the same hex string stored at setup.
     */
    private static String recoveryHash(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(code.trim().toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Bytes are pushed into a bit buffer, and a character is emitted whenever five bits are ready;
     * leftover bits are shifted up into one last character with no '=' padding, so the single byte
     * 0xFF gives 31 ('7') and then 11100 = 28 ('4'), "74".
     */
    private static String base32(byte[] data) {
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            // Older high bits overflow out of the int as it keeps shifting, but only the low
            // "bits" bits are ever read.
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    /**
     * The output size is floor(length * 5 / 8) bytes, 20 for a 32-character secret; lower case is
     * accepted, characters outside the alphabet are skipped, and fewer than eight bits left at the
     * end are dropped.
     */
    private static byte[] unbase32(String text) {
        ByteBuffer out = ByteBuffer.allocate(text.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : text.toUpperCase(Locale.ROOT).toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
