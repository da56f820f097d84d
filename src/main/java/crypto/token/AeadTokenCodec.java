/*
 * Turns byte payloads into text tokens and back with an authenticated GCM cipher, and builds each
 * string it needs at run time. encrypt draws a random nonce, registers it with the NonceTracker,
 * seals the payload under the current key with scope and label as associated data, and serialize
 * writes the version, key id and Base64url parts. decrypt runs parseToken, picks the key named in
 * the token and lets the cipher check the tag. Every literal, including messages, separators and
 * cipher names, comes from an accessor that unscrambles it through the bootstrap method a and
 * caches the result in a shared LinkageCell slot, so only the first call per slot does that work.
 */
package crypto.token;

import errors.CryptoException;

import model.SealedToken;

import nonce.NonceTracker;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Seals payloads into versioned text tokens with an AEAD cipher; scope and label are
// bound as associated data, so a token sealed in one context cannot be opened in another.
public final class AeadTokenCodec {
    /**
     * Written as the first token field; parseToken refuses any other value, so raising it makes
     * every earlier token unreadable.
     */
    private static final int VERSION = 1;
    /**
     * Twelve random bytes go straight into GCMParameterSpec; decrypt uses whatever nonce length
     * the token carries.
     */
    private static final int NONCE_LENGTH = 12;
    private static final int GCM_TAG_BITS = 128;
    /**
     * Equals GCM_TAG_BITS / 8; encrypt cuts exactly this many bytes off the cipher output, so the
     * two constants must change together.
     */
    private static final int TAG_LENGTH = 16;

    private final SecureRandom random;
    private final String keyId;
    /**
     * Key bytes by key id; encrypt always uses the entry for keyId, while decrypt uses whichever
     * id the token names, so other keys kept here still open their own tokens.
     */
    private final Map<String, byte[]> keys;
    private final NonceTracker nonceTracker;

    /**
     * The null-check messages are built before each check runs, so even a valid call links those
     * string cells. Map.copyOf throws NullPointerException for a null map or any null key or
     * value, and the final check ensures that encrypt's keys.get(keyId) is never null.
     */
    public AeadTokenCodec(SecureRandom random, String keyId, Map<String, byte[]> keys, NonceTracker nonceTracker) {
        this.random = Objects.requireNonNull(random, nullRandomMessage());
        this.keyId = Objects.requireNonNull(keyId, nullKeyIdMessage());
        this.keys = Map.copyOf(keys);
        this.nonceTracker = Objects.requireNonNull(nonceTracker, nullNonceTrackerMessage());
        if (!this.keys.containsKey(keyId)) {
            throw new CryptoException(unknownKeyIdMessage());
        }
    }

