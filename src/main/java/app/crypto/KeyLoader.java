/*
 * Produces the three 32-byte keys of a KeyBundle from settings.masterKey, indexKey and syncKey.
 * For each key, the code tries an environment variable, then the inline settings value, then a key
 * file, and finally a fresh random key that is written to disk. loadKeysAt calls resolveKey once
 * per key. resolveKey passes text to decodeKey, which accepts Base64 or hex, and handles files
 * through readKeyFile, writeNewKeyFile or appendKeyEntry. The fixed strings these methods use come
 * from private accessors. Each accessor decodes its stored char sequence once through the
 * bootstrap method a and caches the resulting call site in the shared CallSiteCell.cells array.
 * Key files are made owner read/write only where the file system supports POSIX permissions.
 */
package app.crypto;

import encryption.EncryptionSettings;

import errors.KeyException;

import keys.KeyBundle;

import secrets.KeyMaterial;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Has no instance fields, so every instance behaves the same; the random generator and the cached
 * call sites are static and shared by all instances.
 */
public final class KeyLoader {

    /**
     * Every returned key must have this many bytes, and decodeKey rejects any other length. 32
     * bytes are 44 Base64 characters with padding, or 64 hex digits.
     */
    private static final int KEY_LENGTH = 32;
    private static final SecureRandom random;
    private static int startNanos;

    static {
        startNanos = (int) System.nanoTime();
        // One generator serves every thread and instance; SecureRandom may be used concurrently.
        random = new SecureRandom();
    }

    /** Load all keys from settings, auto-generating if files/env vars are absent. */
    public KeyBundle loadKeys(EncryptionSettings settings) {
        // With a null secondary file, a generated key is written to its own primary key file when
        // one is configured, not appended anywhere.
        return loadKeysAt(settings, null);
    }

    /**
     * Load all keys; generated keys are appended to {@code secondaryKeyFile}
     * when it is non-null and an existing file.
     */
    public KeyBundle loadKeysAt(EncryptionSettings settings, Path secondaryKeyFile) {
        // The three keys are resolved one after another and independently, so one can come from
        // the environment while another is read from a file or generated. A KeyException from any
        // of them ends the whole load.
        byte[] master = resolveKey(MASTER_ENV(), settings.masterKey(), settings.keyFile(),
                secondaryKeyFile, MASTER_LABEL());
        // The index and sync keys look for their own files in the same directory as the master key
        // file.
        byte[] index  = resolveKey(INDEX_ENV(), settings.indexKey(),
                resolveSibling(settings.keyFile(), INDEX_FILE()), secondaryKeyFile, INDEX_LABEL());
        byte[] sync   = resolveKey(SYNC_ENV(), settings.syncKey(),
                resolveSibling(settings.keyFile(), SYNC_FILE()), secondaryKeyFile, SYNC_LABEL());

        // The arrays go to KeyMaterial as they are; this method keeps no reference of its own.
        return new KeyBundle(
                settings.activeKeyId(),
                new KeyMaterial(master),
                new KeyMaterial(index),
                new KeyMaterial(sync)
        );
    }

