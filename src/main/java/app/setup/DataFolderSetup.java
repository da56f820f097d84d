/*
 * Creates the plugin's data-folder layout: three subdirectories under the plugin data folder, then
 * three bundled resources that are copied only when they are absent. Every directory name and
 * resource path comes from a stringSiteN method. On first use that method decodes its literal
 * through bootstrapConstant, wraps the text in a ConstantCallSite and caches it in a
 * BootstrapCache slot. Slot 1 holds the handle to bootstrapConstant, which all six string sites
 * share. Slots 0 and 2–6 each hold one decoded string, or the error from building it, so a failure
 * is rethrown on every later call.
 */
package app.setup;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.plugin.java.JavaPlugin;

public final class DataFolderSetup {

    /**
     * Supplies the data folder that every path is resolved against, and the jar resources that
     * ensureResource copies.
     */
    private final JavaPlugin plugin;
    private static int startNanos = (int) System.nanoTime();
    /**
     * Java adds 27520 + 12383 before applying the XORs, because + binds tighter than ^. The class
     * name's hash is mixed in, so the key depends on this exact class name.
     */
    private static int hashSeed = 27520 + 12383 ^ 0x4c256988 ^ DataFolderSetup.class.getName().hashCode();

    public DataFolderSetup(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The three directories are created first, then the three resources. createDirectories returns
     * quietly when a directory already exists, and throws IOException when creation fails or a
     * path segment exists as a non-directory.
     */
    public void createDataFolders() throws IOException {
        Files.createDirectories(plugin.getDataFolder().toPath().resolve(stringSite0()));
        Files.createDirectories(plugin.getDataFolder().toPath().resolve(stringSite1()));
        Files.createDirectories(plugin.getDataFolder().toPath().resolve(stringSite2()));
        // Each decoded string serves twice: it names the entry inside the plugin jar and the
        // target file under the data folder.
        ensureResource(stringSite3());
        ensureResource(stringSite4());
        ensureResource(stringSite5());
    }

    private void ensureResource(String relativePath) {
        // Only a missing file triggers a copy, so an existing file, including one a server owner
        // has edited, is left untouched. The false argument also tells saveResource not to replace
        // an existing file.
        if (!plugin.getDataFolder().toPath().resolve(relativePath).toFile().exists()) {
            plugin.saveResource(relativePath, false);
        }
    }

    // Decodes an encoded string constant and wraps it in a constant call site.
    private static CallSite bootstrapConstant(MethodHandles.Lookup lookup, String callName, MethodType methodType, String encoded, int p0, int p1, int p2) {

        char[] chars = encoded.toCharArray();
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            // Each char is XORed with hashSeed, i*p0, i>>p1 and n*p2, where n is the literal's
            // length. XOR undoes itself, so the same formula both encodes and decodes, and the
            // char cast keeps the low 16 bits. Example with p0=1, p1=3, p2=7 and n=8: at i=5 the
            // mask is hashSeed ^ 5 ^ 0 ^ 56.
            chars[i] = (char) (chars[i] ^ hashSeed ^ i * p0 ^ (i >> p1) ^ n * p2);
        }
        String result = new String(chars);

        // The handle returns the same String every time, so once a caller caches the call site,
        // the text is never decoded again. lookup, callName and methodType are only there to match
        // bootstrapType.
        return new ConstantCallSite(MethodHandles.constant(String.class, result));

    }

    /**
     * Resolves bootstrapConstant reflectively once and caches the handle in slot 1. failure turns
     * a ReflectiveOperationException into the matching LinkageError. Either kind of error is
     * cached, so every later call throws it from get().
     */
    private static MethodHandle bootstrapHandle() {

        BootstrapCache found = BootstrapCache.cells.get(1);
        if (found == null) {
            try {
                found = BootstrapCache.keep(1, MethodHandles.lookup().findStatic(DataFolderSetup.class, "bootstrapConstant", bootstrapType()), null);
            } catch (ReflectiveOperationException linkageError) {
                found = BootstrapCache.keep(1, null, BootstrapCache.failure(linkageError));
            } catch (LinkageError error) {
                found = BootstrapCache.keep(1, null, error);
            }
        }
        return (MethodHandle) found.get();
    }

    /**
     * Must list bootstrapConstant's parameter types exactly and in order, or findStatic throws
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class);
    }

    /**
     * Every string call site's target must have this type, no arguments returning String. site
     * compares the target against it.
     */
    private static MethodType constantType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Immutable holder for either a value or a LinkageError. A shared array of slots is indexed by
     * the callers above.
     */
    private static final class BootstrapCache {

