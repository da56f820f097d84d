/*
 * Decides whether one input line is a recognised command and, if so, returns the line without its
 * first character. A line is rejected when it is null, fails the hasPrefix check against the
 * prefix text, or contains a line feed or a carriage return. Otherwise the text is split once on a
 * separator text, and the first token is lower-cased and looked up in a set built from five texts
 * at class load. Every text and helper call comes from a bootstrap method handle that yields a
 * CallSite. Each linked result, or the LinkageError that stopped it, is cached once in a shared
 * 23-slot atomic array that gives each method its own slot.
 */
package keyword;

import bits.BitMath;

import client.ClientBootstrap;

import hashing.HashMixer;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import linking.BootstrapLinks;

public final class KeywordLookup {

    /**
     * Unmodifiable set filled once in the static block. List.of rejects a null text with
     * NullPointerException. Set.copyOf drops duplicates, so two equal texts would leave fewer than
     * five entries.
     */
    private static final Set<String> KEYWORDS;
    private static int seed;
    /**
     * Runs before the static block because static initialisers run in text order, so bootstrap
     * already sees this value when the static block links text0 through text4. The + binds tighter
     * than ^, so this is 22897 ^ 0xa1bfda5a ^ the class-name hash. Renaming or moving the class
     * changes the hash and so changes every text bootstrap produces.
     */
    private static int key = 6392 + 16505 ^ 0xa1bfda5a ^ KeywordLookup.class.getName().hashCode();

    static {
        // The cast keeps only the low 32 bits of the nanosecond clock, so the value differs from
        // run to run.
        seed = (int) System.nanoTime();
        // Calls text0 to text4 in order, which fills cache slots 0, 1 (the bootstrap handle,
        // linked on first use), 2, 3, 4 and 5. A LinkageError here fails class initialisation.
        KEYWORDS = Set.copyOf(java.util.List.of(
                KeywordLookup.text0(),
                KeywordLookup.text1(),
                KeywordLookup.text2(),
                KeywordLookup.text3(),
                KeywordLookup.text4()));
        int length = new int[0].length;
    }

    /**
     * Private, so the class cannot be instantiated from outside; it offers only static members.
     */
    private KeywordLookup() {
        if (String.class.equals(Integer.class)) {
            throw new IllegalArgumentException(KeywordLookup.errorMessage());
        }
    }

    /**
     * Result holds the command, which is the whole line minus its first character, not just the
     * keyword. A line that passes the checks is "Xhelp me", and split returns ["Help", "me"]. The
     * keyword is then "help". If the set holds "help", the result is Optional.of("help me"); if
     * not, Optional.empty().
     */
    public static Optional<String> keywordOf(String line) {
        var fixedSeed = KeywordLookup.seed;
        // initialSeed runs before the null check, so a linkage failure in slot 7 makes every call
        // throw, even for a null line.
        var bootStart = KeywordLookup.initialSeed();
        // Short-circuit order matters: the null test must come first, because hasPrefix, indexOf
        // and indexOfChar all receive the line.
        if (line == null
                || !KeywordLookup.hasPrefix(line, KeywordLookup.prefix())
                || line.indexOf('\n') >= 0
                || KeywordLookup.indexOfChar(line, '\r') >= 0) {
            return Optional.empty();
        }
        // Drops exactly one character whatever length the prefix text has. The null test above
        // guarantees a line exists here.
        var command = line.substring(1);
        if ((KeywordLookup.combine(fixedSeed, fixedSeed) | 7 - 7) != 0) {
            fixedSeed = KeywordLookup.scramble(fixedSeed ^ fixedSeed);
        }
        var bootDelta = KeywordLookup.derive(bootStart, bootStart) - bootStart;
        if (Integer.compare(42, 42) != 0) {
            var seedCopy = fixedSeed;
            var masked = fixedSeed & fixedSeed;
            fixedSeed = 9;
        }
        // Limit 2 asks for at most two pieces, and index 0 is the part before the first separator.
        // Lower-casing goes through the locale from slot 17, so only set entries that equal their
        // own lower-cased form under that locale can match.
        var keyword = KeywordLookup.split(command, KeywordLookup.separator(), 2)[0].toLowerCase(KeywordLookup.locale());
        if (String.class.isAssignableFrom(Integer.class) | KeywordLookup.assignableTo(int.class)) {
            var seedCopy = fixedSeed;
            var doubled = fixedSeed + fixedSeed;
            var marker = 14;
        }
        // The membership test goes through the linked helper in slot 22, not Set.contains
        // directly.
        return KeywordLookup.contains(KEYWORDS, keyword) ? Optional.of(command) : Optional.empty();
    }