    public String encrypt(String scope, String label, byte[] plaintext) {
        byte[] nonce = new byte[NONCE_LENGTH];
        random.nextBytes(nonce);
        // Registered before any cipher work, so an exception from the tracker ends the call before
        // anything is sealed.
        nonceTracker.register(keyId, nonce);

        byte[] key = keys.get(keyId);
        byte[] aad = buildAad(scope, label);
        try {
            Cipher cipher = Cipher.getInstance(encryptTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, keyAlgorithm()),
                    new GCMParameterSpec(GCM_TAG_BITS, nonce));
            cipher.updateAAD(aad);
            // The JCE GCM cipher returns ciphertext followed by the tag; for a 5-byte plaintext
            // that is 21 bytes, split below into ciphertext [0,5) and tag [5,21). An empty
            // plaintext yields only the 16 tag bytes.
            byte[] cipherAndTag = cipher.doFinal(plaintext);
            byte[] ciphertext = Arrays.copyOf(cipherAndTag, cipherAndTag.length - TAG_LENGTH);
            byte[] tag = Arrays.copyOfRange(cipherAndTag, cipherAndTag.length - TAG_LENGTH, cipherAndTag.length);
            return serialize(new SealedToken(VERSION, keyId, nonce, ciphertext, tag));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(encryptFailureMessage(), e);
        }
    }

    /**
     * The key comes from the token's own key id, not from keyId, and the nonce tracker is not
     * consulted on this path.
     */
    public byte[] decrypt(String scope, String label, String token) {
        SealedToken sealed = parseToken(token);
        byte[] key = keys.get(sealed.keyId());
        if (key == null) {
            throw new CryptoException(missingKeyMessage());
        }
        byte[] aad = buildAad(scope, label);
        try {
            Cipher cipher = Cipher.getInstance(decryptTransformation());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, decryptKeyAlgorithm()),
                    new GCMParameterSpec(GCM_TAG_BITS, sealed.nonce()));
            cipher.updateAAD(aad);
            // Ciphertext and tag are joined again because GCM decryption expects the tag at the
            // end. A wrong key, scope or label, or any altered byte, makes doFinal throw
            // AEADBadTagException, which the catch turns into CryptoException, so no unverified
            // plaintext is returned.
            return cipher.doFinal(ByteBuffer.allocate(sealed.ciphertext().length + sealed.tag().length)
                    .put(sealed.ciphertext())
                    .put(sealed.tag())
                    .array());
        } catch (GeneralSecurityException e) {
            throw new CryptoException(decryptFailureMessage(), e);
        }
    }

    /**
     * Parses the whole token, so a malformed or wrong-version token throws instead of returning
     * false.
     */
    public boolean isOwnToken(String token) {
        return parseToken(token).keyId().equals(keyId);
    }

    private static byte[] buildAad(String scope, String label) {
        // Scope and label become the associated data, so decrypt must be given the same pair that
        // encrypt used. Each is written as its length (-1 for null) and its UTF-8 bytes, so no two
        // pairs give the same bytes, whatever characters they hold.
        byte[] scopeBytes = scope == null ? new byte[0] : scope.getBytes(StandardCharsets.UTF_8);
        byte[] separatorBytes = scopeLabelSeparator().getBytes(StandardCharsets.UTF_8);
        byte[] labelBytes = label == null ? new byte[0] : label.getBytes(StandardCharsets.UTF_8);
        // The 8 extra bytes are the two int lengths. Example: scope "ab" and label null give 4
        // bytes holding 2, the bytes of "ab", the separator bytes, then 4 bytes holding -1 and
        // nothing after.
        return ByteBuffer.allocate(8 + scopeBytes.length + separatorBytes.length + labelBytes.length)
                .putInt(scope == null ? -1 : scopeBytes.length).put(scopeBytes).put(separatorBytes)
                .putInt(label == null ? -1 : labelBytes.length).put(labelBytes).array();
    }

    /**
     * The key id is written as plain text, while nonce, ciphertext and tag use URL-safe Base64
     * without padding, which parseToken's URL decoder accepts.
     */
    private static String serialize(SealedToken sealed) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return sealed.version() + separatorBeforeKeyId() + sealed.keyId() + separatorBeforeNonce()
                + encoder.encodeToString(sealed.nonce()) + separatorBeforeCiphertext()
                + encoder.encodeToString(sealed.ciphertext()) + separatorBeforeTag()
                + encoder.encodeToString(sealed.tag());
    }

    private static SealedToken parseToken(String token) {
        // With a limit of 5 the last field keeps everything after the fourth match; fewer than
        // four matches give under five parts and a CryptoException. A null token fails here with
        // NullPointerException.
        String[] parts = token.split(tokenSplitRegex(), 5);
        if (parts.length != 5) {
            throw new CryptoException(malformedTokenMessage());
        }
        // A non-numeric first field makes parseInt throw NumberFormatException rather than
        // CryptoException, and invalid Base64 below makes the decoder throw
        // IllegalArgumentException.
        int version = Integer.parseInt(parts[0]);
        if (version != VERSION) {
            throw new CryptoException(unsupportedVersionMessage());
        }
        Base64.Decoder decoder = Base64.getUrlDecoder();
        return new SealedToken(
                version,
                parts[1],
                decoder.decode(parts[2]),
                decoder.decode(parts[3]),
                decoder.decode(parts[4])
        );
    }

    private static int startNanos = (int) System.nanoTime();
    /**
     * + binds tighter than ^, so this is 30607 ^ 0x5ac857c2 ^ the class-name hash. Because the
     * class name feeds in, renaming or moving the class changes every value that a produces.
     */
    private static int xorKey = 22452 + 8155 ^ 0x5ac857c2
            ^ AeadTokenCodec.class.getName().hashCode();

    private static CallSite a(MethodHandles.Lookup lookup, String name,
                              MethodType type,
                              String scrambledStr,
                              int stride, int shift1, int xorExtra) {
        // Unscrambles the constant once and binds it to a constant call site.
        char[] chars = scrambledStr.toCharArray();
        int len = chars.length;
        int mask = len * xorExtra;
        for (int i = 0; i < len; i++) {
            // Example: the first accessor passes a 6-char string with stride 5, shift 6 and
            // xorExtra 2, so mask is 12 and char i is XORed with xorKey ^ 5i ^ (i >> 6) ^ 12; the
            // compound ^= keeps only the low 16 bits.
            chars[i] ^= (xorKey ^ (i * stride) ^ (i >> shift1) ^ mask);
        }
        String decoded = new String(chars);
        // The site's target takes no arguments and always returns the same String, which is the
        // type LinkageCell.site checks against constantType().
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Slot 1 holds the handle to a, and findStatic needs bootstrapType() to match a's parameter
     * list exactly, so changing either one alone makes this lookup fail. A failure is stored as a
     * LinkageError and thrown again by cell.get() on every later call, with no retry.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell cell = LinkageCell.cells.get(1);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(AeadTokenCodec.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException exception) {
                cell = LinkageCell.keep(1, null, LinkageCell.failure(exception));
            } catch (LinkageError error) {
                cell = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Mirrors a's signature: lookup, name, type, the scrambled string and three int parameters,
     * returning CallSite.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Type of each constant target: no arguments and a String result.
     */
    private static MethodType constantType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    // Each accessor below links its constant once through the bootstrap method and caches it in its own cell.

    private static String nullRandomMessage() {
        // Slot 0. The arguments after constantType() are the scrambled text, stride, shift and
        // extra factor handed to a. A LinkageError from linking is cached, so every later call
        // rethrows it.
        LinkageCell cell = LinkageCell.cells.get(0);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(0,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7ca5\u7cb3\u7cb3\u7cbc\u7cac\u7ca3", 5, 6, 2), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call type ()String, which the (String) cast supplies; without
            // the cast it would raise WrongMethodTypeException. Anything thrown is rethrown
            // unchanged by pass.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String nullKeyIdMessage() {
        // Slot 2; message for the constructor's null keyId check.
        LinkageCell cell = LinkageCell.cells.get(2);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(2,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7c5d\u7c57\u7c58\u7c4d\u7c6b\u7c70\u7c46\u7c60\u7c07\u7c3f\u7c0a", 8, 2, 21), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String nullNonceTrackerMessage() {
        // Slot 3; message for the constructor's null tracker check.
        LinkageCell cell = LinkageCell.cells.get(3);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(3,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7cd5\u7cd7\u7cd3\u7cd1\u7cd2\u7ce6\u7ccc\u7cde\u7ccf\u7cc1\u7cdc\u7cdd\u7cea\u7cfd\u7ce3\u7cf2",
                        3, 6, 6), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String unknownKeyIdMessage() {
        // Slot 4; message used when keyId has no entry in the key map.
        LinkageCell cell = LinkageCell.cells.get(4);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(4,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7e8e\u7ea7\u7ead\u7e87\u7e95\u7e9d\u7ead\u7ee7\u7ef9\u7ecf\u7ed3\u7ecf\u7e3b\u7e34\u7e3c\u7e05\u7e10\u7e55\u7e63\u7e7a\u7e6b\u7e09\u7e55\u7e40\u7fe6\u7fb3\u7fbf\u7f93\u7fda\u7f90\u7ff2\u7ffa\u7fc4\u7fca\u7fda\u7f2e\u7f2d\u7f3f",
                        11, 4, 14), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String encryptTransformation() {
        // Slot 5; passed to Cipher.getInstance in encrypt. It has to name a cipher that accepts
        // GCMParameterSpec, since encrypt passes one and splits off a 16-byte tag.
        LinkageCell cell = LinkageCell.cells.get(5);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(5,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7d77\u7d70\u7d63\u7d10\u7d7d\u7d7a\u7d69\u7d0c\u7d60\u7d42\u7d78\u7d76\u7d76\u7d75\u7d75\u7d75\u7d60",
                        3, 4, 29), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String keyAlgorithm() {
        // Slot 6; algorithm for encrypt's SecretKeySpec. decrypt reads its own name from slot 10,
        // and the two must agree for tokens to open.
        LinkageCell cell = LinkageCell.cells.get(6);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(6,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7cd8\u7cdb\u7cc4", 7, 2, 22),
                        null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String encryptFailureMessage() {
        // Slot 7; message wrapped around cipher failures in encrypt.
        LinkageCell cell = LinkageCell.cells.get(7);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(7,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7dcc\u7dfe\u7dea\u7de0\u7dd1\u7dd1\u7d8f\u7dd2\u7dbe\u7de8\u7da6\u7d94\u7d96\u7d9e\u7d9e\u7d6e\u7d7c\u7d21\u7d4c\u7d52\u7d40\u7d50\u7d3b",
                        9, 4, 14), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String missingKeyMessage() {
        // Slot 8; message used when a token names a key id that is not in the map.
        LinkageCell cell = LinkageCell.cells.get(8);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(8,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7e5b\u7e64\u7e6d\u7e6c\u7e70\u7e6c\u7e79\u7e33\u7e49\u7e46\u7e47\u7e52\u7e44\u7e49\u7e41\u7e58\u7e25\u7e20\u7e62\u7e2d\u7e3e\u7e26\u7e73\u7e3e\u7e0c",
                        4, 2, 29), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String decryptTransformation() {
        // Slot 9; decrypt's transformation, which must match encrypt's from slot 5 for the tag
        // check to pass.
        LinkageCell cell = LinkageCell.cells.get(9);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(9,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7cfc\u7cf4\u7cf6\u7cb6\u7cca\u7cc2\u7cb8\u7cc6\u7c93\u7cbe\u7c95\u7c58\u7c49\u7c45\u7c7c\u7c67\u7c1b",
                        12, 4, 6), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String decryptKeyAlgorithm() {
        LinkageCell cell = LinkageCell.cells.get(10);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(10,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7c8f\u7c8c\u7c92", 7, 1, 7),
                        null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String decryptFailureMessage() {
        // Slot 11; message wrapped around cipher failures in decrypt, including tag mismatches.
        LinkageCell cell = LinkageCell.cells.get(11);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(11,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7cfd\u7cc4\u7ccd\u7ccc\u7ccd\u7cc6\u7c85\u7cd3\u7cd5\u7c98\u7cda\u7cd9\u7cd0\u7cc3\u7cce\u7cc5\u7cf8\u7cae\u7cfe\u7ceb\u7ce9\u7cf2\u7ce4",
                        2, 2, 5), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String scopeLabelSeparator() {
        // Slot 12; separator between scope and label in buildAad. Changing it changes the
        // associated data, so tokens sealed earlier could no longer be opened.
        LinkageCell cell = LinkageCell.cells.get(12);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(12,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7ce5", 5, 2, 4), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String separatorBeforeTag() {
        // Slot 13; written by serialize between ciphertext and tag.
        LinkageCell cell = LinkageCell.cells.get(13);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(13,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7ce0", 14, 3, 1), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String separatorBeforeCiphertext() {
        // Slot 14; written by serialize between nonce and ciphertext.
        LinkageCell cell = LinkageCell.cells.get(14);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(14,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7ce3", 13, 1, 2), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String separatorBeforeNonce() {
        // Slot 15; written by serialize between key id and nonce.
        LinkageCell cell = LinkageCell.cells.get(15);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(15,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7cfd", 8, 5, 28), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String separatorBeforeKeyId() {
        // Slot 16; written by serialize between version and key id.
        LinkageCell cell = LinkageCell.cells.get(16);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(16,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7cf0", 9, 5, 17), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String tokenSplitRegex() {
        // Slot 17; the regular expression parseToken splits on. It has to match every separator
        // from slots 13 to 16, or parsing yields the wrong parts.
        LinkageCell cell = LinkageCell.cells.get(17);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(17,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7ce6", 11, 3, 7), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String malformedTokenMessage() {
        // Slot 18; message for a token that does not split into five parts.
        LinkageCell cell = LinkageCell.cells.get(18);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(18,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7e42\u7e64\u7e7f\u7e69\u7e63\u7e67\u7e69\u7e2c\u7e66\u7e6c\u7e62\u7e72\u7e7e\u7e76\u7e71\u7e61\u7e7f\u7e3a\u7e6f\u7e79\u7e73\u7e6b\u7e78\u7e3c\u7e75\u7e7d\u7e63\u7e7d\u7e76\u7e62",
                        1, 6, 24), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    private static String unsupportedVersionMessage() {
        // Slot 19; message for a token whose version differs from VERSION.
        LinkageCell cell = LinkageCell.cells.get(19);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(19,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(),
                        "\u7ce7\u7cd9\u7ccb\u7cc8\u7cd6\u7cdb\u7cc3\u7ce3\u7cef\u7cfb\u7ce5\u7ca4\u7cea\u7c9c\u7c96\u7c8a\u7c99\u7c95\u7c9e\u7c8a\u7cb0\u7cf9\u7ca8\u7ca2\u7ca5\u7cb9\u7c56\u7c16\u7c4b\u7c45\u7c55\u7c59\u7c7f\u7c7c\u7c72",
                        5, 3, 3), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Holds either a linked value or the LinkageError from linking it. Slots 0 to 19 of cells each
     * belong to one accessor, so a new accessor needs a new index and a larger array.
     */
    private static final class LinkageCell {
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(20);

        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int index, Object value, LinkageError error) {
            // Only the first cell stored for an index survives; a thread that loses the race gets
            // the winner's cell back, so all callers see one outcome, success or error.
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Throwing the stored error makes a failed link fail the same way on every call.
                throw error;
            }
            return value;
        }

        /**
         * args goes to the bootstrap as lookup, name, type and the rest, so args[2] is the
         * expected target type; a result that is not a CallSite, or has another target type, is
         * rejected.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                // Errors pass through as they are; any other throwable becomes a
                // BootstrapMethodError, so callers only need to catch LinkageError.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, calls it, and
         * passes the result through an identity handle for the class in args[2], whose invoke
         * casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Example: a NoSuchMethodException from findStatic becomes a NoSuchMethodError with the
         * same message; if the exception already wraps a LinkageError, that error is returned as
         * it is.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