        /**
         * Seven slots: 0 and 2–6 for the six string sites, 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<BootstrapCache> cells = new AtomicReferenceArray<>(7);

        final LinkageError error;
        final Object value;

        BootstrapCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static BootstrapCache keep(int index, Object value, LinkageError error) {
            BootstrapCache fresh = new BootstrapCache(value, error);
            // compareAndSet installs the holder only into an empty slot. If two threads race, the
            // loser's holder is dropped and both return the winner's, so each slot ends up with
            // exactly one value.
            cells.compareAndSet(index, null, fresh);
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are laid out as lookup, name and type, then the extra arguments, so args[2] is the
         * expected MethodType. A result that is not a CallSite, or whose target has another type,
         * is rejected. Errors pass through unchanged. Other throwables are wrapped in
         * BootstrapMethodError, which is a LinkageError, so the callers' catch caches them.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object instance = bootstrap.invokeWithArguments(args);
                if (!(instance instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite callSite = (CallSite) instance;
                if (!callSite.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                final boolean illegalLookup = bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class;
                if (illegalLookup) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise NoSuchMethodException becomes
         * NoSuchMethodError, IllegalAccessException becomes IllegalAccessError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }
            // Keeps the original cause, or the exception itself when it has none, so the root
            // problem stays visible in stack traces.
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        /**
         * Throws any Throwable, checked ones included, without declaring it. The cast to T is
         * erased, and at call sites T is inferred as RuntimeException. The return type only lets
         * callers write throw pass(t), so the compiler sees the method end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Gives the first directory name. The first call links and caches a call site in slot 0, and
     * later calls only invoke the cached constant handle.
     */
    private static String stringSite0() {
        BootstrapCache site = BootstrapCache.cells.get(0);
        if (site == null) {
            try {
                site = BootstrapCache.keep(0, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u79e4\u79ed\u79f8\u79f9\u79ec\u79eb\u79ea\u79fd", 1, 3, 7), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(0, null, linkageError);
            }
        }
        try {
            // The (String) cast makes the call's type ()String, which matches the target exactly,
            // as invokeExact requires. Any Throwable is rethrown unchanged through pass.
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Same pattern for the second directory, cached in slot 2. Slot 1 is skipped because it holds
     * the bootstrap handle.
     */
    private static String stringSite1() {
        BootstrapCache site = BootstrapCache.cells.get(2);
        if (site == null) {
            try {
                site = BootstrapCache.keep(2, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7987\u7989\u799d\u79a8\u79a6\u79d6\u79db", 13, 1, 12), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(2, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Same pattern for the third directory, cached in slot 3.
     */
    private static String stringSite2() {
        BootstrapCache site = BootstrapCache.cells.get(3);
        if (site == null) {
            try {
                site = BootstrapCache.keep(3, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u79f9\u79f3\u79e1\u79fc", 9, 1, 9), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(3, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Gives the first resource path that ensureResource checks and copies, cached in slot 4.
     */
    private static String stringSite3() {
        BootstrapCache site = BootstrapCache.cells.get(4);
        if (site == null) {
            try {
                site = BootstrapCache.keep(4, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7988\u7987\u7983\u7984\u798e\u7983\u79d7\u7987\u799e\u799c", 3, 5, 9), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(4, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Gives the second resource path, cached in slot 5.
     */
    private static String stringSite4() {
        BootstrapCache site = BootstrapCache.cells.get(5);
        if (site == null) {
            try {
                site = BootstrapCache.keep(5, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u78fc\u78fa\u78fe\u78c8\u78c8\u78b0\u78a0\u7880\u78ce\u788a\u786e\u7854\u787c\u7874\u787b\u783a\u781c\u7813", 14, 5, 16), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(5, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Gives the third resource path, cached in slot 6, the last slot of the seven-element array.
     */
    private static String stringSite5() {
        BootstrapCache site = BootstrapCache.cells.get(6);
        if (site == null) {
            try {
                site = BootstrapCache.keep(6, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\u7bc0\u7bc5\u7bc5\u7bf8\u7bfa\u7b89\u7b85\u7b86\u7bee\u7bb9\u7b44\u7b78\u7b62\u7b51\u7b32\u7b10\u7b18\u7b14", 13, 1, 30), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(6, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

}
