/*
 * Builds, once at class initialization, an immutable list of six text lines and exposes them
 * joined with the platform line separator. Each line comes from a private helper that looks up the
 * method handle for a, runs it through CallSiteCell.site to get a constant call site, and stores
 * that site, or the LinkageError raised while resolving it, in a slot of a shared atomic array.
 * The helper then invokes the site's target. Because the static block calls these helpers, the key
 * field has to be initialized above it.
 */
package text;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;

public final class TextBlock {
    /**
     * Filled only in the static block, in the order message0 through message5.
     */
    private static final List<String> lines;
    private static final int STARTUP_SALT = (int) System.nanoTime();
    /**
     * Static initializers run in textual order, so this must stay above the static block; placed
     * below it, the helpers would still run but would see the default value 0. Addition binds
     * before XOR, so 27640 + 5848 = 33488 is XORed with the constant and the class name's hash,
     * and renaming the class changes every text.
     */
    private static int cipherKey = 27640 + 5848 ^ 0xd362d8f4 ^ TextBlock.class.getName().hashCode();

    static {
        // The first helper called, message0, also resolves and caches the bootstrap handle in slot
        // 1, which every later helper reuses; a LinkageError thrown here fails class
        // initialization.
        lines = List.of(message0(), message1(), message2(), message3(), message4(), message5());
        if ('\u007f' - '\u0080' + 1 != 0) {
            throw new IllegalStateException(message6());
        }
    }

    /**
     * Prevents instances; all access goes through the static joinLines.
     */
    private TextBlock() {
    }

    public static String joinLines() {
        // Adds no trailing separator, and the separator is the platform's own, such as "\n" or
        // "\r\n".
        return String.join(System.lineSeparator(), lines);
    }