    /**
     * Returns the key from the first source that is present. A source that is present but
     * malformed throws a KeyException and does not fall through to the next source. For example,
     * an environment variable holding 40 hex digits stops the load even when a valid key file
     * exists.
     */
    private byte[] resolveKey(String envVar, String literalKey,
                               Path primaryKeyFile, Path secondaryKeyFile,
                               String label) {
        // 1. Environment variable
        String envVal = System.getenv(envVar);
        // isBlank treats a variable holding only spaces as unset, so the search moves on to the
        // settings value.
        if (envVal != null && !envVal.isBlank()) {
            // The variable's name, not its value, names the source in any decode error.
            return decodeKey(envVal, envVar);
        }
        // 2. Inline literal in settings
        if (literalKey != null && !literalKey.isBlank()) {
            // KEY_PREFIX plus the label names this source in decode errors, so the message
            // identifies the setting without holding the key text.
            return decodeKey(literalKey, KEY_PREFIX() + label);
        }
        // 3. Separate key file
        if (primaryKeyFile != null && Files.isRegularFile(primaryKeyFile)) {
            // isRegularFile is false for a missing path and for a directory, and both go on to
            // generation below.
            return readKeyFile(primaryKeyFile);
        }
        // 4. Auto-generate; append to the secondary file if it exists,
        //    otherwise write a new primary key file.
        byte[] key = new byte[KEY_LENGTH];
        // Fills all 32 bytes from the shared SecureRandom.
        random.nextBytes(key);
        String encoded = Base64.getEncoder().encodeToString(key);
        // The secondary file is used only if it already exists as a regular file; this method
        // never creates it.
        if (secondaryKeyFile != null && Files.isRegularFile(secondaryKeyFile)) {
            appendKeyEntry(secondaryKeyFile, label, encoded);
        } else if (primaryKeyFile != null) {
            // This is reached only when the primary path is not a regular file, so writeNewKeyFile
            // normally creates it fresh.
            writeNewKeyFile(primaryKeyFile, key, encoded);
        }
        // A key that could not be stored is never returned: both writers throw a KeyException.
        return key;
    }

    /**
     * Creates any parent directories and the file, writes the Base64 text, and then narrows the
     * permissions. On any IOException it zeroes the caller's key array before throwing, so the
     * generated bytes do not stay in memory.
     */
    private static void writeNewKeyFile(Path file, byte[] key, String encoded) {
        try {
            Path parent = file.getParent();
            // A bare file name has no parent, so no directory is created for it.
            if (parent != null) Files.createDirectories(parent);
            // Creating the file makes an existing file an error instead of overwriting a key already
            // in use. That error is an IOException and ends in a KeyException.
            createOwnerOnlyFile(file);
            // WRITE without CREATE opens the file just created. That file is empty, so no truncate
            // option is needed.
            Files.writeString(file, encoded, StandardCharsets.UTF_8, StandardOpenOption.WRITE);
            // Sets owner read/write again once the content is in place; on file systems without
            // POSIX permissions this does nothing.
            restrictPermissions(file);
        } catch (IOException e) {
            Arrays.fill(key, (byte) 0);
            throw new KeyException(WRITE_ERROR_PREFIX() + file.getFileName(), e);
        }
    }

