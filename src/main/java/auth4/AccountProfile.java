/*
 * Holds an account's type, a flag for rewriting the offline name and a profile name as a record,
 * but every accessor, toString, hashCode and equals, plus the constructor's checks, gets its
 * values by invoking lazily linked call sites instead of reading fields directly. Each private
 * helper owns one slot of the LinkCache array. On first use it asks a bootstrap method from
 * HashMixer, ClientBootstrap, BitMath, BootstrapLinks, ObjectMethods or this class's own bootstrap
 * for a CallSite, then caches either the site or the linkage failure. Later calls invoke the
 * cached site's target with exact types. Exception messages come from bootstrap, which unmasks
 * text with the class-derived salt, and the static seed is read and rewritten around these calls.
 */
package auth4;

import links.BootstrapLinks;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.TypeDescriptor;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.ObjectMethods;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import client.ClientBootstrap;

import bits.BitMath;

import account.AccountType;

import mixing.HashMixer;

/**
 * The components become the record's private final fields. Each public member below is written out
 * by hand and reaches those fields through a call site or ObjectMethods rather than a direct read.
 * Fields are assigned only after the compact constructor body completes normally, so an exception
 * thrown there leaves no instance.
 */
public record AccountProfile(AccountType accountType, boolean rewriteOfflineName, String profileName) {

    public AccountProfile {
        // 127 - 128 + 1 evaluates to 0, so the final check in this constructor does not throw for
        // any arguments.
        int guard = 127 - 128 + 1;
        // Evaluating this condition links and invokes the sites in cells 2, 0, 6, 5 and 4, in that
        // order. Building the first instance therefore fails with their cached LinkageError if
        // ClientBootstrap or HashMixer cannot link. Subtraction binds before the bitwise OR, and
        // the branch body only declares a local.
        if ((resolveClass(clientLookup()).getModifiers() - modifiersOf(resolveOtherClass(hashLookup())) | (int.class.isArray() ? 1 : 0)) != 0) {
            int unused = 125 - -126 - 2;
        }
        // With guard at 0 this branch is skipped, so argumentMessage, and the unmasking of its
        // text, is reached only if guard's expression changes.
        if (guard != 0) {
            throw new IllegalArgumentException(argumentMessage());
        }
    }

    @Override
    public final String toString() {
        // mixed comes from the HashMixer site in cell 9. Because mixed ^ mixed is 0 and its signum
        // is 0, the condition below is nonzero only when signumOf disagrees with Integer.signum
        // for the same value.
        int mixed = mixedSeed();
        int highestOneBit;
        try {
            if ((signumOf(mixed) - Integer.signum(mixed) | Integer.signum(mixed ^ mixed)) != 0) {
                mixed = Integer.bitCount(mixed);
            }
            int current = seed;
            // Integer.highestOneBit(0) is 0, so the RuntimeException after this block is not
            // thrown on this path.
            highestOneBit = Integer.highestOneBit(0);
        } catch (IllegalAccessError error) {
            int current = seed;
            // If linking the sites above raised an IllegalAccessError, current & ~current is 0, so
            // seed is overwritten with the ClientBootstrap value from cell 19 before the same
            // error is rethrown.
            seed = current & ~current | clientInt();
            throw error;
        }
        if (highestOneBit != 0) {
            throw new RuntimeException(runtimeMessage());
        }
        // The text comes from the ObjectMethods site in cell 12, which reads the three components
        // through the getters in cells 14, 15 and 16.
        String text = recordToString(this);
        // & binds tighter than ^, so mixed & ~mixed is 0 and seed becomes exactly the BitMath
        // value from cell 17. This runs after the text is built, so a failure in cell 17 makes
        // toString throw and the text is discarded.
        seed = bitMathInt() ^ mixed & ~mixed;
        return text;
    }

    @Override
    public final int hashCode() {
        try {
            int current = seed;
            int repeated = seed;
            // Throws AssertionError when the BootstrapLinks site in cell 20 returns nonzero for
            // null, or when the one in cell 22 returns true for Number.class. Both sites are
            // linked on the first hashCode call.
            if ((hashOf(null) | (isLinksClass(Number.class) ? 1 : 0)) != 0) {
                throw new AssertionError(assertionMessage());
            }
            // The hash comes from ObjectMethods (cell 24) over the same three getters, in the same
            // order, as toString and equals, so profiles that are equal by equals hash alike.
            int hash = recordHash(this);
            // current & ~current is 0, so the HashMixer value from cell 26 reaches the
            // BootstrapLinks sink in cell 25 unchanged. The hash is returned only after this sink
            // call succeeds.
            recordSink(hashMixerInt() ^ current & ~current);
            return hash;
        } catch (ExceptionInInitializerError error) {
            // Reversing the bits twice yields seed again, which goes to the sink in cell 27 before
            // the initializer error is rethrown unchanged.
            linksSink(Integer.reverse(Integer.reverse(seed)));
            throw error;
        }
    }

