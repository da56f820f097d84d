/*
 * Hashes new passwords with Argon2id and checks a password against a stored record, choosing the
 * check from the algorithm tag that the caller passes to verify. Each check returns a
 * PasswordVerification of (match, rehash). The rehash flag is set only on a match with
 * settings.automaticRehash() enabled, and the Argon2id check also asks the library whether the
 * stored parameters differ from the settings. Separators, markers, parameter keys, labels,
 * algorithm names and error messages come from small static accessors. On first use, each accessor
 * runs decodeBootstrap through a method handle and caches the resulting constant call site in a
 * static atomic array that every instance shares. Instances hold only the settings and one Argon2
 * object, and all other state is static.
 */
package hashing;

import algorithm.HashAlgorithm;

import secret.SecretChars;

import result.HashResult;

import api.PasswordHasher;

import verification.PasswordVerification;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import de.mkammerer.argon2.Argon2;
import de.mkammerer.argon2.Argon2Factory;
import at.favre.lib.crypto.bcrypt.BCrypt;

/**
 * Default {@link PasswordHasher} implementation. New records are always hashed with Argon2id
 * using the configured memory, iteration and parallelism settings.
 *
 * <p>Verification also accepts BCrypt, PBKDF2 and several legacy digest formats. Outside of
 * Argon2id, a successful verification reports {@code needsRehash=true} whenever automatic
 * rehashing is enabled, so the stored record can be moved to the current Argon2id format.
 */
public final class DefaultPasswordHasher implements PasswordHasher {

    /**
     * Read on every hash and verify call; the constructor rejects any settings whose algorithm is
     * not ARGON2ID, so hash never needs to branch on the algorithm.
     */
    private final HashingSettings settings;
    /**
     * One Argon2id engine per hasher, used both to create records in hash and to check them in
     * verifyArgon2.
     */
    private final Argon2 argon2;

    /**
     * The secure random argument is accepted but not stored; salts for new records come from the
     * Argon2 library itself.
     */
    public DefaultPasswordHasher(HashingSettings settings, SecureRandom secureRandom) {
        this.settings = settings;
        this.argon2 = Argon2Factory.create(Argon2Factory.Argon2Types.ARGON2id);
        // The Argon2 object is created before this check, so a rejected configuration still builds
        // it; the message text comes from the cached accessor in cell 0.
        if (settings.algorithm() != HashAlgorithm.ARGON2ID) {
            throw new IllegalArgumentException(unsupportedAlgorithmMessage());
        }
    }

    @Override
    public HashResult hash(char[] password) {
        // Built from the same three settings passed to argon2.hash, so the stored description
        // matches the record; with memory 65536, iterations 3 and parallelism 1 it is
        // memoryLabel() + "65536" + iterationsLabel() + "3" + parallelismLabel() + "1".
        String parameters = describeParams(settings.memoryKiB(), settings.iterations(), settings.parallelism());
        // The library takes iterations, memory in KiB, then parallelism, which is a different
        // order from describeParams; swapping two ints here would still compile but produce
        // records with the wrong cost.
        String storedHash = argon2.hash(settings.iterations(), settings.memoryKiB(), settings.parallelism(), password);
        return new HashResult(storedHash, HashAlgorithm.ARGON2ID, parameters);
    }

    @Override
    public PasswordVerification verify(char[] password, String storedHash, HashAlgorithm alg, String params) {
        // The switch expression must cover every HashAlgorithm constant to compile, and a null alg
        // throws NullPointerException before any branch runs; SHA512 and SHA512_LEGACY share one
        // parser that accepts both the salted and the unsalted layout.
        return switch (alg) {
            case ARGON2ID -> verifyArgon2(password, storedHash);
            case BCRYPT -> verifyBcrypt(password, storedHash);
            case PBKDF2 -> verifyPbkdf2(password, storedHash, params);
            case AUTHME_LEGACY -> verifyAuthMeLegacy(password, storedHash);
            case NLOGIN_LEGACY -> verifyNLoginLegacy(password, storedHash);
            case SHA256_LEGACY -> verifySha256Legacy(password, storedHash);
            case SHA512, SHA512_LEGACY -> verifySha512(password, storedHash);
        };
    }

    private PasswordVerification verifyArgon2(char[] password, String storedHash) {
        try {
            boolean ok = argon2.verify(storedHash, password);
            // Short-circuiting means needsRehash is only consulted after a successful match with
            // rehashing enabled; it compares the parameters encoded in the stored hash with the
            // current settings, so a record made with 3 iterations reports rehash=true once
            // settings ask for 4.
            boolean rehash = ok && settings.automaticRehash()
                && argon2.needsRehash(storedHash, settings.iterations(), settings.memoryKiB(), settings.parallelism());
            return new PasswordVerification(ok, rehash);
        } catch (RuntimeException e) {
            return new PasswordVerification(false, false);
        }
    }