    /**
     * Each call reads the whole file, edits it in memory and writes it back. static synchronized
     * keeps such calls from all threads in this JVM from interleaving, so two keys generated
     * together cannot overwrite each other's entry.
     */
    private static synchronized void appendKeyEntry(Path path, String label, String base64Key) {
        try {
            // The file is handled as one string, so every edit below is a plain text substitution.
            String existing = Files.readString(path, StandardCharsets.UTF_8);
            // A file that contains FILE_HEADER is edited in place; any other file gets a new entry
            // added at its end.
            if (existing.contains(FILE_HEADER())) {
                // Fill in the entry for this label, or add one if none exists
                String labelEntry = ENTRY_OPEN() + label + ENTRY_CLOSE();
                // labelEntry holds only the label between its markers; keyedEntry holds both the
                // label and base64Key.
                String keyedEntry = ENTRY_START() + label + ENTRY_MID() + base64Key + ENTRY_END();
                if (existing.contains(labelEntry)) {
                    // String.replace substitutes every occurrence, so repeated copies of the
                    // keyless entry all receive the same key.
                    existing = existing.replace(labelEntry, keyedEntry);
                } else if (!existing.contains(ENTRY_CHECK_START() + label + ENTRY_CHECK_END())) {
                    // String.replace inserts the new entry at every occurrence of REPLACE_TARGET
                    // and leaves the text unchanged where that text is absent.
                    existing = existing.replace(REPLACE_TARGET(),
                            REPLACE_START() + label + REPLACE_MID() + base64Key + REPLACE_END());
                }
                // else: entry for this label already present — nothing to do
            } else {
                // The existing content is kept as it is, and the entry built from the APPEND
                // pieces follows it.
                existing += APPEND_START() + label + APPEND_MID() + base64Key + APPEND_END();
            }
            // The default open options create or truncate the file and write it out in full, even
            // when no branch above changed the text.
            Files.writeString(path, existing, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A key that is used but not stored would be lost at the next load.
            throw new KeyException(WRITE_ERROR_PREFIX() + path.getFileName(), e);
        }
    }

    /**
     * restrictPermissions runs before the read, so an existing key file is narrowed to owner-only
     * on every load. If changing the permissions fails, the failure is ignored and the read still
     * goes ahead.
     */
    private static byte[] readKeyFile(Path path) {
        restrictPermissions(path);
        try {
            // trim removes surrounding whitespace such as a trailing newline, which the Base64
            // decoder would reject as a character outside its alphabet.
            String content = Files.readString(path, StandardCharsets.UTF_8).trim();
            // The file name, without its directories, names the source in error messages.
            return decodeKey(content, path.getFileName().toString());
        } catch (IOException e) {
            // The message names the file that could not be read; the IOException is kept as the
            // cause.
            throw new KeyException(READ_ERROR_PREFIX() + path.getFileName(), e);
        }
    }

    private static byte[] createKeyFile(Path path) {
        byte[] key = new byte[KEY_LENGTH];
        random.nextBytes(key);
        String encoded = Base64.getEncoder().encodeToString(key);
        try {
            Path parent = path.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            createOwnerOnlyFile(path);
            Files.writeString(path, encoded, StandardCharsets.UTF_8, StandardOpenOption.WRITE);
            restrictPermissions(path);
            return key;
        } catch (FileAlreadyExistsException e) {
            // Already exists — read and use that instead
            Arrays.fill(key, (byte) 0);
            return readKeyFile(path);
        } catch (IOException e) {
            Arrays.fill(key, (byte) 0);
            throw new KeyException(CREATE_ERROR_PREFIX() + path.getFileName(), e);
        }
    }

    /** Resolves {@code filename} in the directory of {@code keyFile}. */
    private static Path resolveSibling(Path keyFile, String filename) {
        // keyFile must be non-null here. A key file given as a bare name has no parent, so the
        // sibling is also a bare relative name and resolves against the working directory.
        Path parent = keyFile.getParent();
        return parent == null ? Path.of(filename) : parent.resolve(filename);
    }

    /**
     * Decodes a key written as either Base64 or hex and requires exactly 32 bytes. Each rejected
     * array is zeroed before it is dropped, and source is used only to label error messages.
     */
    private static byte[] decodeKey(String encoded, String source) {
        String trimmed = encoded.trim();
        byte[] decoded;
        // Try Base64 first
        try {
            // The basic decoder throws IllegalArgumentException for whitespace or characters
            // outside the Base64 alphabet, which sends the text to the hex branch below.
            decoded = Base64.getDecoder().decode(trimmed);
            // A hex key is also valid Base64; fall back to hex when Base64 gives the wrong length
            if (decoded.length != KEY_LENGTH && trimmed.length() == KEY_LENGTH * 2) {
                Arrays.fill(decoded, (byte) 0);
                // If this parse throws, the catch below parses the same text as hex again, fails
                // the same way and reports a decode error.
                decoded = HexFormat.of().parseHex(trimmed.toLowerCase(Locale.ROOT));
            }
        } catch (IllegalArgumentException b64Error) {
            // Try hex
            try {
                decoded = HexFormat.of().parseHex(trimmed.toLowerCase(Locale.ROOT));
            } catch (IllegalArgumentException hexError) {
                // The message is built from the source name alone, without the text that failed to
                // parse.
                throw new KeyException(DECODE_ERROR_PREFIX() + source + DECODE_ERROR_SUFFIX());
            }
        }
        // Example: 40 hex digits decode as Base64 to 30 bytes. Their length is not 64, so no hex
        // retry happens and the key is rejected here.
        if (decoded.length != KEY_LENGTH) {
            // Zeroed before throwing so the rejected bytes do not stay in memory.
            Arrays.fill(decoded, (byte) 0);
            throw new KeyException(LENGTH_ERROR_PREFIX() + source
                    + LENGTH_ERROR_SUFFIX());
        }
        return decoded;
    }

    /**
     * Creates an empty file that, where the file system has POSIX permissions, is owner read/write
     * only from the start, so a key written into it is never readable by others.
     */
    private static void createOwnerOnlyFile(Path path) throws IOException {
        try {
            Files.createFile(path, PosixFilePermissions.asFileAttribute(Set.of(
                    PosixFilePermission.OWNER_READ,
                    PosixFilePermission.OWNER_WRITE)));
        } catch (UnsupportedOperationException e) {
            // Reached on file systems without POSIX attributes, where the file gets default
            // permissions. Both createFile calls throw FileAlreadyExistsException when the path
            // exists.
            Files.createFile(path);
        }
    }

    /**
     * Best effort only: any IOException, for example on a file owned by another user, is swallowed
     * so that loading continues.
     */
    private static void restrictPermissions(Path path) {
        try {
            // Sets exactly owner read and write, which removes any group or other bits already
            // present.
            Files.setPosixFilePermissions(path, Set.of(
                    PosixFilePermission.OWNER_READ,
                    PosixFilePermission.OWNER_WRITE));
        } catch (UnsupportedOperationException | IOException ignored) {
            // POSIX permissions not supported — ignore
        }
    }

    // ------------------------------------------------------------------ invokedynamic string decoding

    // XOR key for the string constants, derived from the class name.
    private static int xorKey = 533 + 32056 ^ 0x7B3245B3 ^ KeyLoader.class.getName().hashCode();

    /**
     * Holds the outcome of linking one accessor's call site in each slot. Only one outcome is kept
     * per slot, and a failure is kept and thrown again instead of the link being retried.
     */
    private static final class CallSiteCell {
        /**
         * Slot 1 holds the bootstrap MethodHandle, and slots 0 and 2 to 31 each hold one
         * accessor's CallSite. All 32 slots are in use, so a new accessor would need a larger
         * array.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(32);

        /**
         * Callers in this class set exactly one of value and error; get uses error to choose
         * between returning and throwing.
         */
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot. When two threads link the same slot at
            // once, the first result is stored, and both threads read it back and use it.
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A stored linkage failure is thrown again on each later access, so a broken
                // accessor fails the same way every time.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args are, in order, the Lookup, the name, the requested MethodType and then the
                // bootstrap's extra arguments, so args[2] is the type the call site must have.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite callSite)) {
                    throw new ClassCastException();
                }
                // The target must have exactly the requested type, here ()String, because the
                // accessors call it with invokeExact.
                if (!callSite.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Errors pass through unchanged, and any other throwable is wrapped in
                // BootstrapMethodError. Both reach the accessors' catch of LinkageError, which
                // caches them.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object value = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError that can be cached and rethrown
         * from get. IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError that is already the cause is returned as it is, with its own stack
            // trace.
            if (e.getCause() instanceof LinkageError linkage) {
                return linkage;
            }
            LinkageError out = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                out = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(e.getMessage());
            }
            // The cause points at the underlying failure when there is one, and otherwise at the
            // reflective exception itself.
            out.initCause(e.getCause() == null ? e : e.getCause());
            return out;
        }