    // Decodes the blob with a position-dependent XOR key and binds it as a constant.
    private static CallSite bootstrap(MethodHandles.Lookup caller, String name, MethodType type,
            String blob, int first, int second, int third) {
        // Works on a copy of the characters, so the blob argument is not changed.
        var chars = blob.toCharArray();
        var length = chars.length;
        // Depends only on the blob length. For text0 (third = 30), a four-character blob gives
        // outerMix 120.
        var outerMix = length * third;
        for (int index = 0; index < length; ++index) {
            // Precedence makes this key ^ (index*first) ^ (index>>second) ^ outerMix, and the
            // compound assignment keeps the low 16 bits. For text0 (first 11, second 6) with
            // outerMix 120, index 3 is masked with key ^ 33 ^ 0 ^ 120, which is key ^ 89.
            chars[index] ^= key ^ index * first ^ index >> second ^ outerMix;
        }
        var value = new String(chars);
        // The target has type ()String, which matches textType(), so the type check in
        // CallSiteCache.site passes. The constant site never changes, so each text is computed
        // once per cache slot.
        return new ConstantCallSite(MethodHandles.constant(String.class, value));
    }

    private static String text0() {
        // Slot 0 belongs to this method only. A null slot means no attempt has finished yet, and
        // several threads may race to link.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                // keep stores only the first result for the slot and returns the stored entry, so
                // a racing thread that loses still uses the winner's call site. Arguments after
                // the handle are: lookup, name, type, blob, first, second, third, matching
                // bootstrapType().
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(),
                        "", 11, 6, 30), null);
            } catch (LinkageError error) {
                // A cached LinkageError is never retried. Every later call rethrows the same error
                // through get(). An Error that is not a LinkageError is not caught, leaves the
                // slot empty and allows a retry.
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's exact type. The (String) cast and the empty argument
            // list must stay in step with textType(), or WrongMethodTypeException is thrown.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            // pass rethrows the throwable unchanged without declaring it; the throw keyword only
            // satisfies the compiler.
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * Shared by every text method through slot 1, so the bootstrap is looked up once, on the first
     * text needed.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                // findStatic can reach the private bootstrap because the lookup is created inside
                // this class. Its type must match bootstrap's declared parameters exactly, or
                // NoSuchMethodException is turned into a cached NoSuchMethodError.
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(KeywordLookup.class, "bootstrap", KeywordLookup.bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must list bootstrap's seven parameters in declaration order with a CallSite return. Any
     * change to bootstrap's signature needs the same change here.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class[7];
        parameterTypes[0] = MethodHandles.Lookup.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = MethodType.class;
        parameterTypes[3] = String.class;
        parameterTypes[4] = Integer.TYPE;
        parameterTypes[5] = Integer.TYPE;
        parameterTypes[6] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, parameterTypes);
    }

    /**
     * Type of every text call site: no arguments, String result.
     */
    private static MethodType textType() {
        Class<?>[] parameterTypes = new Class[]{};
        return MethodType.methodType(String.class, parameterTypes);
    }

    private static String text1() {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(), "", 8, 3, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static String text2() {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(),
                        "", 6, 3, 9), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static String text3() {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(), "", 12, 5, 7),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static String text4() {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(), "", 8, 3, 17),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static String errorMessage() {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(),
                        "",
                        11, 1, 29), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * Unlike the text methods, links through the HashMixer handle with twelve arguments in the
     * order of helperType(), and reads an int.
     */
    private static int initialSeed() {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.intType(), 2, 2,
                        "",
                        "",
                        "", 1831512541, 677850751, -977880080,
                        -570538218), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * Slot 8 is shared by every helper that uses the HashMixer bootstrap: initialSeed,
     * indexOfChar, combine, split, assignableTo and contains.
     */
    private static MethodHandle hashMixerHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8, MethodHandles.lookup().findStatic(HashMixer.class, "", KeywordLookup.helperType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(8, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shape shared by the four external bootstrap handles: lookup, name, type, two ints, three
     * Strings and four ints, returning a CallSite. Each helper site passes exactly twelve
     * arguments in this order.
     */
    private static MethodType helperType() {
        Class<?>[] parameterTypes = new Class[12];
        parameterTypes[0] = MethodHandles.Lookup.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = MethodType.class;
        parameterTypes[3] = Integer.TYPE;
        parameterTypes[4] = Integer.TYPE;
        parameterTypes[5] = String.class;
        parameterTypes[6] = String.class;
        parameterTypes[7] = String.class;
        parameterTypes[8] = Integer.TYPE;
        parameterTypes[9] = Integer.TYPE;
        parameterTypes[10] = Integer.TYPE;
        parameterTypes[11] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, parameterTypes);
    }

    private static MethodType intType() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * The call passes line then prefix, in the order of stringPairBoolType().
     */
    private static boolean hasPrefix(String line, String prefix) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(KeywordLookup.bitMathHandle(), MethodHandles.lookup(), "", KeywordLookup.stringPairBoolType(), 5, 0,
                        "",
                        "",
                        "",
                        -2095013616, -1221343062, 748934468, 697961747), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(line, prefix);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * Slot 10 is shared by hasPrefix and scramble.
     */
    private static MethodHandle bitMathHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10, MethodHandles.lookup().findStatic(BitMath.class, "", KeywordLookup.helperType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(10, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType stringPairBoolType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = String.class;
        parameterTypes[1] = String.class;
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Linked through the same bootstrap as the text methods, so the value also depends on key.
     */
    private static String prefix() {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(), "", 10, 2, 23), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * token is an int, not a char, so a char argument widens to match the (String,int)int
     * call-site type exactly.
     */
    private static int indexOfChar(String line, int token) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.stringIntIntType(), 5, 2,
                        "",
                        "",
                        "", -1813408033,
                        430686345, 1108683465, -694900910), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(line, token);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType stringIntIntType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = String.class;
        parameterTypes[1] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Both arguments and the result are ints, matching intPairType(); any cast change breaks
     * invokeExact.
     */
    private static int combine(int left, int right) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.intPairType(), 6, 2,
                        "",
                        "",
                        "", 835542664,
                        1707738730, -31158417, -1676121018), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType intPairType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Integer.TYPE;
        parameterTypes[1] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * One int in, one int out, through the BitMath bootstrap cached in slot 10.
     */
    private static int scramble(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(KeywordLookup.bitMathHandle(), MethodHandles.lookup(), "", KeywordLookup.unaryIntType(), 6, 0,
                        "",
                        "",
                        "", 1723883930, 1221029168, 1887448401, -1738210258), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType unaryIntType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Uses the ClientBootstrap handle in slot 16, not the HashMixer one, though it has the same
     * (int,int)int call type as combine.
     */
    private static int derive(int left, int right) {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(KeywordLookup.bootstrapHandleForMixer(), MethodHandles.lookup(), "", KeywordLookup.intPairType(), 6, 3,
                        "",
                        "",
                        "", -1204031502,
                        -1343964516, 1802769869, -685579987), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodHandle bootstrapHandleForMixer() {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16, MethodHandles.lookup().findStatic(ClientBootstrap.class, "", KeywordLookup.helperType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(16, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The Locale used for lower-casing comes from this linked site, cached in slot 17.
     */
    private static Locale locale() {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(KeywordLookup.linksHandle(), MethodHandles.lookup(), "", KeywordLookup.localeType(), 2, 1,
                        "",
                        "",
                        "",
                        -340290153, 505802970, -619141763, 192637105), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (Locale) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodHandle linksHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18, MethodHandles.lookup().findStatic(BootstrapLinks.class, "", KeywordLookup.helperType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(18, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType localeType() {
        Class<?>[] parameterTypes = new Class[0];
        return MethodType.methodType(Locale.class, parameterTypes);
    }

    /**
     * Argument order is text, delimiter, limit, matching splitType(). The caller reads only
     * element 0.
     */
    private static String[] split(String line, String delim, int limit) {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.splitType(), 5, 2,
                        "",
                        "",
                        "",
                        -565913018, -1169268984, -1257376253, -705778569), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(line, delim, limit);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType splitType() {
        Class<?>[] parameterTypes = new Class[3];
        parameterTypes[0] = String.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = Integer.TYPE;
        return MethodType.methodType(String[].class, parameterTypes);
    }

    /**
     * Another text call site; its result is the delimiter handed to split.
     */
    private static String separator() {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(KeywordLookup.bootstrapHandle(), MethodHandles.lookup(), "", KeywordLookup.textType(), "", 6, 1, 3),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    /**
     * Takes a Class and returns boolean through the HashMixer handle in slot 21.
     */
    private static boolean assignableTo(Class<?> type) {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.classBoolType(), 5, 2,
                        "",
                        "",
                        "", -708820192,
                        -1220752436, -1813959797, -1413434804), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType classBoolType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Class.class});
    }

    /**
     * The needle is typed as Object so the call matches containsType() exactly; passing a String
     * variable without that parameter type would break invokeExact.
     */
    private static boolean contains(Set<String> bag, Object needle) {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(KeywordLookup.hashMixerHandle(), MethodHandles.lookup(), "", KeywordLookup.containsType(), 9, 2,
                        "",
                        "",
                        "",
                        -1446568191, 1123386215, 1002925871, 888864259), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(bag, needle);
        } catch (Throwable invocationProblem) {
            throw CallSiteCache.pass(invocationProblem);
        }
    }

    private static MethodType containsType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Set.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    // Caches each linked call site or handle, or the linkage error that prevented it.
    private static final class CallSiteCache {

        /**
         * Exactly 23 slots, one for each index 0 to 22, each used by a single method. A new cached
         * method needs an unused index and a larger capacity, or get throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(23);
        /**
         * At every keep call in this class exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object input, LinkageError blocker) {
            this.value = input;
            this.error = blocker;
        }

        /**
         * compareAndSet from null makes the first stored entry final for the slot. The read after
         * it returns that entry even when this thread lost the race.
         */
        static CallSiteCache keep(int slot, Object input, LinkageError blocker) {
            CallSiteCache.cells.compareAndSet(slot, null, new CallSiteCache(input, blocker));
            return CallSiteCache.cells.get(slot);
        }

        /**
         * Rethrows the cached error on every call, so a slot that failed once keeps failing the
         * same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] must be the MethodType, because the argument order is lookup, name, type. The
         * bootstrap's target type is compared with it, and a mismatch is rejected before the site
         * is cached.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                var result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error invocationProblem) {
                throw invocationProblem;
            } catch (Throwable invocationProblem) {
                // Checked and runtime exceptions become BootstrapMethodError, which is a
                // LinkageError, so the caller caches it as a permanent failure.
                throw new BootstrapMethodError(invocationProblem);
            }
        }

        /**
         * Accepts a bootstrap only if it has at least two parameters and the first is a Lookup.
         * Its result is passed through an identity handle of the Class in args[2], so a value of
         * the wrong type fails.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error invocationProblem) {
                throw invocationProblem;
            } catch (Throwable invocationProblem) {
                throw new BootstrapMethodError(invocationProblem);
            }
        }

        /**
         * A LinkageError cause is returned unchanged. Otherwise the exception maps to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for anything else. At most one of these instanceof tests
         * can match.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError replacement = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                replacement = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                replacement = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                replacement = new NoSuchFieldError(failure.getMessage());
            }
            // The new error is built without a cause, so initCause succeeds once. It points at the
            // underlying cause, or at the reflective exception itself when that has none.
            replacement.initCause(failure.getCause() == null ? failure : failure.getCause());
            return replacement;
        }

        /**
         * T is inferred as an unchecked type at each call site, so any Throwable, checked or not,
         * is rethrown without being declared. The method never returns normally, and the
         * RuntimeException return type only lets callers write throw pass(...).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable invocationProblem) throws T {
            throw (T) invocationProblem;
        }
    }

}