    @Override
    public final boolean equals(Object o) {
        int current = seed;
        // The branch is taken when the BitMath site in cell 28 returns something other than its
        // first argument, and its body only evaluates a comparison.
        if (bitMathPair(current, current) - current != 0) {
            Integer.compare(current, current);
        }
        // The returned value is ignored, but the call still links and invokes cell 29, so a
        // BitMath linkage failure makes equals throw instead of returning.
        bitMathValue();
        // ObjectMethods (cell 30) compares the three getter values of this and o. The site type
        // takes Object, so any argument reaches it, and it yields false for null or for an object
        // of another class.
        return recordEquals(this, o);
    }

    public AccountType accountType() {
        int current = seed;
        int repeated = seed;
        Integer.numberOfLeadingZeros(-1);
        // Two fresh lookups made in this class are compared by their mode bits, one read directly
        // and one through the HashMixer site in cell 31. Any difference throws
        // IllegalArgumentException with the text from cell 32.
        if ((MethodHandles.lookup().lookupModes() ^ lookupModesOf(MethodHandles.lookup())) != 0) {
            throw new IllegalArgumentException(accessorMessage());
        }
        // The component is supplied by the ClientBootstrap site in cell 33, typed
        // (AccountProfile)AccountType, not by a direct field read.
        AccountType type = readAccountType(this);
        // current ^ current is 0, so this XOR leaves seed's value as it was.
        seed ^= current ^ current;
        return type;
    }

    public boolean rewriteOfflineName() {
        // value comes from the BootstrapLinks site in cell 34. Comparing it with itself gives 0,
        // and a new empty byte array has length 0, so the RuntimeException is not thrown.
        int value = linksInt();
        int current = seed;
        if ((Integer.compare(value, value) | new byte[0].length) != 0) {
            throw new RuntimeException(throwMessage());
        }
        // The flag is supplied by the BootstrapLinks site in cell 36, typed
        // (AccountProfile)boolean.
        return readRewrite(this);
    }

    public String profileName() {
        int current = seed;
        // Calling bitMathCount links cell 37 on first use. Only count - count, which is 0, is kept
        // from its result.
        int count = bitMathCount();
        int difference = count - count;
        // Integer.class.isInterface() is false, so this branch depends only on the size that the
        // site in cell 38 reports for the list from cell 39. Its body only doubles a local.
        if (((Integer.class.isInterface() ? 1 : 0) | listSize(emptyList())) != 0) {
            current += current;
        }
        // The name is supplied by the ClientBootstrap site in cell 40, whose type is the same
        // (AccountProfile)String shape that recordToStringType builds.
        String name = readProfileName(this);
        // current ^ current is 0, so the value from cell 42 reaches the HashMixer sink in cell 41
        // unchanged, and the name is returned only after that call succeeds.
        hashSink(linksValue() ^ (current ^ current));
        return name;
    }

    // Unmasks the string constant of a call site and binds it as a fixed value.
    private static CallSite bootstrap(MethodHandles.Lookup callerLookup, String invokedName, MethodType invokedType, String ciphertext, int aStartIndex, int bStartIndex, int cStartIndex) {
        // toCharArray returns a fresh array, so changing chars in place leaves the ciphertext
        // argument untouched.
        char[] ciphertextChars = ciphertext.toCharArray();
        int ciphertextLength = ciphertextChars.length;
        // secretKey grows with the text length, so the mask differs between strings of different
        // lengths. The int product wraps on overflow, and only its low 16 bits survive the char
        // cast.
        int secretKey = ciphertextLength * cStartIndex;
        for (int index = 0; index < ciphertextLength; ++index) {
            // * and >> bind tighter than ^, so each char is XORed with salt, index * aStartIndex,
            // index >> bStartIndex and secretKey. With argumentMessage's 8, 2 and 15, index 5 gets
            // salt ^ 40 ^ 1 ^ (length * 15). Applying the same mask twice restores a char.
            ciphertextChars[index] = (char) (ciphertextChars[index] ^ salt ^ index * aStartIndex ^ index >> bStartIndex ^ secretKey);
        }
        String plaintext = new String(ciphertextChars);
        // The constant handle has type ()String, which matches emptyToStringType as
        // bootstrapSite's check requires. Because the site is cached per cell, each message is
        // unmasked at most once per successful link.
        return new ConstantCallSite(MethodHandles.constant(String.class, plaintext));
    }