    private PasswordVerification verifyBcrypt(char[] password, String storedHash) {
        BCrypt.Result result = BCrypt.verifyer().verify(password, storedHash);
        // BCrypt records get the rehash flag on every match when rehashing is on, because new
        // records are never written in this format.
        return new PasswordVerification(result.verified, result.verified && settings.automaticRehash());
    }

    private PasswordVerification verifyPbkdf2(char[] password, String storedHash, String params) {
        try {
            // String.split treats the separator as a regular expression; field 0 is not read,
            // field 1 holds the salt and field 2 the expected key, both in URL-safe Base64.
            var fields = storedHash.split(pbkdf2Separator());
            // Fewer than three fields means there is no key to compare, so the record counts as a
            // mismatch instead of throwing on the array access below.
            if (fields.length < 3) return new PasswordVerification(false, false);
            // Cost and length come from the separate params string rather than the record; a
            // missing or unparsable value falls back to 120000 iterations and a 32-byte key.
            int iterations = parseParam(params, iterationsKey(), 120_000);
            int keyLen = parseParam(params, keyLengthKey(), 32);
            byte[] salt = Base64.getUrlDecoder().decode(fields[1]);
            byte[] expected = Base64.getUrlDecoder().decode(fields[2]);
            // The requested length is in bytes; pbkdf2Derive turns it into bits, so the default 32
            // becomes a 256-bit derived key.
            byte[] actual = pbkdf2Derive(password, salt, iterations, keyLen);
            // MessageDigest.isEqual also returns false when the lengths differ, so a keyLength
            // param of 64 against a 32-byte stored key fails instead of comparing a prefix.
            boolean ok = MessageDigest.isEqual(expected, actual);
            // The decoded salt, stored key and derived key are zero-filled once the result is
            // known; the boolean result is all that leaves the method.
            Arrays.fill(salt, (byte) 0);
            Arrays.fill(expected, (byte) 0);
            Arrays.fill(actual, (byte) 0);
            return new PasswordVerification(ok, ok && settings.automaticRehash());
        } catch (RuntimeException e) {
            return new PasswordVerification(false, false);
        }
    }

    private PasswordVerification verifyAuthMeLegacy(char[] password, String storedHash) {
        // A salted record has at least four fields: field 0 is ignored, field 1 must equal the
        // marker ignoring case, field 2 is the salt and field 3 is the expected hex digest.
        var parts = storedHash.split(authMeSeparator());
        if (parts.length < 4 || !authMeMarker().equalsIgnoreCase(parts[1])) {
            // Not in the salted layout: compare as an unsalted digest
            return verifySha256Legacy(password, storedHash);
        }
        String salt = parts[2];
        String expected = parts[3];
        // Two rounds: the password's hex digest is computed first, then the salt is appended as
        // text and that whole string is hashed again with sha256Hex.
        String intermediate = unsaltedDigest(password);
        // equalsIgnoreCase lets stored digests written in uppercase hex match the lowercase output
        // of HexFormat.
        boolean ok = expected.equalsIgnoreCase(sha256Hex(intermediate + salt));
        return new PasswordVerification(ok, ok && settings.automaticRehash());
    }

    private PasswordVerification verifyNLoginLegacy(char[] password, String storedHash) {
        // Same four-field layout as the AuthMe check, but the salt is hashed directly before the
        // password bytes in a single digest.
        var parts = storedHash.split(nLoginSeparator());
        if (parts.length < 4 || !nLoginMarker().equalsIgnoreCase(parts[1])) {
            return verifySha256Legacy(password, storedHash);
        }
        String salt = parts[2];
        boolean ok = parts[3].equalsIgnoreCase(saltedDigest(salt, password));
        return new PasswordVerification(ok, ok && settings.automaticRehash());
    }

    private PasswordVerification verifySha256Legacy(char[] password, String storedHash) {
        // The whole stored string must be the hex digest of the password; any salt, prefix or
        // whitespace in the record makes this fail.
        boolean ok = storedHash.equalsIgnoreCase(unsaltedDigest(password));
        return new PasswordVerification(ok, ok && settings.automaticRehash());
    }

