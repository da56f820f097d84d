/*
 * Builds a table from Verification.Result ordinals to case numbers 1–4, so a switch over that enum
 * can index it by ordinal() and branch on the stored number. The array is sized from values(), so
 * every ordinal has a slot, and constants that are not listed keep 0. Each assignment sits in its
 * own try that swallows NoSuchFieldError, so a constant missing at run time leaves only its own
 * entry unset. String decoding uses the same cached call-site scheme with a two-slot
 * BootstrapCache.
 */
package app.text2;

import app.verify.Verification;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class StatusSwitchMap {

    /**
     * Indexed by Verification.Result.ordinal(), and the value 0 marks a constant with no mapped
     * case.
     */
    public static final int[] $SwitchMap$app$verify$Verification$Result;
    private static int startNanos = (int) System.nanoTime();
    /**
     * Static initializers run in text order, so hashSeed is set before the static block below and
     * can be used there to decode.
     */
    private static int hashSeed = 27810 + 6640 ^ 0xf34c5e01 ^ StatusSwitchMap.class.getName().hashCode();

    static {
        // Sized by values().length rather than a fixed 4, so a longer enum never overflows the
        // array. With five constants, for example, there are five slots and the unmapped one stays
        // 0.
        $SwitchMap$app$verify$Verification$Result = new int[Verification.Result.values().length];
        try {
            // If the SUCCESS field is missing at run time, resolving it throws NoSuchFieldError.
            // Catching the error leaves this slot at 0 and lets the remaining entries still be
            // filled.
            $SwitchMap$app$verify$Verification$Result[Verification.Result.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Objects.hashCode(null);
            $SwitchMap$app$verify$Verification$Result[Verification.Result.INVALID_RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$verify$Verification$Result[Verification.Result.EXCEEDED_MAX_ATTEMPTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            if (Integer.bitCount(0) != 0) {
                throw new IllegalStateException(stringSite0());
            }
            $SwitchMap$app$verify$Verification$Result[Verification.Result.NOT_REQUIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

    // Decodes an encoded string constant and wraps it in a constant call site.
    private static CallSite bootstrapConstant(MethodHandles.Lookup lookup, String callName, MethodType methodType, String encoded, int p0, int p1, int p2) {

        char[] chars = encoded.toCharArray();
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            // Same XOR decoding, with this class's own hashSeed. Example with p0=8, p1=3, p2=21
            // and n=16: n*p2 is 336, and at i=9 the mask is hashSeed ^ 72 ^ 1 ^ 336.
            chars[i] = (char) (chars[i] ^ hashSeed ^ i * p0 ^ (i >> p1) ^ n * p2);
        }
        String result = new String(chars);

        return new ConstantCallSite(MethodHandles.constant(String.class, result));

    }

    /**
     * Decodes the message for the IllegalStateException in the static block, linking and caching
     * its call site in slot 0 on first use.
     */
    private static String stringSite0() {
        BootstrapCache site = BootstrapCache.cells.get(0);
        if (site == null) {
            try {
                site = BootstrapCache.keep(0, BootstrapCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", constantType(), "\uce2e\uce23\uce3b\uce3a\uce00\uce0e\uce1b\uce5f\uce67\uce7c\uce71\uce6b\uce4b\uce4b\uce58\uce4a", 8, 3, 21), null);
            } catch (LinkageError linkageError) {
                site = BootstrapCache.keep(0, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw BootstrapCache.pass(throwable);
        }
    }

    /**
     * Caches in slot 1 the handle to this class's own bootstrapConstant, which depends on this
     * class's hashSeed. Each class has its own private cache, so the handles never mix.
     */
    private static MethodHandle bootstrapHandle() {

        BootstrapCache loadingCache = BootstrapCache.cells.get(1);
        if (loadingCache == null) {
            try {
                loadingCache = BootstrapCache.keep(1, MethodHandles.lookup().findStatic(StatusSwitchMap.class, "bootstrapConstant", bootstrapType()), null);
            } catch (ReflectiveOperationException linkageError) {
                loadingCache = BootstrapCache.keep(1, null, BootstrapCache.failure(linkageError));
            } catch (LinkageError error) {
                loadingCache = BootstrapCache.keep(1, null, error);
            }
        }
        return (MethodHandle) loadingCache.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class);
    }

    private static MethodType constantType() {
        return MethodType.methodType(String.class);
    }

    private static final class BootstrapCache {

        /**
         * Two slots: 0 for the single string site, 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<BootstrapCache> cells = new AtomicReferenceArray<>(2);

        final LinkageError error;
        final Object value;

        BootstrapCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static BootstrapCache keep(int index, Object value, LinkageError error) {
            BootstrapCache fresh = new BootstrapCache(value, error);
            // Only an empty slot is filled. Racing threads all return the first stored holder.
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
         * Checks that the bootstrap returned a CallSite whose target type equals args[2].
         * Non-Error failures are wrapped in BootstrapMethodError so the callers' LinkageError
         * catch caches them.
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
         * Maps a reflective exception to the LinkageError of the same kind, or reuses a
         * LinkageError cause directly.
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
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        /**
         * Rethrows any Throwable unchecked. Callers write throw pass(t) so the method's end is
         * visible to the compiler.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
