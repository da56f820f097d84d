/*
 * Checks that a Base64 profile token was signed by a public key, which by default is read from a
 * classpath resource. It then pulls a name, an identifier and an optional timestamp out of the
 * decoded text with three regular expressions. Every string constant, including the patterns,
 * algorithm names, resource path and identifier separators, is stored encoded. resolve turns each
 * constant back into text on first use by building a constant call site with bootstrap method a,
 * then caches it in Linkage. The patterns are compiled once during class initialization, so
 * resolve and stringKey must already work when the static block runs.
 */
package auth2;

import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignedProfileVerifier {

    /**
     * Compiled once and shared by all instances; verifyToken creates fresh Matchers per call,
     * because a Matcher holds per-use state.
     */
    private static final Pattern uuidPattern;
    private static final Pattern namePattern;
    private static final Pattern timestampPattern;

    /**
     * Null when no key could be loaded; every verification then returns false or an empty Optional
     * without trying any algorithm.
     */
    private final PublicKey publicKey;

    private static int loadNanos;

    // XOR key for the encoded string constants; must be set before the patterns are compiled.
    private static int stringKey = 4244 + 31255 ^ 0x89691c05 ^ SignedProfileVerifier.class.getName().hashCode();

    static {
        loadNanos = (int) System.nanoTime();
        uuidPattern = Pattern.compile(uuidRegex());
        namePattern = Pattern.compile(nameRegex());
        timestampPattern = Pattern.compile(timestampRegex());
    }

    public SignedProfileVerifier() {
        // A missing or unparsable resource leaves the key null instead of throwing, so
        // construction always succeeds and isConfigured reports the outcome.
        this(loadPublicKey());
    }

    public SignedProfileVerifier(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isConfigured() {
        return publicKey != null;
    }

    public boolean verifySignature(byte[] contentBytes, byte[] signatureBytes) {
        if (publicKey == null || contentBytes == null || signatureBytes == null) {
            return false;
        }

        // A false result or any exception from the primary algorithm falls through to the
        // fallback, such as an unsupported name or an incompatible key. The method returns true if
        // either algorithm accepts the signature.
        try {
            Signature signature = Signature.getInstance(signatureAlgorithmPrimary());
            signature.initVerify(publicKey);
            signature.update(contentBytes);
            if (signature.verify(signatureBytes)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        try {
            Signature signature = Signature.getInstance(signatureAlgorithmFallback());
            signature.initVerify(publicKey);
            signature.update(contentBytes);
            return signature.verify(signatureBytes);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns a token only when the signature verifies, both required fields are found and the
     * name matches expectedName. Every other outcome, including Base64 or parse errors, is an
     * empty Optional.
     */
    public Optional<ProfileToken> verifyToken(String base64Value, String base64Signature, String expectedName) {
        if (publicKey == null || base64Value == null || base64Signature == null || expectedName == null) {
            return Optional.empty();
        }

        try {
            // The signature covers the Base64 text itself, not the decoded payload.
            byte[] valueBytes = base64Value.getBytes(StandardCharsets.UTF_8);
            // Malformed Base64 here throws IllegalArgumentException, which the catch below turns
            // into an empty result.
            byte[] signatureBytes = Base64.getDecoder().decode(base64Signature);

            if (!verifySignature(valueBytes, signatureBytes)) {
                return Optional.empty();
            }

            byte[] decodedValue = Base64.getDecoder().decode(base64Value);
            String payload = new String(decodedValue, StandardCharsets.UTF_8);

            Matcher nameMatcher = namePattern.matcher(payload);
            Matcher uuidMatcher = uuidPattern.matcher(payload);
            Matcher timeMatcher = timestampPattern.matcher(payload);

            if (!nameMatcher.find() || !uuidMatcher.find()) {
                return Optional.empty();
            }

            String name = nameMatcher.group(1);
            // Case is ignored, so a payload name of ABC matches an expectedName of abc.
            if (!name.equalsIgnoreCase(expectedName)) {
                return Optional.empty();
            }

            // Any text that parseUuid cannot split or parse makes it throw, and the catch maps
            // that to empty.
            UUID uuid = parseUuid(uuidMatcher.group(1));
            // A missing timestamp becomes 0; digits too large for a long make parseLong throw,
            // which also yields empty.
            long timestamp = timeMatcher.find() ? Long.parseLong(timeMatcher.group(1)) : 0L;

            return Optional.of(new ProfileToken(uuid, name, timestamp));
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /**
     * Reads the whole resource as an X.509 SubjectPublicKeyInfo encoding. A missing resource, a
     * read error or a bad encoding all return null, and try-with-resources closes the stream on
     * every path.
     */
    private static PublicKey loadPublicKey() {
        try (InputStream inputStream = SignedProfileVerifier.class.getResourceAsStream(resourcePath())) {
            if (inputStream == null) {
                return null;
            }
            byte[] encoded = inputStream.readAllBytes();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encoded);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm());
            return keyFactory.generatePublic(keySpec);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Splits the text at offsets 8, 12, 16 and 20 and joins the five pieces with the decoded
     * separators before UUID.fromString parses the result. For 32 characters the pieces have
     * lengths 8, 4, 4, 4 and 12. Input shorter than 20 characters throws
     * StringIndexOutOfBoundsException.
     */
    private static UUID parseUuid(String raw) {
        String part1 = raw.substring(0, 8);
        String part2 = raw.substring(8, 12);
        String part3 = raw.substring(12, 16);
        String part4 = raw.substring(16, 20);
        String part5 = raw.substring(20);

        String uuidString = part1 + separatorAt8()
                + part2 + separatorAt12()
                + part3 + separatorAt16()
                + part4 + separatorAt20()
                + part5;

        return UUID.fromString(uuidString);
    }

    public record ProfileToken(UUID mojangUuid, String profileName, long timestamp) {
        private static int loadNanos = (int) System.nanoTime();
    }

    // Bootstrap that XOR-decodes a string constant and binds it to a constant call site.
    private static CallSite a(
        MethodHandles.Lookup l,
        String m,
        MethodType t,
        String s,
        int p,
        int q,
        int r
    ) {
        // The mask for position i is stringKey ^ (i * p) ^ (i >> q) ^ (n * r), so other p, q or r
        // values or another stringKey give different text. For a one-character constant such as
        // separatorAt8, n = 1 and r = 30, so the only mask is stringKey ^ 30.
        char[] chars = s.toCharArray();
        int n = chars.length, v = n * r;
        // The compound assignment narrows the int back to char, so only the low 16 bits of the
        // mask matter.
        for (int i = 0; i < n; ++i) chars[i] ^= stringKey ^ (i * p) ^ (i >> q) ^ v;
        String decoded = new String(chars);
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    private static String resolve(
        int k,
        int p,
        int q,
        int r,
        String s
    ) {
        // Each k names its own cell: index 1 belongs to bootstrapHandle, and resolve callers use 0
        // and 2 through 11.
        var c = Linkage.cells;
        var h = c.get(k);
        if (h == null) {
            try {
                // Two threads may both build a site here; keep stores only the first, so every
                // caller ends up invoking the same instance.
                h = Linkage.keep(
                    k,
                    Linkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "_",
                        stringType(),
                        s,
                        p,
                        q,
                        r
                    ),
                    null
                );
            } catch (LinkageError e) {
                // A linkage failure is cached as well, so later calls for this k rethrow the same
                // error from get instead of retrying.
                h = Linkage.keep(k, null, e);
            }
        }
        try {
            // invokeExact needs the call type to be exactly ()String, which is why the cast to
            // String sits directly on the call.
            return (String) ((CallSite) h.get()).getTarget().invokeExact();
        } catch (Throwable e) {
            // pass rethrows the Throwable unwrapped; its return type only lets this line compile
            // as a throw.
            throw Linkage.pass(e);
        }
    }

    private static String uuidRegex() {
        return resolve(
            0,
            4,
            1,
            16,
            "\uba87\ubad1\ubade\ubac7\ubad1\ubada\ubad2\ubadf\ubac8\ubae1\ubaaa\ubad0\ubae0\ubabd\ubaa0\ubac2\uba9e\ubac3\ubac6\ubac8\ubaa4\ubacb\ubadb\ubacb\ubaa8\ubae0\ubaa6\uba85\ubaf6\uba99\uba8f\ubaad\uba06\uba03\uba41\uba11\uba05"
        );
    }

    /**
     * Finds method a by name and bootstrapType, so renaming a or changing its parameters makes
     * every resolve call fail.
     */
    private static MethodHandle bootstrapHandle() {
        var h = Linkage.cells.get(1);
        if (h == null) {
            try {
                h = Linkage.keep(
                    1,
                    MethodHandles.lookup()
                        .findStatic(
                            SignedProfileVerifier.class,
                            "a",
                            bootstrapType()
                        ),
                    null
                );
            } catch (ReflectiveOperationException e) {
                h = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                h = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) h.get();
    }

    private static MethodType bootstrapType() {
        // Must match the parameter list of a exactly: Lookup, name, MethodType, encoded string,
        // then p, q and r.
        return MethodType.methodType(
            CallSite.class,
            new Class<?>[] {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class,
                int.class,
                int.class,
                int.class
            }
        );
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class<?>[] {});
    }

    private static String nameRegex() {
        return resolve(
            2,
            1,
            3,
            3,
            "\ub880\ub8d3\ub8d2\ub8ce\ub8c0\ub8ce\ub8c8\ub8c0\ub8e5\ub8cb\ub8c4\ub8cd\ub88d\ub8f2\ub8de\ub886\ub88a\ub8ed\ub8c1\ub899\ub896\ub89d\ub8ed\ub8e9\ub89b\ub8e5\ub890\ub893\ub89f"
        );
    }

    private static String timestampRegex() {
        return resolve(
            3,
            4,
            3,
            3,
            "\ub892\ub8c0\ub8d1\ub8d1\ub8c5\ub8d7\ub8dc\ub8cd\ub8fc\ub8e5\ub8bb\ub8c1\ub8f2\ub8af\ub8b3\ub8d1\ub881\ub8dc\ub8d2\ub8a2\ub886\ub8cd\ub8c3"
        );
    }

    private static String signatureAlgorithmPrimary() {
        return resolve(
            4,
            3,
            2,
            12,
            "\ub822\ub83a\ub836\ub849\ub80b\ub816\ub816\ub80d\ub839\ub83b\ub82c"
        );
    }

    private static String signatureAlgorithmFallback() {
        return resolve(
            5,
            9,
            5,
            1,
            "\ub8ab\ub8b9\ub8ab\ub8d1\ub8e9\ub8e3\ub8b9\ub8ae\ub8c4\ub8c1\ub8f0\ub8c8\ub8d5"
        );
    }

    private static String resourcePath() {
        return resolve(
            6,
            6,
            2,
            30,
            "\ubbbc\ubbec\ubbf8\ubbe6\ubbee\ubbfe\ubbd7\ubbcb\ubbc8\ubbcb\ubbf2\ubba0\ubbbd\ubbad\ubbb7\ubba3\ubb98\ubb9f\ubba4\ubb95\ubb9b\ubb8a\ubb79\ubb79\ubb7c\ubb2d\ubb6d\ubb52\ubb4e"
        );
    }

    private static String keyAlgorithm() {
        return resolve(7, 11, 3, 18, "\ub891\ub89b\ub894");
    }

    private static String separatorAt20() {
        return resolve(8, 9, 4, 3, "\ub8db");
    }

    private static String separatorAt16() {
        return resolve(9, 9, 3, 13, "\ub8d5");
    }

    private static String separatorAt12() {
        return resolve(10, 14, 6, 26, "\ub8c2");
    }

    private static String separatorAt8() {
        return resolve(11, 1, 3, 30, "\ub8c6");
    }

    // Lazily linked call sites, one cell per encoded constant.
    private static final class Linkage {

        /**
         * Twelve slots, each written at most once through compareAndSet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet leaves an existing entry untouched, and the read afterwards returns the
         * winning entry even when this call lost the race.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested MethodType. A mismatched target becomes a
                // BootstrapMethodError through the catch below, so resolve caches it as a
                // LinkageError instead of failing later in invokeExact.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (
                    bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class
                ) {
                    throw new BootstrapMethodError();
                }
                Object value = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Returns the cause itself when it is already a LinkageError. Otherwise it maps the three
         * reflective exceptions to their Error counterparts, and anything else becomes
         * IncompatibleClassChangeError, with the original cause kept.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Erasure makes the cast to T unchecked, so even checked throwables leave unchanged and
         * callers need no throws clause.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }
}