    private PasswordVerification verifySha512(char[] password, String storedHash) {
        var parts = storedHash.split(sha512Separator());
        // Either marker selects the salted layout with the salt in field 2 and the digest in field
        // 3; anything else is treated as a bare hex digest of the password.
        if (parts.length >= 4 && (sha512Marker().equalsIgnoreCase(parts[1]) || sha512AltMarker().equalsIgnoreCase(parts[1]))) {
            String salt = parts[2];
            boolean ok = parts[3].equalsIgnoreCase(saltedDigestSha512(salt, password));
            return new PasswordVerification(ok, ok && settings.automaticRehash());
        }
        boolean ok = storedHash.equalsIgnoreCase(unsaltedDigestSha512(password));
        return new PasswordVerification(ok, ok && settings.automaticRehash());
    }

    private static byte[] pbkdf2Derive(char[] password, byte[] salt, int iterations, int keyLengthBytes) {
        try {
            // The key length is given in bits, hence the multiplication; a keyLengthBytes above
            // 268435455 would overflow int.
            var spec = new PBEKeySpec(password, salt, iterations, keyLengthBytes * 8);
            try {
                // The algorithm name comes from the cached accessor, so an unknown name surfaces
                // as NoSuchAlgorithmException and is wrapped below.
                return SecretKeyFactory.getInstance(pbkdf2Algorithm()).generateSecret(spec).getEncoded();
            } finally {
                // PBEKeySpec keeps its own copy of the password; clearing it in finally wipes that
                // copy even when factory lookup or derivation fails.
                spec.clearPassword();
            }
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become an unchecked IllegalStateException, which
            // verifyPbkdf2 catches and turns into a mismatch.
            throw new IllegalStateException(pbkdf2FailureMessage(), e);
        }
    }