    // Bootstrap looked up by name: unmasks the text and binds it as a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String name,
                              MethodType type, String encoded, int mul, int shift, int seed) {
        // Each char of the encoded text is XORed with a mask mixing the key, the index, mul, shift
        // and seed as passed by site.
        char[] data = encoded.toCharArray();
        int length = data.length;
        // For message6, the text has 22 chars and seed is 2, so mix is 22 * 2 = 44.
        int mix = length * seed;
        for (int i = 0; i < length; i++) {
            // Multiplication and shift bind before XOR, so for message5 with mul 1 and shift 4 at
            // index 20 the terms are 20 and 20 >> 4 = 1; only the low 16 bits survive the
            // narrowing to char.
            data[i] ^= cipherKey ^ i * mul ^ i >> shift ^ mix;
        }
        String value = new String(data);
        // Wraps the text in a constant handle of type ()String, so each later invocation returns
        // the same String.
        return new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.constant(String.class, value));
    }

    /**
     * Caches per-slot results: slot 0 is message0, slot 1 the bootstrap handle, and slots 2 to 7
     * are message1 to message6, which fills all 8 entries.
     */
    private static final class CallSiteCell {
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCell> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Returns a LinkageError cause unchanged; otherwise later checks override earlier ones, so
         * NoSuchFieldException ends as NoSuchFieldError and an unmatched type as
         * IncompatibleClassChangeError, with the cause kept when present.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError linkage) {
                return linkage;
            }
            LinkageError failure = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                failure = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(ex.getMessage());
            }
            failure.initCause(ex.getCause() == null ? ex : ex.getCause());
            return failure;
        }

        /**
         * Only the first cell stored in a slot is kept, so racing threads agree on one result, and
         * a stored error stops any further resolution attempts.
         */
        static CallSiteCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the cached error on every call, so each later use of a failed slot fails the
         * same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the seven arguments and accepts only a CallSite whose target
         * type equals args[2], the requested ()String type.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite site)) {
                    throw new ClassCastException();
                }
                if (!site.getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }

    /**
     * Must match a's parameter list exactly, or findStatic in bootstrap fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The ()String type that each call site target must have and that invokeExact relies on.
     */
    private static MethodType messageType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    private static String message0() {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8a21\u8a2a\u8a36\u8a7e\u8a70\u8a6b\u8a1f\u8a10\u8a7d\u8a46\u8a4a\u8a5d\u8aa3\u8aa8\u8abc\u8a83\u8a99\u8a92\u8aee\u8af9\u8af7\u8acc\u8ad8\u8ad7\u8b25\u8b30\u8b4d\u8b7a\u8b64\u8b6f\u8b64\u8b7b\u8b51\u8b5a\u8b46\u8bb1\u8bbf\u8ba4\u8b90\u8b9f\u8b8d\u8bf6\u8bfa\u8bed\u8bd3\u8bd8\u8bcc\u883d\u8856\u885d\u881e\u8809\u8807\u887c\u8868\u8867\u8855\u884e", 11, 1, 6), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // The exact call type ()String comes from the String cast and the empty argument list;
            // a mismatch would raise WrongMethodTypeException.
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Looks up a on first use and caches the handle, or the converted failure, in slot 1.
     */
    private static java.lang.invoke.MethodHandle bootstrap() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(TextBlock.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Same resolve-cache-invoke sequence as message0, using slot 2 and its own mul, shift and
     * seed.
     */
    private static String message1() {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8f69\u8f63\u8f72\u8f77\u8f41\u8f24\u8f55\u8f2f\u8f45\u8f33\u8f72\u8f78\u8f6e\u8feb\u8fe5\u8f80\u8fb6\u8fbc\u8fa2\u8fa8\u8fde\u8fc4\u8fb5\u8f8f\u8f99\u8fcf\u8e6d\u8e67\u8e71\u8e4b\u8e19\u8e5f\u8e28\u8e22\u8e3c\u8e49\u8e7f\u8e65\u8e6b\u8eee\u8ef8\u8ef2\u8eb3\u8eb9\u8eaf\u8ed5\u8ea4\u8ee2\u8ef7\u8efd\u8ec0\u8e96\u8d1f\u8d05\u8d0b\u8d31\u8d58\u8d52", 10, 5, 18), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 3.
     */
    private static String message2() {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8f69\u8f68\u8f75\u8f43\u8f5f\u8f51\u8f40\u8f0a\u8f1b\u8f69\u8f9b\u8ff1\u8fc2\u8fa0\u8fa1\u8fb8\u8f8d\u8f8c\u8f91\u8e67\u8e0b\u8e4a\u8e24\u8e2e\u8e3f\u8e6d\u8e03\u8e15\u8ee6\u8ef8\u8e96\u8edc\u8ea1\u8eaf\u8eb2\u8e8b\u8e98\u8d19\u8d74\u8d3e\u8d53\u8d52\u8d2f\u8d46\u8d75\u8d6b\u8d9a\u8dac\u8dc5\u8dcb\u8d85\u8da0\u8dbc\u8d82\u8d90\u8c66\u8c0b\u8c79", 14, 2, 18), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 4.
     */
    private static String message3() {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8ae4\u8aee\u8ae1\u8ae4\u8aff\u8aae\u8af5\u8ac8\u8ac3\u8ac6\u8aa5\u8ac2\u8ad7\u8aaa\u8aad\u8aa0\u8aa6\u8abf\u8ab0\u8aa9\u8af1\u8a9d\u8a84\u8a90\u8a92\u8acb\u8a68\u8a6d\u8a66\u8a7b\u8a20\u8a0e\u8a36\u8a44\u8a43\u8a46\u8a41\u8a2f\u8a49\u8a2a\u8a28\u8a24\u8a34\u8a41\u8a3a\u8a08\u8a0f\u8a1c\u8a18\u8a1d\u8a4e\u8a17\u8bec\u8be1\u8bba\u8bfb\u8bf0\u8b89", 5, 4, 7), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 5.
     */
    private static String message4() {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8b3b\u8b3f\u8b36\u8b2d\u8b24\u8b38\u8b12\u8b09\u8b7e\u8b79\u8b0f\u8b74\u8b6d\u8b12\u8b58\u8b50\u8b35\u8b4e\u8b44\u8bbf\u8bb6\u8ba9\u8bd0\u8be4\u8bec\u8bb7\u8b8d\u8b86\u8bff\u8bf0\u8be9\u8be2\u8bdc\u8ba4\u8bd1\u8bc9\u8bc0\u8a3f\u8a36\u8a5d\u8a26\u8a22\u8a1b\u8a10\u8a76\u8a79\u8a0f\u8a57\u8a6e\u8a69\u8a43\u8a5b\u8a52\u8a4d\u8a67\u8ac0\u8ac8\u8ac0", 7, 3, 1), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 6; it supplies the last list element.
     */
    private static String message5() {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u88ed\u88ec\u88ef\u88ee\u88e9\u88e8\u88eb\u88ea\u8899\u88eb\u88e7\u88e6\u88e1\u88e0\u88e3\u88e2\u8880\u88f2\u88fe\u88ff\u88f8\u88f9\u88fa\u88fb\u88f4\u88f5\u88f6\u88f7\u88f0\u88f1\u88f2\u88f3\u88cf\u88b2\u88c2\u88cc\u88cb\u88ca\u88c9\u88c7\u88b8\u88b9\u88ba\u88bb\u88bc\u88cd\u88c1\u88c0\u88de\u88df\u88dc\u88dd\u88da\u88db\u88d8\u88a5\u88d9", 1, 4, 16), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 7, the last entry of the array.
     */
    private static String message6() {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u8b18\u8b12\u8b1f\u8b33\u8b22\u8b42\u8b56\u8b5e\u8b60\u8b24\u8b90\u8b96\u8b88\u8bbb\u8bac\u8b92\u8bc7\u8bcd\u8bf2\u8bea\u8a10\u8a04", 13, 6, 2), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }
}