    private static Class resolveClass(MethodHandles.Lookup callerLookup) {
        // Every site helper below follows this slot pattern. An empty cell is filled once with the
        // CallSite from bootstrapSite, or with the LinkageError it threw. A failed link is then
        // rethrown on each later call without running the bootstrap again.
        LinkCache link = LinkCache.cells.get(0);
        if (link == null) {
            try {
                link = LinkCache.store(0, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", lookupToClassType(), 5, 2, "", "", "", 1161235702, -1662876242, -999806684, -705981097), null);
            } catch (LinkageError error) {
                link = LinkCache.store(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static shape to equal the site type (Lookup)Class,
            // which is why the result is cast to raw Class. Any Throwable from the target leaves
            // through rethrow without being wrapped.
            return (Class) ((CallSite) link.get()).getTarget().invokeExact(callerLookup);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle hashMixerBootstrap() {
        LinkCache link = LinkCache.cells.get(1);
        if (link == null) {
            try {
                // Resolves a static method of HashMixer with the twelve-parameter bootstrapType.
                // Reflective failures are converted to the matching LinkageError and cached in
                // cell 1, just like site failures.
                link = LinkCache.store(1, MethodHandles.lookup().findStatic(HashMixer.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(1, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(1, null, error);
            }
        }
        // Throws the cached error if the lookup failed; otherwise it returns the same handle on
        // every call.
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        Class<?> bootstrapArgument0 = MethodHandles.Lookup.class;
        Class<?> bootstrapArgument1 = String.class;
        Class<?> bootstrapArgument2 = MethodType.class;
        Class<?> bootstrapArgument3 = int.class;
        Class<?> bootstrapArgument4 = int.class;
        Class<?> bootstrapArgument5 = String.class;
        Class<?> bootstrapArgument6 = String.class;
        Class<?> bootstrapArgument7 = String.class;
        Class<?> bootstrapArgument8 = int.class;
        Class<?> bootstrapArgument9 = int.class;
        Class<?> bootstrapArgument10 = int.class;
        Class<?> bootstrapArgument11 = int.class;
        // This is the argument order that the HashMixer, ClientBootstrap, BitMath and
        // BootstrapLinks helpers pass: lookup, name, site type, two ints, three strings, then four
        // ints. findStatic matches this exact type, so a helper's argument list and this type must
        // change together.
        return MethodType.methodType(CallSite.class, bootstrapArgument0, bootstrapArgument1, bootstrapArgument2, bootstrapArgument3, bootstrapArgument4, bootstrapArgument5, bootstrapArgument6, bootstrapArgument7, bootstrapArgument8, bootstrapArgument9, bootstrapArgument10, bootstrapArgument11);
    }

    private static MethodType lookupToClassType() {
        Class<?> asmType0 = MethodHandles.Lookup.class;
        // Site type for the helpers that map a lookup to a class, in cells 0 and 5.
        return MethodType.methodType(Class.class, asmType0);
    }

    private static MethodHandles.Lookup clientLookup() {
        // Cell 2 holds a ClientBootstrap site of type ()Lookup. Its result is the lookup that
        // resolveClass receives in the constructor.
        LinkCache link = LinkCache.cells.get(2);
        if (link == null) {
            try {
                link = LinkCache.store(2, LinkCache.bootstrapSite(clientBootstrap(), MethodHandles.lookup(), "", emptyToLookupType(), 6, 3, "", "", "", -556904057, -1920367667, 1000965221, 1905987963), null);
            } catch (LinkageError error) {
                link = LinkCache.store(2, null, error);
            }
        }
        try {
            return (MethodHandles.Lookup) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle clientBootstrap() {
        LinkCache link = LinkCache.cells.get(3);
        if (link == null) {
            try {
                // The same lookup as hashMixerBootstrap, but against ClientBootstrap and cached in
                // cell 3. Cells 2, 4, 19, 33 and 40 all link through this handle.
                link = LinkCache.store(3, MethodHandles.lookup().findStatic(ClientBootstrap.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(3, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(3, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType emptyToLookupType() {
        // Site type shared by the lookup-producing helpers in cells 2 and 6.
        return MethodType.methodType(MethodHandles.Lookup.class);
    }

    private static int modifiersOf(Class owner) {
        // Cell 4 is a ClientBootstrap site of type (Class)int. The constructor subtracts its
        // result from the modifiers of the class returned by resolveClass.
        LinkCache link = LinkCache.cells.get(4);
        if (link == null) {
            try {
                link = LinkCache.store(4, LinkCache.bootstrapSite(clientBootstrap(), MethodHandles.lookup(), "", classToIntType(), 5, 3, "", "", "", 539339404, -427613441, -1266216601, -1598307650), null);
            } catch (LinkageError error) {
                link = LinkCache.store(4, null, error);
            }
        }
        try {
            // The (int) cast is part of the exact invocation type rather than a conversion.
            // Casting to Integer instead would fail with WrongMethodTypeException.
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(owner));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType classToIntType() {
        Class<?> asmType1 = Class.class;
        return MethodType.methodType(int.class, asmType1);
    }

    private static Class resolveOtherClass(MethodHandles.Lookup lookup) {
        // Cell 5 is a second HashMixer site with the same (Lookup)Class type as cell 0 but its own
        // bootstrap arguments, so it is linked and cached separately.
        LinkCache link = LinkCache.cells.get(5);
        if (link == null) {
            try {
                link = LinkCache.store(5, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", lookupToClassType(), 5, 2, "", "", "", 994657216, 1416690088, 1123988778, -508041692), null);
            } catch (LinkageError error) {
                link = LinkCache.store(5, null, error);
            }
        }
        try {
            return (Class) ((CallSite) link.get()).getTarget().invokeExact(lookup);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandles.Lookup hashLookup() {
        // Cell 6 is a HashMixer site of type ()Lookup. Its result feeds resolveOtherClass in the
        // constructor.
        LinkCache link = LinkCache.cells.get(6);
        if (link == null) {
            try {
                link = LinkCache.store(6, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", emptyToLookupType(), 6, 2, "", "", "", 2147025511, -1816155349, -851998759, 1501132085), null);
            } catch (LinkageError error) {
                link = LinkCache.store(6, null, error);
            }
        }
        try {
            return (MethodHandles.Lookup) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static String argumentMessage() {
        // Cell 7 links this class's own bootstrap with a ciphertext and the ints 8, 2 and 15 as
        // aStartIndex, bStartIndex and cStartIndex. The unmasked text is the constructor's
        // exception message.
        LinkCache link = LinkCache.cells.get(7);
        if (link == null) {
            try {
                link = LinkCache.store(7, LinkCache.bootstrapSite(profileBootstrap(), MethodHandles.lookup(), "", emptyToStringType(), "", 8, 2, 15), null);
            } catch (LinkageError error) {
                link = LinkCache.store(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle profileBootstrap() {
        LinkCache link = LinkCache.cells.get(8);
        if (link == null) {
            try {
                // findStatic can reach the private bootstrap because this lookup is created inside
                // AccountProfile. The handle is cached in cell 8 and shared by cells 7, 11, 23, 32
                // and 35.
                link = LinkCache.store(8, MethodHandles.lookup().findStatic(AccountProfile.class, "bootstrap", profileBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(8, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(8, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType profileBootstrapType() {
        Class<?> bootstrapArgument0 = MethodHandles.Lookup.class;
        Class<?> bootstrapArgument1 = String.class;
        Class<?> bootstrapArgument2 = MethodType.class;
        Class<?> bootstrapArgument3 = String.class;
        Class<?> bootstrapArgument4 = int.class;
        Class<?> bootstrapArgument5 = int.class;
        Class<?> bootstrapArgument6 = int.class;
        // Must match bootstrap's parameters exactly and in order: lookup, name, site type,
        // ciphertext, then aStartIndex, bStartIndex and cStartIndex.
        return MethodType.methodType(CallSite.class, bootstrapArgument0, bootstrapArgument1, bootstrapArgument2, bootstrapArgument3, bootstrapArgument4, bootstrapArgument5, bootstrapArgument6);
    }

    private static MethodType emptyToStringType() {
        // Site type for every message helper.
        return MethodType.methodType(String.class);
    }

    private static int mixedSeed() {
        // Cell 9 is a HashMixer site of type ()int, read at the start of toString.
        LinkCache link = LinkCache.cells.get(9);
        if (link == null) {
            try {
                link = LinkCache.store(9, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 2, "", "", "", -1448246330, 206200682, -907141434, 1403284995), null);
            } catch (LinkageError error) {
                link = LinkCache.store(9, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType emptyToIntType() {
        // Site type for the no-argument int helpers in cells 9, 17, 19, 26, 29, 34, 37 and 42.
        return MethodType.methodType(int.class);
    }

    private static int signumOf(int value) {
        // Cell 10 is a HashMixer site of type (int)int. toString compares its result for mixed
        // against Integer.signum(mixed).
        LinkCache link = LinkCache.cells.get(10);
        if (link == null) {
            try {
                link = LinkCache.store(10, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", -2143696759, 2103872555, 127766902, 1267732885), null);
            } catch (LinkageError error) {
                link = LinkCache.store(10, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(value));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType intToIntType() {
        Class<?> asmType2 = int.class;
        return MethodType.methodType(int.class, asmType2);
    }

    private static String runtimeMessage() {
        // Cell 11 unmasks the message for toString's RuntimeException, with 11, 5 and 28 as the
        // three index ints.
        LinkCache link = LinkCache.cells.get(11);
        if (link == null) {
            try {
                link = LinkCache.store(11, LinkCache.bootstrapSite(profileBootstrap(), MethodHandles.lookup(), "", emptyToStringType(), "", 11, 5, 28), null);
            } catch (LinkageError error) {
                link = LinkCache.store(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static String recordToString(AccountProfile anchor) {
        // Cell 12 links ObjectMethods.bootstrap with AccountProfile as the record class and the
        // getters from cells 14, 15 and 16 as trailing arguments. invokeWithArguments collects
        // those getters into the MethodHandle[] parameter because findStatic returns a
        // variable-arity handle for that varargs method.
        LinkCache link = LinkCache.cells.get(12);
        if (link == null) {
            try {
                link = LinkCache.store(12, LinkCache.bootstrapSite(objectMethodsBootstrap(), MethodHandles.lookup(), "", recordToStringType(), AccountProfile.class, "", accountTypeGetter(), rewriteGetter(), profileNameGetter()), null);
            } catch (LinkageError error) {
                link = LinkCache.store(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(anchor);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle objectMethodsBootstrap() {
        LinkCache link = LinkCache.cells.get(13);
        if (link == null) {
            try {
                // Cached in cell 13 and shared by the toString, hashCode and equals sites in cells
                // 12, 24 and 30.
                link = LinkCache.store(13, MethodHandles.lookup().findStatic(ObjectMethods.class, "bootstrap", objectMethodsType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(13, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(13, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType objectMethodsType() {
        Class<?> bootstrapArgument0 = MethodHandles.Lookup.class;
        Class<?> bootstrapArgument1 = String.class;
        Class<?> bootstrapArgument2 = TypeDescriptor.class;
        Class<?> bootstrapArgument3 = Class.class;
        Class<?> bootstrapArgument4 = String.class;
        Class<?> bootstrapArgument5 = MethodHandle[].class;
        // ObjectMethods.bootstrap is declared with an Object result and a TypeDescriptor
        // parameter, and findStatic needs that declared signature. Each site still passes a
        // MethodType and so gets a CallSite back.
        return MethodType.methodType(Object.class, bootstrapArgument0, bootstrapArgument1, bootstrapArgument2, bootstrapArgument3, bootstrapArgument4, bootstrapArgument5);
    }

    private static MethodType recordToStringType() {
        // Site type for cell 12. Because the shape is (AccountProfile)String, it also serves as
        // the type of the profileName site in cell 40.
        return MethodType.methodType(String.class, AccountProfile.class);
    }

    private static MethodHandle accountTypeGetter() {
        // Cell 14 holds a getter on an AccountProfile instance field of type AccountType.
        // findGetter resolves it by name and type, and failures are mapped through toLinkageError.
        LinkCache link = LinkCache.cells.get(14);
        if (link == null) {
            try {
                link = LinkCache.store(14, MethodHandles.lookup().findGetter(AccountProfile.class, "", AccountType.class), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(14, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(14, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodHandle rewriteGetter() {
        // Cell 15 is the getter for the boolean field. Its place between cells 14 and 16 in each
        // ObjectMethods call sets the order in which components are printed, hashed and compared.
        LinkCache link = LinkCache.cells.get(15);
        if (link == null) {
            try {
                link = LinkCache.store(15, MethodHandles.lookup().findGetter(AccountProfile.class, "", boolean.class), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(15, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(15, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodHandle profileNameGetter() {
        // Cell 16 is the getter for the String field, passed last to each ObjectMethods site.
        LinkCache link = LinkCache.cells.get(16);
        if (link == null) {
            try {
                link = LinkCache.store(16, MethodHandles.lookup().findGetter(AccountProfile.class, "", String.class), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(16, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(16, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static int bitMathInt() {
        // Cell 17 is a BitMath site of type ()int. Its result becomes the new seed at the end of
        // toString.
        LinkCache link = LinkCache.cells.get(17);
        if (link == null) {
            try {
                link = LinkCache.store(17, LinkCache.bootstrapSite(bitMathBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 0, "", "", "", 1182812401, 1416578796, 1145632126, 50351227), null);
            } catch (LinkageError error) {
                link = LinkCache.store(17, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle bitMathBootstrap() {
        LinkCache link = LinkCache.cells.get(18);
        if (link == null) {
            try {
                // Cached in cell 18 and shared by the BitMath sites in cells 17, 28, 29 and 37.
                link = LinkCache.store(18, MethodHandles.lookup().findStatic(BitMath.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(18, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(18, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static int clientInt() {
        // Cell 19 is a ClientBootstrap ()int site, reached only from toString's IllegalAccessError
        // handler.
        LinkCache link = LinkCache.cells.get(19);
        if (link == null) {
            try {
                link = LinkCache.store(19, LinkCache.bootstrapSite(clientBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 3, "", "", "", 1343070282, -196473981, 388140997, 459286964), null);
            } catch (LinkageError error) {
                link = LinkCache.store(19, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static int hashOf(Object value) {
        // Cell 20 is a BootstrapLinks site of type (Object)int. hashCode calls it with null.
        LinkCache link = LinkCache.cells.get(20);
        if (link == null) {
            try {
                link = LinkCache.store(20, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", objectToIntType(), 6, 1, "", "", "", 415956476, -825908962, 1600895987, 1732918273), null);
            } catch (LinkageError error) {
                link = LinkCache.store(20, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(value));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodHandle linksBootstrap() {
        LinkCache link = LinkCache.cells.get(21);
        if (link == null) {
            try {
                // Cached in cell 21 and shared by cells 20, 22, 25, 27, 34, 36, 38, 39 and 42.
                link = LinkCache.store(21, MethodHandles.lookup().findStatic(BootstrapLinks.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                link = LinkCache.store(21, null, LinkCache.toLinkageError(error));
            } catch (LinkageError error) {
                link = LinkCache.store(21, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType objectToIntType() {
        Class<?> asmType3 = Object.class;
        return MethodType.methodType(int.class, asmType3);
    }

    private static boolean isLinksClass(Class value) {
        // Cell 22 is a BootstrapLinks site of type (Class)boolean. A true result for Number.class
        // makes hashCode throw.
        LinkCache link = LinkCache.cells.get(22);
        if (link == null) {
            try {
                link = LinkCache.store(22, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", classToBooleanType(), 5, 1, "", "", "", -81920720, 71719223, -1988293320, -430841536), null);
            } catch (LinkageError error) {
                link = LinkCache.store(22, null, error);
            }
        }
        try {
            return ((boolean) ((CallSite) link.get()).getTarget().invokeExact(value));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType classToBooleanType() {
        Class<?> asmType4 = Class.class;
        return MethodType.methodType(boolean.class, asmType4);
    }

    private static String assertionMessage() {
        // Cell 23 unmasks hashCode's AssertionError message, with 4, 5 and 30 as the index ints.
        LinkCache link = LinkCache.cells.get(23);
        if (link == null) {
            try {
                link = LinkCache.store(23, LinkCache.bootstrapSite(profileBootstrap(), MethodHandles.lookup(), "", emptyToStringType(), "", 4, 5, 30), null);
            } catch (LinkageError error) {
                link = LinkCache.store(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static int recordHash(AccountProfile anchor) {
        // Cell 24 is the hashCode counterpart of cell 12, with site type (AccountProfile)int and
        // the same getters in the same order.
        LinkCache link = LinkCache.cells.get(24);
        if (link == null) {
            try {
                link = LinkCache.store(24, LinkCache.bootstrapSite(objectMethodsBootstrap(), MethodHandles.lookup(), "", recordToIntType(), AccountProfile.class, "", accountTypeGetter(), rewriteGetter(), profileNameGetter()), null);
            } catch (LinkageError error) {
                link = LinkCache.store(24, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(anchor));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType recordToIntType() {
        return MethodType.methodType(int.class, AccountProfile.class);
    }

    private static void recordSink(int value) {
        // Cell 25 is a BootstrapLinks site of type (int)void, so the invocation below has no
        // result cast.
        LinkCache link = LinkCache.cells.get(25);
        if (link == null) {
            try {
                link = LinkCache.store(25, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", intToVoidType(), 4, 1, "", "", "", -242193359, 903346395, 1329470939, -357246315), null);
            } catch (LinkageError error) {
                link = LinkCache.store(25, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType intToVoidType() {
        // Site type for the sinks in cells 25, 27 and 41.
        Class<?> bootstrapArgument6 = int.class;
        return MethodType.methodType(void.class, bootstrapArgument6);
    }

    private static int hashMixerInt() {
        // Cell 26 is a HashMixer ()int site whose value hashCode passes on to recordSink.
        LinkCache link = LinkCache.cells.get(26);
        if (link == null) {
            try {
                link = LinkCache.store(26, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 2, "", "", "", 1977729575, 1387883815, 773769503, 193994149), null);
            } catch (LinkageError error) {
                link = LinkCache.store(26, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static void linksSink(int value) {
        // Cell 27 is a second (int)void BootstrapLinks site, called only when hashCode catches an
        // ExceptionInInitializerError.
        LinkCache link = LinkCache.cells.get(27);
        if (link == null) {
            try {
                link = LinkCache.store(27, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", intToVoidType(), 4, 1, "", "", "", 722535223, -807681529, 1642154003, 785865116), null);
            } catch (LinkageError error) {
                link = LinkCache.store(27, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static int bitMathPair(int seed, int mix) {
        // Cell 28 is a BitMath site of type (int,int)int, and equals passes the current seed as
        // both arguments. Inside this method the parameter named seed hides the static field.
        LinkCache link = LinkCache.cells.get(28);
        if (link == null) {
            try {
                link = LinkCache.store(28, LinkCache.bootstrapSite(bitMathBootstrap(), MethodHandles.lookup(), "", intIntToIntType(), 6, 0, "", "", "", -1217788885, 349830757, 1158346356, 1165494820), null);
            } catch (LinkageError error) {
                link = LinkCache.store(28, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(seed, mix));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType intIntToIntType() {
        Class<?> bootstrapArgument6 = int.class;
        Class<?> bootstrapArgument7 = int.class;
        return MethodType.methodType(int.class, bootstrapArgument6, bootstrapArgument7);
    }

    private static int bitMathValue() {
        // Cell 29 is a BitMath ()int site called from equals, which ignores its result.
        LinkCache link = LinkCache.cells.get(29);
        if (link == null) {
            try {
                link = LinkCache.store(29, LinkCache.bootstrapSite(bitMathBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 0, "", "", "", 2053475597, 730625744, -138508385, -1845944325), null);
            } catch (LinkageError error) {
                link = LinkCache.store(29, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static boolean recordEquals(AccountProfile anchor, Object other) {
        // Cell 30 is the equals counterpart of cell 12, typed (AccountProfile,Object)boolean.
        LinkCache link = LinkCache.cells.get(30);
        if (link == null) {
            try {
                link = LinkCache.store(30, LinkCache.bootstrapSite(objectMethodsBootstrap(), MethodHandles.lookup(), "", recordObjectToBooleanType(), AccountProfile.class, "", accountTypeGetter(), rewriteGetter(), profileNameGetter()), null);
            } catch (LinkageError error) {
                link = LinkCache.store(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(anchor, other);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType recordObjectToBooleanType() {
        return MethodType.methodType(boolean.class, AccountProfile.class, Object.class);
    }

    private static int lookupModesOf(MethodHandles.Lookup target) {
        // Cell 31 is a HashMixer site of type (Lookup)int. accountType compares its result with
        // lookupModes() of another fresh lookup.
        LinkCache link = LinkCache.cells.get(31);
        if (link == null) {
            try {
                link = LinkCache.store(31, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", lookupToIntType(), 5, 2, "", "", "", -654885381, -12898338, -1715118627, 1815656115), null);
            } catch (LinkageError error) {
                link = LinkCache.store(31, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(target));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType lookupToIntType() {
        Class<?> bootstrapArgument6 = MethodHandles.Lookup.class;
        return MethodType.methodType(int.class, bootstrapArgument6);
    }

    private static String accessorMessage() {
        // Cell 32 unmasks accountType's exception message, with 3, 5 and 11 as the index ints.
        LinkCache link = LinkCache.cells.get(32);
        if (link == null) {
            try {
                link = LinkCache.store(32, LinkCache.bootstrapSite(profileBootstrap(), MethodHandles.lookup(), "", emptyToStringType(), "", 3, 5, 11), null);
            } catch (LinkageError error) {
                link = LinkCache.store(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static AccountType readAccountType(AccountProfile anchor) {
        // Cell 33 is a ClientBootstrap site of type (AccountProfile)AccountType that supplies the
        // accountType component.
        LinkCache link = LinkCache.cells.get(33);
        if (link == null) {
            try {
                link = LinkCache.store(33, LinkCache.bootstrapSite(clientBootstrap(), MethodHandles.lookup(), "", recordToAccountTypeType(), 1, 3, "", "", "", 1692171998, -1070563251, -1619924602, -1222864492), null);
            } catch (LinkageError error) {
                link = LinkCache.store(33, null, error);
            }
        }
        try {
            return (AccountType) ((CallSite) link.get()).getTarget().invokeExact(anchor);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType recordToAccountTypeType() {
        return MethodType.methodType(AccountType.class, AccountProfile.class);
    }

    private static int linksInt() {
        // Cell 34 is a BootstrapLinks ()int site, read at the start of rewriteOfflineName.
        LinkCache link = LinkCache.cells.get(34);
        if (link == null) {
            try {
                link = LinkCache.store(34, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 1, "", "", "", 2086433722, -1567884095, -1426648350, -1163328565), null);
            } catch (LinkageError error) {
                link = LinkCache.store(34, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static String throwMessage() {
        // Cell 35 unmasks rewriteOfflineName's exception message, with 3, 2 and 28 as the index
        // ints.
        LinkCache link = LinkCache.cells.get(35);
        if (link == null) {
            try {
                link = LinkCache.store(35, LinkCache.bootstrapSite(profileBootstrap(), MethodHandles.lookup(), "", emptyToStringType(), "", 3, 2, 28), null);
            } catch (LinkageError error) {
                link = LinkCache.store(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static boolean readRewrite(AccountProfile anchor) {
        // Cell 36 is a BootstrapLinks site of type (AccountProfile)boolean that supplies the
        // rewriteOfflineName component.
        LinkCache link = LinkCache.cells.get(36);
        if (link == null) {
            try {
                link = LinkCache.store(36, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", recordToBooleanType(), 1, 1, "", "", "", 766932371, 1365031151, -939879027, 1071899739), null);
            } catch (LinkageError error) {
                link = LinkCache.store(36, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(anchor);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType recordToBooleanType() {
        Class<?> bootstrapArgument6 = AccountProfile.class;
        return MethodType.methodType(boolean.class, bootstrapArgument6);
    }

    private static int bitMathCount() {
        // Cell 37 is a BitMath ()int site, called first in profileName.
        LinkCache link = LinkCache.cells.get(37);
        if (link == null) {
            try {
                link = LinkCache.store(37, LinkCache.bootstrapSite(bitMathBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 0, "", "", "", -22590364, -1266501473, 603251279, -1580524952), null);
            } catch (LinkageError error) {
                link = LinkCache.store(37, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static int listSize(List value) {
        // Cell 38 is a BootstrapLinks site of type (List)int, applied to the list produced by cell
        // 39.
        LinkCache link = LinkCache.cells.get(38);
        if (link == null) {
            try {
                link = LinkCache.store(38, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", listToIntType(), 9, 1, "", "", "", -433397375, -894724659, -1686016068, 1438619419), null);
            } catch (LinkageError error) {
                link = LinkCache.store(38, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact(value));
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType listToIntType() {
        Class<?> bootstrapArgument6 = List.class;
        return MethodType.methodType(int.class, bootstrapArgument6);
    }

    private static List emptyList() {
        // Cell 39 is a BootstrapLinks site of type ()List. The raw List cast matches the site's
        // exact return type.
        LinkCache link = LinkCache.cells.get(39);
        if (link == null) {
            try {
                link = LinkCache.store(39, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", emptyToListType(), 6, 1, "", "", "", -1140766908, -1492330549, 1955603037, -1276896087), null);
            } catch (LinkageError error) {
                link = LinkCache.store(39, null, error);
            }
        }
        try {
            return (List) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static MethodType emptyToListType() {
        Class<?> bootstrapArgument6 = List.class;
        return MethodType.methodType(bootstrapArgument6);
    }

    private static String readProfileName(AccountProfile anchor) {
        // Cell 40 is a ClientBootstrap site that supplies the profileName component.
        LinkCache link = LinkCache.cells.get(40);
        if (link == null) {
            try {
                link = LinkCache.store(40, LinkCache.bootstrapSite(clientBootstrap(), MethodHandles.lookup(), "", recordToStringType(), 1, 3, "", "", "", -2142522247, -1450730390, -329138126, -153467368), null);
            } catch (LinkageError error) {
                link = LinkCache.store(40, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(anchor);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static void hashSink(int value) {
        // Cell 41 is a HashMixer (int)void site, called just before profileName returns.
        LinkCache link = LinkCache.cells.get(41);
        if (link == null) {
            try {
                link = LinkCache.store(41, LinkCache.bootstrapSite(hashMixerBootstrap(), MethodHandles.lookup(), "", intToVoidType(), 4, 2, "", "", "", -201123927, -383094305, -1497717104, -158464005), null);
            } catch (LinkageError error) {
                link = LinkCache.store(41, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    private static int linksValue() {
        // Cell 42 is the last slot. LinkCache holds exactly 43 cells, so another helper needs a
        // larger array and an index no other helper takes.
        LinkCache link = LinkCache.cells.get(42);
        if (link == null) {
            try {
                link = LinkCache.store(42, LinkCache.bootstrapSite(linksBootstrap(), MethodHandles.lookup(), "", emptyToIntType(), 2, 1, "", "", "", 653758995, -1884943135, -127266832, -816309279), null);
            } catch (LinkageError error) {
                link = LinkCache.store(42, null, error);
            }
        }
        try {
            return ((int) ((CallSite) link.get()).getTarget().invokeExact());
        } catch (Throwable error) {
            throw LinkCache.rethrow(error);
        }
    }

    /**
     * Holds the low 32 bits of System.nanoTime() at class initialization. toString replaces it
     * with a BitMath or ClientBootstrap value, and accountType XORs it with zero.
     */
    private static int seed = (int) System.nanoTime();
    /**
     * + binds before ^, so the two literals are added first and the sum is XORed with the hex
     * constant and the class-name hash. Because the hash of the fully qualified name is included,
     * moving or renaming the class changes the mask that bootstrap applies.
     */
    private static int salt = 32673 + 27990 ^ 0x2a4e8259 ^ AccountProfile.class.getName().hashCode();

    /**
     * Holds one link result: either a resolved value (a CallSite or a MethodHandle) or the
     * LinkageError raised while resolving it. Every store call in this class passes exactly one of
     * the two as non-null.
     */
    private static final class LinkCache {

        /**
         * Slots 0 through 42 are filled by AccountProfile's helpers. A slot stays null until first
         * use and is never cleared afterwards.
         */
        static final AtomicReferenceArray<LinkCache> cells = new AtomicReferenceArray<>(43);
        final Object value;
        final LinkageError error;

        LinkCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCache store(int index, Object value, LinkageError error) {
            // compareAndSet keeps only the first stored result. When two threads race, the later
            // thread's freshly built value is dropped, and both continue with whatever is read
            // back from the cell.
            cells.compareAndSet(index, null, new LinkCache(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached failure is thrown again as the same LinkageError instance on every call,
            // the way a failed invokedynamic link stays failed.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object bootstrapSite(MethodHandle bootstrap, Object... args) {
            try {
                // args[0] is the lookup, args[1] the name and args[2] the site type, followed by
                // the static arguments, so every helper must pass its MethodType third.
                Object result = bootstrap.invokeWithArguments(args);
                // A bootstrap result that is not a CallSite is rejected, and the
                // ClassCastException is wrapped below into a BootstrapMethodError.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested MethodType exactly. A mismatch is
                // reported here at link time rather than later from the helper's invokeExact.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error err) {
                // Errors, including LinkageError, pass through unchanged. Every other throwable,
                // including the two exceptions thrown above, becomes a BootstrapMethodError, so
                // the helpers' catch of LinkageError caches it.
                throw err;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static Object bootstrapConstant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap whose first parameter is a Lookup and that takes at least
                // two parameters. It then passes the bootstrap's result through an identity handle
                // for the class in args[2], which casts or unboxes it to that type; a mismatch
                // ends up as a BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>) args[2])).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException error) {
            // A LinkageError already carried as the cause is returned as it is, without a new
            // wrapper.
            if (error.getCause() instanceof LinkageError) {
                return ((LinkageError) error.getCause());
            }
            // Starts from IncompatibleClassChangeError. The checks below replace it with the
            // subtype for access, missing-method or missing-field failures, keeping the reflective
            // message.
            LinkageError result = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                result = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(error.getMessage());
            }
            // The new error's cause is the reflective exception's own cause when it has one,
            // otherwise the exception itself. initCause is allowed here because the error was
            // created without a cause.
            result.initCause(error.getCause() == null ? error : error.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
            // The cast to T is erased, so any Throwable, checked or not, is thrown as it is. The
            // method never returns; its RuntimeException return type only lets callers write throw
            // LinkCache.rethrow(error) and satisfy the compiler.
            throw ((T) error);
        }
    }
}