    private static String sha256Hex(String input) {
        try {
            var md = MessageDigest.getInstance(sha256HexAlgorithm());
            // The text is encoded as UTF-8 and each digest byte becomes two lowercase hex
            // characters.
            return HexFormat.of().formatHex(md.digest(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(sha256HexFailureMessage(), e);
        }
    }

    private static String unsaltedDigest(char[] password) {
        // The try-with-resources block closes the password byte holder on every exit, including
        // when getInstance throws.
        try (var bytes = SecretChars.from(password)) {
            var md = MessageDigest.getInstance(unsaltedDigestAlgorithm());
            return HexFormat.of().formatHex(md.digest(bytes.value()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(unsaltedDigestFailureMessage(), e);
        }
    }

    private static String saltedDigest(String salt, char[] password) {
        try (var bytes = SecretChars.from(password)) {
            var md = MessageDigest.getInstance(saltedDigestAlgorithm());
            // The salt's UTF-8 bytes are fed first and the password bytes second, so the digest
            // covers salt followed by password; reversing the order changes every hash.
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest(bytes.value()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(saltedDigestFailureMessage(), e);
        }
    }

    private static String unsaltedDigestSha512(char[] password) {
        try (var bytes = SecretChars.from(password)) {
            var md = MessageDigest.getInstance(unsaltedSha512Algorithm());
            return HexFormat.of().formatHex(md.digest(bytes.value()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(unsaltedSha512FailureMessage(), e);
        }
    }

    private static String saltedDigestSha512(String salt, char[] password) {
        try (var bytes = SecretChars.from(password)) {
            var md = MessageDigest.getInstance(saltedSha512Algorithm());
            // The same salt-then-password order as saltedDigest, but with the algorithm named by
            // saltedSha512Algorithm().
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest(bytes.value()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(saltedSha512FailureMessage(), e);
        }
    }

    private static String describeParams(int memory, int iterations, int parallelism) {
        // Concatenates each label directly before its number with no extra separators; only the
        // label strings decide how the parts can be told apart.
        return memoryLabel() + memory + iterationsLabel() + iterations + parallelismLabel() + parallelism;
    }

    // Reads an integer setting from the stored parameter string, falling back to the default.
    private static int parseParam(String params, String key, int defaultValue) {
        // A record stored without a params string gets every default.
        if (params == null) return defaultValue;
        // The separators are used as regular expressions by split; the first token whose key
        // matches decides the result, and later tokens with the same key are ignored.
        for (String token : params.split(paramSeparator())) {
            // A limit of 2 splits only at the first key/value separator, so a value that itself
            // contains the separator stays whole and then fails to parse.
            var kv = token.split(keyValueSeparator(), 2);
            // Keys are trimmed and compared ignoring case, and tokens without a separator are
            // skipped.
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key)) {
                try {
                    // Locale.ROOT keeps lowercasing independent of the default locale; a value
                    // like "99999999999" overflows int and goes to the catch.
                    return Integer.parseInt(kv[1].trim().toLowerCase(Locale.ROOT));
                } catch (NumberFormatException e) {
                    // A bad value for the matching key returns the default at once instead of
                    // searching the remaining tokens.
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    private static int startTime = (int) System.nanoTime();
    /**
     * Mixed with the class's fully qualified name hash, so renaming or moving the class changes
     * this value and with it every decoded constant.
     */
    private static int key = 6078 + 17601 ^ 0x9955711 ^ DefaultPasswordHasher.class.getName().hashCode();

    // Bootstrap that decodes an encoded string constant into a constant call site.
    private static CallSite decodeBootstrap(MethodHandles.Lookup l, String n, MethodType t, String e, int xt, int sx, int kx) {
        // Works on a copy of the encoded characters, so the argument string is left unchanged.
        char[] chars = e.toCharArray();
        // The mask depends on the encoded length, so the same text at a different length would
        // need different encoded characters.
        int length = chars.length; int mask = length * kx;
        // Each char is XORed with key, index times xt, index shifted right by sx, and the mask;
        // the compound assignment narrows back to char, so only the low 16 bits count. At index 0
        // both index terms are 0 and only key and mask apply.
        for (int i = 0; i < length; i++) chars[i] ^= (int) key ^ i * xt ^ i >> sx ^ mask;
        String decoded = new String(chars);
        // The call site's target takes no arguments and returns String, which is the type that
        // Linkage.site checks against stringType().
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Every string accessor below follows this pattern with its own cell: link once, cache the
     * call site or the LinkageError, then invoke the target.
     */
    private static String unsupportedAlgorithmMessage() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site runs decodeBootstrap with the lookup, an empty name, the ()String
                // type, the encoded text and three ints; any failure other than an Error reaches
                // this catch as a BootstrapMethodError.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 1, 27), null);
            } catch (LinkageError error) {
                // A failed link is cached, so every later call rethrows the same error instead of
                // retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The (String) cast is needed so that invokeExact's call type is ()String; without it
            // the type would be ()Object and the call would throw WrongMethodTypeException.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchanged and without wrapping; the throw keyword lets
            // the compiler see that the method ends here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle to decodeBootstrap, which every string accessor needs before it can
     * link its own cell.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The lookup belongs to this class, so it can see the private bootstrap method;
                // the type must match its signature exactly.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(DefaultPasswordHasher.class, "decodeBootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures such as a missing method are converted into the matching
                // LinkageError so that the cached error can be rethrown by get.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must list the parameters of decodeBootstrap in order, with CallSite as the return type;
     * changing either side alone makes findStatic fail.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The ()String type that each decoded call site must have, and the type that the invokeExact
     * calls expect.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Regex used by verifyPbkdf2 to split the stored record into fields; cell 2.
     */
    private static String pbkdf2Separator() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 8, 3, 5), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Key looked up in the params string for the PBKDF2 iteration count; cell 3.
     */
    private static String iterationsKey() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 5, 2), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Key looked up in the params string for the PBKDF2 key length in bytes; cell 4.
     */
    private static String keyLengthKey() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 12, 5, 26), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Regex that splits an AuthMe-style record into fields; cell 5.
     */
    private static String authMeSeparator() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2, 1, 1), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Value that field 1 must equal, ignoring case, for the salted AuthMe layout; cell 6.
     */
    private static String authMeMarker() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 1, 1, 17), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Regex that splits an nLogin-style record into fields; cell 7.
     */
    private static String nLoginSeparator() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3, 5, 25), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Value that field 1 must equal, ignoring case, for the salted nLogin layout; cell 8.
     */
    private static String nLoginMarker() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 14, 4, 2), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Regex that splits a record checked by verifySha512; cell 9.
     */
    private static String sha512Separator() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 4, 1), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First accepted marker for the salted layout in verifySha512; cell 10.
     */
    private static String sha512Marker() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 2, 4), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Second accepted marker for the same salted layout; cell 11.
     */
    private static String sha512AltMarker() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2, 6, 17), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Name passed to SecretKeyFactory.getInstance for PBKDF2 derivation; cell 12.
     */
    private static String pbkdf2Algorithm() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7, 3, 20), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message of the IllegalStateException thrown when PBKDF2 derivation fails; cell 13.
     */
    private static String pbkdf2FailureMessage() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 12, 1, 2), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Name passed to MessageDigest.getInstance by sha256Hex; cell 14.
     */
    private static String sha256HexAlgorithm() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 3, 27), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message used when sha256Hex cannot get or use its digest; cell 15.
     */
    private static String sha256HexFailureMessage() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 6, 1, 28), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Digest name used by unsaltedDigest, which the AuthMe, nLogin and plain-digest checks all
     * reach; cell 16.
     */
    private static String unsaltedDigestAlgorithm() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9, 4, 26), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message used when unsaltedDigest fails; cell 17.
     */
    private static String unsaltedDigestFailureMessage() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 4, 6, 24), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Digest name used by saltedDigest for the nLogin layout; cell 18.
     */
    private static String saltedDigestAlgorithm() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 6, 5, 23), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message used when saltedDigest fails; cell 19.
     */
    private static String saltedDigestFailureMessage() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2, 3, 13), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Digest name for the unsalted branch of verifySha512; cell 20.
     */
    private static String unsaltedSha512Algorithm() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 13, 5, 7), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message used when unsaltedDigestSha512 fails; cell 21.
     */
    private static String unsaltedSha512FailureMessage() {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9, 2, 23), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Digest name for the salted branch of verifySha512; cell 22.
     */
    private static String saltedSha512Algorithm() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 12, 2, 10), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Message used when saltedDigestSha512 fails; cell 23.
     */
    private static String saltedSha512FailureMessage() {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 11, 1, 20), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Label placed before the parallelism value in describeParams; cell 24.
     */
    private static String parallelismLabel() {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3, 2, 28), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Label placed before the iteration count in describeParams; cell 25.
     */
    private static String iterationsLabel() {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9, 3, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Label that starts the describeParams string, before the memory value; cell 26.
     */
    private static String memoryLabel() {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3, 2, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Regex that splits the params string into tokens in parseParam; cell 27.
     */
    private static String paramSeparator() {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7, 4, 1), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Regex that splits each params token into key and value; cell 28, the last index the array
     * can hold.
     */
    private static String keyValueSeparator() {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 12, 2, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily links and caches the call sites of the encoded string constants.
    private static final class Linkage {

        /**
         * Indexes 0 to 28 are each claimed by exactly one accessor above; adding another accessor
         * requires a new index and a larger array, and two accessors sharing an index would return
         * each other's constant.
         */
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<>(29);

        /**
         * The linked object, a CallSite or a MethodHandle depending on the cell; null when linking
         * failed.
         */
        final Object value;
        /**
         * Non-null only for a failed link; get throws it on every access.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when two threads link the same cell at once,
         * the first stored entry wins and both callers continue with it.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached linkage failure, otherwise returns the linked object, which callers
         * cast to the type their cell holds.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(
                MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are passed in order, so arguments[2] must be the MethodType that
                // the bootstrap receives.
                Object made = bootstrap.invokeWithArguments(
                        arguments);
                // The instanceof and type checks throw inside the try, so their exceptions are
                // wrapped in BootstrapMethodError by the catch below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested ()String type exactly, which protects
                // the later invokeExact from a mismatched handle.
                if (!((CallSite) made).getTarget()
                        .type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(
                MethodHandle bootstrap, Object... arguments) {
            try {
                // Accepts only handles whose first parameter is a Lookup and that take at least
                // two arguments; anything else fails before the bootstrap is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type()
                        .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                // Runs the bootstrap, then passes its result through an identity handle for the
                // class in arguments[2]; invoke adapts the types, so a result of another class
                // throws ClassCastException, which is wrapped below.
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(
                                arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static LinkageError failure(
                ReflectiveOperationException failure) {
            // A LinkageError cause is returned as is, so the original error reaches callers
            // unchanged.
            if (failure.getCause()
                    instanceof LinkageError link) {
                return link;
            }

            // The default for reflective failures that match none of the three checks below; those
            // exception types are disjoint, so at most one check replaces it.
            IncompatibleClassChangeError result =
                    new IncompatibleClassChangeError(
                            failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                result = new IllegalAccessError(
                        failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(
                        failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(
                        failure.getMessage());
            }
            // The cause chain starts at the reflective exception's own cause when it has one,
            // otherwise at the exception itself; for example, a NoSuchMethodException without a
            // cause becomes a NoSuchMethodError caused by it.
            result.initCause(failure.getCause() == null
                    ? failure : failure.getCause());
            return result;
        }

        /**
         * Declared to return RuntimeException only so callers can write throw in front of the
         * call; it never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(
                Throwable t) throws T {
            // The unchecked cast is erased, so a checked Throwable leaves the method without being
            // wrapped and without a throws clause at the call site.
            throw (T) t;
        }
    }
}