        /**
         * Rethrows t without wrapping it. At the call sites T is inferred as RuntimeException, so
         * checked throwables from invokeExact escape without a throws clause. The return type lets
         * callers write throw pass(t), which tells the compiler that path ends.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Bootstrap for the string constants: XOR-decodes {@code enc} and binds
     * the result to a constant call site.
     */
    @SuppressWarnings("unused")
    private static CallSite a(MethodHandles.Lookup caller, String name,
                              MethodType type, String enc,
                              int keyMul, int xorShift, int lenMul) {
        // toCharArray returns a new array, so enc is left unchanged.
        char[] chars = enc.toCharArray();
        int baseKey = xorKey;
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // Each char is XORed with a mask built from the shared key, its position and the
            // length, and the compound assignment keeps only the low 16 bits. Example with keyMul
            // 2, xorShift 2, lenMul 28 and 19 chars: at i = 5 the position terms are 10 and 1 and
            // the length term is 532, and these are XORed with baseKey.
            chars[i] ^= baseKey ^ (i * keyMul) ^ (i >> xorShift) ^ (len * lenMul);
        }
        String plain = new String(chars);
        // A ConstantCallSite cannot change its target, so every later invokeExact returns this
        // same String.
        return new ConstantCallSite(MethodHandles.constant(String.class, plain));
    }

    // Handle to the bootstrap method, looked up once and cached in cell 1.
    private static MethodHandle bootstrapHandle() {
        CallSiteCell c = CallSiteCell.cells.get(1);
        if (c == null) {
            // findStatic needs a's exact signature, which bootstrapType gives. A
            // ReflectiveOperationException is converted by failure and cached, and a LinkageError
            // thrown directly is cached too, so the lookup is never retried.
            try { c = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(KeyLoader.class, "a", bootstrapType()), null); } catch (ReflectiveOperationException e) { c = CallSiteCell.keep(1, null, CallSiteCell.failure(e)); } catch (LinkageError e) { c = CallSiteCell.keep(1, null, e); }
        }
        // On a failed lookup this throws the cached error, which each accessor then catches and
        // stores in its own slot.
        return (MethodHandle) c.get();
    }

    private static MethodType bootstrapType() {
        // Must list a's parameter types exactly and in order; any mismatch makes findStatic fail
        // with NoSuchMethodException.
        return MethodType.methodType(CallSite.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class,
                        MethodType.class, String.class, int.class,
                        int.class, int.class});
    }

    /**
     * The type every accessor's call site must have: no arguments and a String result. site checks
     * the target against it, and invokeExact in the accessors depends on it.
     */
    private static MethodType stringType() { return MethodType.methodType(String.class, new Class<?>[]{}); }

    // Accessors for the encoded string constants; each call site is linked once and cached.

    private static String MASTER_ENV() {
        // Every accessor follows this pattern: read its own slot, link through site on first use,
        // cache the CallSite or the LinkageError, and then call the target. The slot index must be
        // unique to the accessor.
        CallSiteCell c = CallSiteCell.cells.get(0);
        if (c == null) {
            // enc and the three ints are a's inputs for this string. Each accessor has its own
            // set, and they must stay together for a to produce its text.
            try { c = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud0fa\ud0e1\ud0f0\ud0f1\ud0fd\ud0f7\ud0ff\ud0fa\ud0f6\ud0e6\ud0ec\ud0fc\ud0f4\ud0e7\ud0f6\ud0f9\ud0d4\ud0d8\ud0c2", 2, 2, 28), null); } catch (LinkageError e) { c = CallSiteCell.keep(0, null, e); }
        }
        // The (String) cast together with the empty argument list gives the call the type
        // ()String, which invokeExact requires to match the target exactly. A mismatch throws
        // WrongMethodTypeException, which pass rethrows unchanged.
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String MASTER_LABEL() {
        // Labels the master key, both in decode errors and in entries written by appendKeyEntry.
        CallSiteCell c = CallSiteCell.cells.get(2);
        if (c == null) {
            try { c = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud292\ud298\ud281\ud298\ud280\ud291\ud2f5\ud2bd\ud2ae\ud2b4", 6, 1, 8), null); } catch (LinkageError e) { c = CallSiteCell.keep(2, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String INDEX_ENV() {
        // Environment variable that resolveKey checks first for the index key.
        CallSiteCell c = CallSiteCell.cells.get(3);
        if (c == null) {
            try { c = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud33a\ud325\ud338\ud325\ud32c\ud322\ud316\ud31f\ud314\ud304\ud309\ud37d\ud376\ud36d\ud370\ud36a\ud35f\ud345", 6, 4, 26), null); } catch (LinkageError e) { c = CallSiteCell.keep(3, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String INDEX_FILE() {
        // File name resolved in the master key file's directory to give the index key's primary
        // file.
        CallSiteCell c = CallSiteCell.cells.get(4);
        if (c == null) {
            try { c = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud27b\ud272\ud26a\ud25d\ud252\ud27a\ud22d\ud215\ud21b", 14, 6, 21), null); } catch (LinkageError e) { c = CallSiteCell.keep(4, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String INDEX_LABEL() {
        // Labels the index key in decode errors and in written entries.
        CallSiteCell c = CallSiteCell.cells.get(5);
        if (c == null) {
            try { c = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud3c8\ud3c8\ud3cb\ud3d1\ud3c5\ud3af\ud3e0\ud3f5\ud3e1", 7, 3, 30), null); } catch (LinkageError e) { c = CallSiteCell.keep(5, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String SYNC_ENV() {
        // Environment variable that resolveKey checks first for the sync key.
        CallSiteCell c = CallSiteCell.cells.get(6);
        if (c == null) {
            try { c = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud3fe\ud3e1\ud3fc\ud3e1\ud3e9\ud3e7\ud3d3\ud3da\ud3d2\ud3d8\ud3d8\ud3b1\ud3b7\ud3ad\ud3a3\ud3a3\ud382", 6, 2, 16), null); } catch (LinkageError e) { c = CallSiteCell.keep(6, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String SYNC_FILE() {
        // File name resolved in the master key file's directory to give the sync key's primary
        // file.
        CallSiteCell c = CallSiteCell.cells.get(7);
        if (c == null) {
            try { c = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2ec\ud2eb\ud2eb\ud2db\ud284\ud2b4\ud2b5\ud2bc", 13, 2, 6), null); } catch (LinkageError e) { c = CallSiteCell.keep(7, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String SYNC_LABEL() {
        // Labels the sync key in decode errors and in written entries.
        CallSiteCell c = CallSiteCell.cells.get(8);
        if (c == null) {
            try { c = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud25c\ud25b\ud25b\ud26b\ud236\ud205\ud204\ud20d", 13, 3, 16), null); } catch (LinkageError e) { c = CallSiteCell.keep(8, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String KEY_PREFIX() {
        // Joined with a label to name an inline settings key in decode errors.
        CallSiteCell c = CallSiteCell.cells.get(9);
        if (c == null) {
            try { c = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2d5\ud2d4\ud2c2\ud2f7\ud2eb\ud290\ud2d6\ud294\ud2b3\ud2af\ud214\ud214\ud214\ud23f\ud265\ud21b\ud205\ud219\ud225\ud231\ud3c6\ud3ce\ud3c7\ud3f3\ud3a0", 13, 5, 1), null); } catch (LinkageError e) { c = CallSiteCell.keep(9, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String WRITE_ERROR_PREFIX() {
        // Start of the KeyException message when writing a new key file or an entry fails; the
        // file name follows it.
        CallSiteCell c = CallSiteCell.cells.get(10);
        if (c == null) {
            try { c = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud209\ud235\ud233\ud22b\ud22c\ud21a\ud256\ud219\ud20b\ud243\ud279\ud263\ud26d\ud266\ud24a\ud250\ud20c\ud240\ud247\ud2a0\ud2f0\ud2a9\ud2af\ud291\ud291\ud2c9\ud2ca", 7, 6, 9), null); } catch (LinkageError e) { c = CallSiteCell.keep(10, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String FILE_HEADER() {
        // When a file contains this text, appendKeyEntry edits entries in place instead of
        // appending.
        CallSiteCell c = CallSiteCell.cells.get(11);
        if (c == null) {
            try { c = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud271\ud279\ud271\ud26f\ud260\ud26a\ud273\ud269\ud261\ud263\ud232", 3, 2, 17), null); } catch (LinkageError e) { c = CallSiteCell.keep(11, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_CLOSE() {
        // ENTRY_OPEN, the label and this text together form the keyless entry that appendKeyEntry
        // searches for.
        CallSiteCell c = CallSiteCell.cells.get(12);
        if (c == null) {
            try { c = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2c5\ud2d3\ud2c5\ud2f9", 12, 4, 20), null); } catch (LinkageError e) { c = CallSiteCell.keep(12, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_OPEN() {
        // Opening piece of the keyless entry searched for in appendKeyEntry.
        CallSiteCell c = CallSiteCell.cells.get(13);
        if (c == null) {
            try { c = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud285\ud28d", 8, 5, 5), null); } catch (LinkageError e) { c = CallSiteCell.keep(13, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_END() {
        // Closing piece of the entry that replaces a keyless one.
        CallSiteCell c = CallSiteCell.cells.get(14);
        if (c == null) {
            try { c = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud29d", 5, 2, 16), null); } catch (LinkageError e) { c = CallSiteCell.keep(14, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_MID() {
        // Placed between the label and the key in the replacing entry.
        CallSiteCell c = CallSiteCell.cells.get(15);
        if (c == null) {
            try { c = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2aa\ud2bb\ud2a5", 11, 1, 21), null); } catch (LinkageError e) { c = CallSiteCell.keep(15, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_START() {
        // Opening piece of the replacing entry, placed before the label.
        CallSiteCell c = CallSiteCell.cells.get(16);
        if (c == null) {
            try { c = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud29f\ud297", 8, 4, 8), null); } catch (LinkageError e) { c = CallSiteCell.keep(16, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_CHECK_END() {
        // Closes the label form whose presence means the label already has an entry.
        CallSiteCell c = CallSiteCell.cells.get(17);
        if (c == null) {
            try { c = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud28b", 5, 6, 30), null); } catch (LinkageError e) { c = CallSiteCell.keep(17, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String ENTRY_CHECK_START() {
        // Opens the label form whose presence means the label already has an entry.
        CallSiteCell c = CallSiteCell.cells.get(18);
        if (c == null) {
            try { c = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud28b\ud287", 12, 2, 2), null); } catch (LinkageError e) { c = CallSiteCell.keep(18, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String REPLACE_TARGET() {
        // The text in a headed file that is replaced to insert a new entry.
        CallSiteCell c = CallSiteCell.cells.get(19);
        if (c == null) {
            try { c = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2a4\ud2a7\ud2b3\ud2aa\ud29a\ud29b\ud286\ud293\ud2ea\ud2e3\ud2ae", 8, 1, 10), null); } catch (LinkageError e) { c = CallSiteCell.keep(19, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String REPLACE_END() {
        // Closing piece of the entry inserted at REPLACE_TARGET.
        CallSiteCell c = CallSiteCell.cells.get(20);
        if (c == null) {
            try { c = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud289", 8, 6, 4), null); } catch (LinkageError e) { c = CallSiteCell.keep(20, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String REPLACE_MID() {
        // Placed between the label and the key in the inserted entry.
        CallSiteCell c = CallSiteCell.cells.get(21);
        if (c == null) {
            try { c = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud28e\ud29d\ud284", 9, 6, 9), null); } catch (LinkageError e) { c = CallSiteCell.keep(21, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String REPLACE_START() {
        // Opening piece of the inserted entry, placed before the label.
        CallSiteCell c = CallSiteCell.cells.get(22);
        if (c == null) {
            try { c = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud224\ud224\ud234\ud212\ud214\ud206\ud277\ud265\ud276\ud24c\ud215\ud232\ud2e5\ud2ee", 11, 4, 17), null); } catch (LinkageError e) { c = CallSiteCell.keep(22, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String APPEND_END() {
        // Closing piece of an entry appended to a file without the header.
        CallSiteCell c = CallSiteCell.cells.get(23);
        if (c == null) {
            try { c = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud29b\ud2be", 13, 6, 11), null); } catch (LinkageError e) { c = CallSiteCell.keep(23, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String APPEND_MID() {
        // Placed between the label and the key in an appended entry.
        CallSiteCell c = CallSiteCell.cells.get(24);
        if (c == null) {
            try { c = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud28d\ud29f\ud285", 8, 3, 8), null); } catch (LinkageError e) { c = CallSiteCell.keep(24, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String APPEND_START() {
        // Opening piece of an appended entry, added directly after the existing content.
        CallSiteCell c = CallSiteCell.cells.get(25);
        if (c == null) {
            try { c = CallSiteCell.keep(25, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud266\ud208\ud201\ud20d\ud218\ud212\ud219\ud21c\ud209\ud20e\ud20d\ud258\ud26c\ud247\ud245", 1, 1, 13), null); } catch (LinkageError e) { c = CallSiteCell.keep(25, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String READ_ERROR_PREFIX() {
        // Start of the KeyException message when a key file cannot be read.
        CallSiteCell c = CallSiteCell.cells.get(26);
        if (c == null) {
            try { c = CallSiteCell.keep(26, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud3da\ud3e2\ud3e8\ud3e4\ud3ef\ud3e5\ud3bd\ud3ee\ud3f8\ud3b4\ud3e3\ud3cb\ud3ca\ud3cc\ud385\ud3c1\ud3d0\ud3d2\ud3df\ud3df\ud3d4\ud3c5\ud3bf\ud3af\ud3a3\ud3e4\ud3aa\ud3bb\ud3a2\ud3f8\ud3b3\ud3bb\ud382\ud388\ud3d2\ud3c7", 3, 5, 8), null); } catch (LinkageError e) { c = CallSiteCell.keep(26, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String CREATE_ERROR_PREFIX() {
        CallSiteCell c = CallSiteCell.cells.get(27);
        if (c == null) {
            try { c = CallSiteCell.keep(27, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud222\ud21d\ud21e\ud219\ud20b\ud206\ud24f\ud21f\ud238\ud273\ud23c\ud229\ud222\ud222\ud23b\ud22e\ud216\ud259\ud25b\ud243\ud206\ud244\ud247\ud246\ud273\ud228\ud23e", 4, 4, 8), null); } catch (LinkageError e) { c = CallSiteCell.keep(27, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String DECODE_ERROR_SUFFIX() {
        // Follows the source name when the text parses as neither Base64 nor hex.
        CallSiteCell c = CallSiteCell.cells.get(28);
        if (c == null) {
            try { c = CallSiteCell.keep(28, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud341\ud341\ud326\ud336\ud332\ud309\ud379\ud36c\ud36c\ud374\ud3d5\ud3c1\ud3e7\ud3b6\ud3d9\ud39d\ud3e7\ud3e4\ud3eb\ud204\ud213\ud22c\ud238\ud244\ud252\ud250\ud26f\ud23b", 14, 5, 16), null); } catch (LinkageError e) { c = CallSiteCell.keep(28, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String DECODE_ERROR_PREFIX() {
        // Precedes the source name in that decode error.
        CallSiteCell c = CallSiteCell.cells.get(29);
        if (c == null) {
            try { c = CallSiteCell.keep(29, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud3bf\ud391\ud392\ud38c\ud3bf\ud3b3\ud3a5\ud3e8\ud3d7\ud3c0\ud3d7\ud3b7\ud3ff\ud3ef\ud3f9\ud31f\ud303\ud31f\ud370\ud33f\ud328\ud33c\ud315", 9, 2, 15), null); } catch (LinkageError e) { c = CallSiteCell.keep(29, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String LENGTH_ERROR_SUFFIX() {
        // Follows the source name when the decoded key is not 32 bytes long.
        CallSiteCell c = CallSiteCell.cells.get(30);
        if (c == null) {
            try { c = CallSiteCell.keep(30, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud2a9\ud2a9\ud2de\ud2d5\ud2cf\ud2a4\ud2b0\ud291\ud292\ud29d\ud22b\ud22e\ud21d\ud211\ud221\ud22c\ud213\ud20c\ud208\ud3a3", 14, 6, 2), null); } catch (LinkageError e) { c = CallSiteCell.keep(30, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String LENGTH_ERROR_PREFIX() {
        // Precedes the source name in that length error.
        CallSiteCell c = CallSiteCell.cells.get(31);
        if (c == null) {
            try { c = CallSiteCell.keep(31, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ud07d\ud051\ud054\ud074\ud074\ud06a\ud012\ud059\ud007\ud032\ud023\ud06d\ud0dc\ud0de\ud0c0\ud0f6\ud0f0\ud0e7\ud0d2\ud083\ud087\ud0a1\ud0e6", 11, 6, 29), null); } catch (LinkageError e) { c = CallSiteCell.keep(31, null, e); }
        }
        try { return (String) ((CallSite) c.get()).getTarget().invokeExact(); } catch (Throwable t) { throw CallSiteCell.pass(t); }
    }

}
