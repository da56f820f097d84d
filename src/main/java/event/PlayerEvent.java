/*
 * Holds an account id, a player id, an occurrence Instant and a floodgateUuid as an AccountEvent
 * record, and routes its constructor, accessors, equals, hashCode and toString through extra calls
 * to lazily linked method-handle call sites around their plain results. Each private static helper
 * owns one slot of CallSiteCell.cells. On first use it gets a bootstrap handle from
 * ClientBootstrap, HashMixer, BootstrapLinksA, BitMath, the JDK's ObjectMethods or the local
 * decodeString, builds a CallSite, caches it, and then invokes its target with invokeExact on
 * every call. equals, hashCode and toString take their results from ObjectMethods sites built over
 * four field getters. The static seed field is read by several methods and rewritten by hashCode,
 * equals and floodgateUuid. A linkage failure is cached in its slot and rethrown on every later
 * call, and a failure in a shared bootstrap-handle slot spreads into each site built on it.
 */
package event;

import linkage.BootstrapLinksA;

import account.AccountEvent;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.TypeDescriptor;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.ObjectMethods;
import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import client.ClientBootstrap;

import bits.BitMath;

import mixing.HashMixer;

public record PlayerEvent(UUID accountId, UUID playerId, Instant occurredAt, UUID floodgateUuid) implements AccountEvent {
    /**
     * Shared by all instances: it starts as the low 32 bits of System.nanoTime() at class
     * initialization, so its value differs from run to run, and hashCode, equals and floodgateUuid
     * store new values into it as plain static writes.
     */
    private static int seed = (int) System.nanoTime();
    /**
     * XOR key read by decodeString. Since + binds tighter than ^, the constant part is 3621 +
     * 22839 = 26460, which is XORed with the hex constant and with the hash of this class's fully
     * qualified name. Renaming or moving the class therefore changes the key, and with it the
     * characters decodeString produces.
     */
    private static int key = 3621 + 22839 ^ 0xbd75c477 ^ PlayerEvent.class.getName().hashCode();

    /**
     * Canonical constructor: all four components are assigned first, then classPairCheck runs, and
     * its call site is linked on the first construction. Because | does not short-circuit, that
     * check runs on every construction, and a combined true result throws a RuntimeException. If
     * slot 0 or slot 1 ever failed to link, every later construction throws that cached
     * LinkageError.
     */
    public PlayerEvent(UUID accountId, UUID playerId, Instant occurredAt, UUID floodgateUuid) {
        this.accountId = accountId;
        this.playerId = playerId;
        this.occurredAt = occurredAt;
        this.floodgateUuid = floodgateUuid;
        Integer.signum(0);
        if (classPairCheck(String.class, Integer.class) | "".length() != 0) {
            // The message comes from a lazily linked site as well, so a link failure in slot 2 or
            // 3 surfaces as that LinkageError instead of the RuntimeException.
            throw new RuntimeException(ctorFailureText());
        }
    }

    /**
     * Returns describe(this), the string ObjectMethods builds from the four field getters.
     * seedCheck is called first and its int result is dropped. An IllegalAccessError caught inside
     * the labeled block breaks out to the tail, which calls hashSeed and storeSeedTemp before
     * rethrowing that same error. Definite assignment holds for failure because the block can only
     * be left by return, throw or one of the two breaks that set it, so any new break path must
     * assign it too.
     */
    @Override
    public final String toString() {
        seedCheck();
        IllegalAccessError failure;
        guarded: {
            try {
                int current = seed;
            } catch (IllegalAccessError caught) {
                failure = caught;
                break guarded;
            }
            // Integer.compare(23, 23) is 0, so the AssertionError further down is not thrown on
            // this path and control reaches describe.
            int compare = Integer.compare(23, 23);
            try {
                // Evaluation runs left to right: currentLookup, its lookupModes,
                // currentLookupAgain, then the linked lookupModes helper. An IllegalAccessError
                // from any of them is caught and rethrown after the tail.
                if ((currentLookup().lookupModes() ^ lookupModes(currentLookupAgain())) != 0) {
                    int unused = 21;
                }
            } catch (IllegalAccessError caught) {
                failure = caught;
                break guarded;
            }
            if (compare != 0) {
                throw new AssertionError(assertionText());
            }
            return describe(this);
        }
        // hash ^ hash is 0, so storeSeedTemp receives 0 on this error path, and its return value
        // is dropped.
        int hash = hashSeed();
        storeSeedTemp(hash ^ hash);
        throw failure;
    }

    /**
     * The returned value is hashOf(this) alone, computed by ObjectMethods from the four
     * components, so equal records hash alike whatever seed holds. Around that call the method
     * reads seed, calls hashSeedB, may replace its local copy through mixSeedAgain, and afterwards
     * stores a new seed. Those steps change the outcome only if one of them throws.
     */
    @Override
    public final int hashCode() {
        int current = seed;
        hashSeedB();
        // Non-short-circuit |: isStringClass and mixSeed are both called on every hashCode. By
        // precedence the middle term is mixSeed(current) minus Integer.signum(current), and the
        // branch runs when any of the three operands is non-zero.
        if (((isStringClass(String.class) ? 1 : 0) | mixSeed(current) - Integer.signum(current) | new byte[0].length) != 0) {
            current = mixSeedAgain(current);
        }
        int hash = hashOf(this);
        // Precedence groups this as seedMask() ^ ((negateSeed(current) + complementSeed(~current))
        // - 32), with int wraparound on overflow. For example, if negateSeed returns 10 and
        // complementSeed returns 40, seed becomes seedMask() ^ 18.
        seed = seedMask() ^ negateSeed(current) + complementSeed(~current) - 32;
        return hash;
    }

    /**
     * Returns equalsOf(this, other), the ObjectMethods equality over the four getters. Before
     * that, the modifiers of this class's lookup class are read through two routes, classModifiers
     * with lookupClassOf and classModifiersB, and a difference between them sends the local copy
     * through maxSeed. An IndexOutOfBoundsException from any of these calls resets seed before it
     * is rethrown.
     */
    @Override
    public final boolean equals(Object other) {
        try {
            int current = seed;
            int again = seed;
            if (classModifiers(lookupClassOf(MethodHandles.lookup())) - classModifiersB(MethodHandles.lookup().lookupClass()) != 0) {
                current = maxSeed(Math.max(current, current), current);
            }

            boolean result = equalsOf(this, other);
            seed ^= current - current;
            return result;
        } catch (IndexOutOfBoundsException error) {
            // The two XORs with 0x4d cancel each other, so seed is set to exactly the value
            // seedSnapshot returns.
            seed = seedSnapshot() ^ 0x4d ^ 0x4d;
            throw error;
        }
    }

    /**
     * Returns the stored accountId. current & ~current has no bit set, so masked is 0 and the
     * IllegalStateException is not thrown. accountIdValue, loadAccountSeed and storeAccountSeed
     * are each linked and called on every read.
     */
    @Override
    public UUID accountId() {
        int value = accountIdValue();
        int current = seed;
        int masked = current & ~current;
        if (new byte[0].length != 0) {
            Integer.valueOf(value);
        }

        if (masked != 0) {
            throw new IllegalStateException(accountIdText());
        }

        UUID result = this.accountId;
        // value ^ value is 0, so storeAccountSeed receives loadAccountSeed()'s result unchanged.
        storeAccountSeed(loadAccountSeed() ^ (value ^ value));
        return result;
    }

    /**
     * Returns the stored playerId. Integer.reverse(0) is 0, so the RuntimeException is not thrown.
     * If a linked call raises IllegalAccessError, the catch calls loadSeedForCatch and
     * storeCatchSeed first, passing 0 because value ^ value is 0, and then rethrows the same
     * error.
     */
    @Override
    public UUID playerId() {
        try {
            int value = loadPlayerSeed();
            int current = seed;
            int reverse = Integer.reverse(0);
            if (new int[1].length - 1 != 0) {
            }

            if (reverse != 0) {
                throw new RuntimeException(playerIdText());
            }

            UUID result = this.playerId;
            // The argument is the current seed XORed with what xorPlayerSeed returns for two equal
            // inputs; storePlayerSeed returns nothing.
            storePlayerSeed(seed ^ xorPlayerSeed(value, value));
            return result;
        } catch (IllegalAccessError error) {
            int value = loadSeedForCatch();
            storeCatchSeed(value ^ value);
            throw error;
        }
    }

    /**
     * Returns the stored Instant. ~~value equals value, so the right operand of | is 0 and the
     * check reduces to occurredAtCompare(value, value) != value. For example, a compare result of
     * 5 with value 5 passes, while 4 with value 5 gives -1 and throws IllegalArgumentException.
     */
    @Override
    public Instant occurredAt() {
        try {
            int value = occurredAtValue();
            if ((occurredAtCompare(value, value) - value | ~~value - value) != 0) {
                throw new IllegalArgumentException(occurredAtText());
            }

            // Only the linking and the call of occurredAtSeed matter here; its int result is
            // discarded.
            occurredAtSeed();
            if ("".length() != 0) {
                throw new AssertionError(occurredAtMessage());
            }

            return this.occurredAt;
        } catch (ClassCircularityError error) {
            // On a ClassCircularityError, the value from loadOccurredSeed is passed through
            // reverseSeed and then Integer.reverse into storeOccurredSeed, innermost first, before
            // the same error is rethrown.
            storeOccurredSeed(Integer.reverse(reverseSeed(loadOccurredSeed())));
            throw error;
        }
    }

    /**
     * Returns the stored floodgateUuid. By precedence the condition is flagSeed(42, 42), ORed with
     * classFlags of currentLookupC's lookup class minus this class's modifiers, ORed with current
     * ^ current, which is 0. When the condition is non-zero, the local copy becomes
     * Integer.compare(current, current), which is 0.
     */
    public UUID floodgateUuid() {
        try {
            int current = seed;
            int again = seed;
            if ((flagSeed(42, 42)
                    | classFlags(currentLookupC().lookupClass()) - MethodHandles.lookup().lookupClass().getModifiers() | current ^ current)
                    != 0) {
                current = Integer.compare(current, current);
            }

            UUID result = this.floodgateUuid;
            seed ^= current - current;
            return result;
        } catch (ExceptionInInitializerError error) {
            // On ExceptionInInitializerError, seed is overwritten by floodSeedLoad's value passed
            // through floodSeedMix and then storeFloodSeed, innermost first, before the error is
            // rethrown.
            seed = storeFloodSeed(floodSeedMix(floodSeedLoad()));
            throw error;
        }
    }

    // Bootstrap that unmasks an XOR-encoded string and binds it as a constant call site.
    private static CallSite decodeString(MethodHandles.Lookup ll, String s, MethodType mt, String k, int m, int n, int l) {
        // The loop works on a new char array, so the String passed as the fourth bootstrap
        // argument stays unchanged.
        char[] ca = k.toCharArray();
        int len = ca.length;
        // A single XOR term for the whole string: the char count times the last int argument. For
        // a 5-char input with a last argument of 9 it is 45.
        int xk = len * l;

        for (int i = 0; i < len; i++) {
            // Precedence makes this ca[i] ^ key ^ (i * m) ^ (i >> n) ^ xk, cut to 16 bits by the
            // char cast, so only key's low 16 bits matter. For i = 3 with m = 4 and n = 1, the
            // position terms are 12 and 1. XOR is its own inverse, so applying the same step twice
            // with the same arguments gives back the input.
            ca[i] = (char) (ca[i] ^ key ^ i * m ^ i >> n ^ xk);
        }

        String finalName = new String(ca);
        // Bound as a ConstantCallSite over a ()String constant handle, so decoding runs once per
        // cached slot and each later call returns the same String instance. site() then checks
        // that ()String matches the requested type, which is why every message site passes
        // stringType().
        CallSite decoded = new ConstantCallSite(MethodHandles.constant(String.class, finalName));
        return decoded;
    }

    /**
     * Slot 0: links a (Class, Class)boolean site through the ClientBootstrap handle of slot 1 on
     * the first call, then invokes it with both classes.
     */
    private static boolean classPairCheck(Class a, Class b) {
        // Fast path: a non-null slot is reused without relinking. The cell holds either the
        // CallSite or the LinkageError from the first attempt.
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                // keep stores a cell only if the slot is still empty, so two threads linking at
                // once may both run the bootstrap, but both go on with the first cell stored.
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", classPairType(), 5, 3, "", "", "", 1404942651, -169259912, -753502524, -1556381633), (LinkageError) null);
            } catch (LinkageError error) {
                // A failed link is cached too, so later calls rethrow this same error and do not
                // retry the bootstrap.
                cell = CallSiteCell.keep(0, (Object) null, error);
            }
        }

        try {
            // invokeExact needs the exact call-site type, here arguments (Class, Class) with a
            // boolean cast. site() already rejected any target whose type differs from
            // classPairType().
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            // pass rethrows the Throwable itself. Its RuntimeException return type lets this be
            // written as a throw statement, while checked exceptions from the target still
            // propagate undeclared.
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 1: resolves, through this class's own Lookup, a static method of ClientBootstrap with
     * the twelve-parameter linkBootstrapType shape. A ReflectiveOperationException is turned into
     * a LinkageError by failure, and either kind is cached, so every site built on this handle
     * fails the same way afterwards.
     */
    private static MethodHandle bootstrapHandle0() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(ClientBootstrap.class, "", linkBootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(1, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(1, (Object) null, error);
            }
        }

        // get() throws the cached error here. Callers call this inside their own try, so their
        // catch (LinkageError) then caches the error in their slot as well.
        return (MethodHandle) cell.get();
    }

    /**
     * Shape shared by the ClientBootstrap, HashMixer, BootstrapLinksA and BitMath bootstraps:
     * Lookup, name, MethodType, two ints, three Strings and four ints, returning CallSite. The
     * extra arguments in each site() call must follow this order.
     */
    private static MethodType linkBootstrapType() {
        Class[] pt = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(CallSite.class, pt);
    }

    /**
     * (Class, Class)boolean. site() compares it with the linked target's type, so it must stay in
     * step with the cast in classPairCheck.
     */
    private static MethodType classPairType() {
        Class[] pt = new Class[]{Class.class, Class.class};
        return MethodType.methodType(Boolean.TYPE, pt);
    }

    /**
     * Slot 2: the constructor's failure message, built by the decodeString bootstrap from slot 3
     * with 4, 1 and 9 as its three int parameters, in that order.
     */
    private static String ctorFailureText() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 4, 1, 9), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(2, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 3: handle to decodeString, found with findStatic on this class. The private method is
     * visible because the Lookup is PlayerEvent's own. Used by the six message sites:
     * ctorFailureText, assertionText, accountIdText, playerIdText, occurredAtText and
     * occurredAtMessage.
     */
    private static MethodHandle selfBootstrapHandle() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, MethodHandles.lookup().findStatic(PlayerEvent.class, "decodeString", decodeBootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(3, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(3, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Must match decodeString's parameters exactly: Lookup, String, MethodType, String, int, int,
     * int. If either side changes alone, findStatic throws NoSuchMethodException, which is cached
     * as NoSuchMethodError.
     */
    private static MethodType decodeBootstrapType() {
        Class[] pt = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(CallSite.class, pt);
    }

    /**
     * ()String is the type each decoded-message site must have for site()'s target-type check to
     * pass.
     */
    private static MethodType stringType() {
        Class[] pt = new Class[0];
        return MethodType.methodType(String.class, pt);
    }

    /**
     * Slot 4: a no-argument int site linked through the ClientBootstrap handle. toString calls it
     * first and ignores the value.
     */
    private static int seedCheck() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 2093190133, 918802728, 947326293, 1265364264), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(4, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * ()int, the shape of the no-argument int sites such as seedCheck, hashSeed and the various
     * seed loaders.
     */
    private static MethodType intType() {
        Class[] pt = new Class[0];
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 5: a ()Lookup site linked through the HashMixer handle of slot 6. toString reads
     * lookupModes directly on the Lookup it returns.
     */
    private static MethodHandles.Lookup currentLookup() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", lookupType(), 6, 2, "", "", "", -1068697325, -1336427713, -1578862516, 523347587), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(5, (Object) null, error);
            }
        }

        try {
            return (MethodHandles.Lookup) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 6: static HashMixer bootstrap with the linkBootstrapType shape, resolved and cached the
     * same way as slot 1.
     */
    private static MethodHandle hashMixerHandle() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, MethodHandles.lookup().findStatic(HashMixer.class, "", linkBootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(6, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(6, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * ()Lookup, shared by currentLookup, currentLookupAgain and currentLookupC.
     */
    private static MethodType lookupType() {
        Class[] pt = new Class[0];
        return MethodType.methodType(MethodHandles.Lookup.class, pt);
    }

    /**
     * Slot 7: a (Lookup)int site linked through ClientBootstrap. toString passes
     * currentLookupAgain's Lookup and XORs the result with currentLookup().lookupModes().
     */
    private static int lookupModes(MethodHandles.Lookup ll) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", lookupIntType(), 5, 3, "", "", "", -1860814516, 585512190, 1085819588, -1901132737), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(7, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(ll);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Lookup)int, the type lookupModes casts its call to.
     */
    private static MethodType lookupIntType() {
        Class[] pt = new Class[]{MethodHandles.Lookup.class};
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 8: a ()Lookup site linked through the BootstrapLinksA handle of slot 9.
     */
    private static MethodHandles.Lookup currentLookupAgain() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", lookupType(), 6, 1, "", "", "", 1346966379, 941853969, -31083642, 385522850), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(8, (Object) null, error);
            }
        }

        try {
            return (MethodHandles.Lookup) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 9: static BootstrapLinksA bootstrap with the linkBootstrapType shape. Its cached
     * outcome is shared by slots 8, 19, 22, 44, 53, 56 and 57.
     */
    private static MethodHandle linksHandle() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9, MethodHandles.lookup().findStatic(BootstrapLinksA.class, "", linkBootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(9, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(9, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 10: text for toString's AssertionError, decoded by decodeString with int arguments 14,
     * 3 and 26.
     */
    private static String assertionText() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 14, 3, 26), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(10, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 11: produces toString's result. Links through the JDK's ObjectMethods.bootstrap with
     * site type (PlayerEvent)String, the record class, and the getters of slots 13 to 16 in
     * component order. Those are field getters, so the string reads the fields directly and the
     * overridden accessors and their seed side effects do not run here.
     */
    private static String describe(PlayerEvent r) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.site(objectMethodsHandle(), MethodHandles.lookup(), "", describeType(), PlayerEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateUuidGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(11, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(r);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 12: resolves java.lang.runtime.ObjectMethods.bootstrap. objectMethodsType must match
     * that method's declared signature, which returns Object, so site() checks that the result
     * really is a CallSite.
     */
    private static MethodHandle objectMethodsHandle() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12, MethodHandles.lookup().findStatic(ObjectMethods.class, "bootstrap", objectMethodsType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(12, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(12, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Lookup, String, TypeDescriptor, Class, String, MethodHandle[]. The array parameter is
     * varargs, so invokeWithArguments in site() collects the four trailing getter handles into it.
     */
    private static MethodType objectMethodsType() {
        Class[] pt = new Class[]{MethodHandles.Lookup.class, String.class, TypeDescriptor.class, Class.class, String.class, MethodHandle[].class};
        return MethodType.methodType(Object.class, pt);
    }

    /**
     * (PlayerEvent)String, the receiver-only shape used for the toString site.
     */
    private static MethodType describeType() {
        Class[] pt = new Class[]{PlayerEvent.class};
        return MethodType.methodType(String.class, pt);
    }

    /**
     * Slot 13: field getter for a UUID-typed instance field of this record. It reads the field
     * without calling an accessor and is the first of the four getters handed to the ObjectMethods
     * sites.
     */
    private static MethodHandle accountIdGetter() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13, MethodHandles.lookup().findGetter(PlayerEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(13, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(13, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 14: second UUID-typed field getter, passed second to every ObjectMethods site.
     */
    private static MethodHandle playerIdGetter() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14, MethodHandles.lookup().findGetter(PlayerEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(14, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(14, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 15: field getter for the Instant-typed field, passed third.
     */
    private static MethodHandle occurredAtGetter() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15, MethodHandles.lookup().findGetter(PlayerEvent.class, "", Instant.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(15, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(15, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 16: fourth field getter, UUID-typed, passed last. Its position in each getter list must
     * match that of the other three sites.
     */
    private static MethodHandle floodgateUuidGetter() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16, MethodHandles.lookup().findGetter(PlayerEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(16, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(16, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 17: a ()int site through HashMixer, called only in toString's IllegalAccessError tail.
     */
    private static int hashSeed() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intType(), 2, 2, "", "", "", -1464632701, -63930432, 684569922, 1788960239), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(17, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 18: an (int)int site through HashMixer. toString's error tail passes it 0 and drops the
     * result.
     */
    private static int storeSeedTemp(int sd) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", 1329998838, 404298821, 1128116501, -479853360), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(18, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(sd);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (int)int, shared by the single-int sites that return an int.
     */
    private static MethodType intToIntType() {
        Class[] pt = new Class[]{Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 19: a ()int site through BootstrapLinksA. hashCode calls it once per call and drops the
     * result.
     */
    private static int hashSeedB() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", -1215066310, -1562752975, 1232582196, 371260115), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(19, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 20: a (Class)boolean site through ClientBootstrap. hashCode passes String.class, and a
     * true result alone is enough to take its branch.
     */
    private static boolean isStringClass(Class c) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", classBoolType(), 5, 3, "", "", "", 1616240434, 1688172400, -892996086, -2141322476), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(20, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(c);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Class)boolean, isStringClass's call type.
     */
    private static MethodType classBoolType() {
        Class[] pt = new Class[]{Class.class};
        return MethodType.methodType(Boolean.TYPE, pt);
    }

    /**
     * Slot 21: an (int)int site through ClientBootstrap, given hashCode's local copy of seed.
     */
    private static int mixSeed(int sv) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", -129504046, -145098689, 260224232, -1842243418), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(21, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(sv);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 22: an (int)int site through BootstrapLinksA. Its result replaces hashCode's local copy
     * when the combined condition is non-zero.
     */
    private static int mixSeedAgain(int hashSnapshot) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(22, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 1, "", "", "", 2046023487, -1587120, -1592611889, 727384942), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(22, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(hashSnapshot);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 23: hashCode's result, linked through ObjectMethods with site type (PlayerEvent)int. It
     * combines the hashes of the four field values read through the field getters.
     */
    private static int hashOf(PlayerEvent r) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(23, CallSiteCell.site(objectMethodsHandle(), MethodHandles.lookup(), "", hashType(), PlayerEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateUuidGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(23, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(r);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (PlayerEvent)int, the shape used for the hash site.
     */
    private static MethodType hashType() {
        Class[] pt = new Class[]{PlayerEvent.class};
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 24: a ()int site through the BitMath handle of slot 25. It supplies the left operand of
     * the XOR that rebuilds seed in hashCode.
     */
    private static int seedMask() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(24, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 1080195524, 703598501, 1777543200, 628263834), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(24, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 25: static BitMath bootstrap with the linkBootstrapType shape, shared by eleven sites,
     * including the seed loads and stores used by the accessors.
     */
    private static MethodHandle seedBitMathHandle() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(25, MethodHandles.lookup().findStatic(BitMath.class, "", linkBootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(25, (Object) null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(25, (Object) null, error);
            }
        }

        return (MethodHandle) cell.get();
    }

    /**
     * Slot 26: an (int)int site through BitMath, given hashCode's local copy of seed.
     */
    private static int negateSeed(int hashSnapshot) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(26, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 0, "", "", "", 923484731, 981489073, -896954808, -252757002), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(26, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(hashSnapshot);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 27: an (int)int site through ClientBootstrap. hashCode passes ~current, so a current of
     * 5 arrives as -6.
     */
    private static int complementSeed(int n) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(27);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(27, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", -1502663051, -112680662, -124314065, 1885493768), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(27, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(n);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 28: a (Class)int site through HashMixer. equals passes it the class returned by
     * lookupClassOf.
     */
    private static int classModifiers(Class c) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(28);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(28, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", classIntType(), 5, 2, "", "", "", -126866963, -1320165957, 1965102921, 981027410), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(28, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(c);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Class)int, shared by classModifiers, classModifiersB and classFlags.
     */
    private static MethodType classIntType() {
        Class[] pt = new Class[]{Class.class};
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 29: a (Lookup)Class site through HashMixer. equals passes a fresh
     * MethodHandles.lookup(), whose lookup class is PlayerEvent.
     */
    private static Class lookupClassOf(MethodHandles.Lookup ll) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(29);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(29, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", lookupClassType(), 5, 2, "", "", "", -200288372, -1060972743, -1702227916, -1039940158), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(29, (Object) null, error);
            }
        }

        try {
            return (Class) ((CallSite) cell.get()).getTarget().invokeExact(ll);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Lookup)Class, lookupClassOf's call type.
     */
    private static MethodType lookupClassType() {
        Class[] pt = new Class[]{MethodHandles.Lookup.class};
        return MethodType.methodType(Class.class, pt);
    }

    /**
     * Slot 30: a (Class)int site through ClientBootstrap. equals passes PlayerEvent.class, taken
     * from a fresh lookup's lookupClass().
     */
    private static int classModifiersB(Class c) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(30);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(30, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", classIntType(), 5, 3, "", "", "", 406119585, -1706243653, -1283047803, -1297280121), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(30, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(c);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 31: an (int, int)int site through ClientBootstrap. equals passes Math.max(current,
     * current), which is current itself, together with current.
     */
    private static int maxSeed(int a, int b) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(31);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(31, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intPairType(), 6, 3, "", "", "", -1058514542, -145881001, 595191777, -1192272481), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(31, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (int, int)int, shared by maxSeed, xorPlayerSeed, occurredAtCompare and flagSeed.
     */
    private static MethodType intPairType() {
        Class[] pt = new Class[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, pt);
    }

    /**
     * Slot 32: equals' result, linked through ObjectMethods with site type (PlayerEvent,
     * Object)boolean. It compares the four field values read through the getters, and as with
     * generated record equality, a null or non-PlayerEvent argument gives false.
     */
    private static boolean equalsOf(PlayerEvent r, Object o) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(32);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(32, CallSiteCell.site(objectMethodsHandle(), MethodHandles.lookup(), "", equalsType(), PlayerEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateUuidGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(32, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(r, o);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (PlayerEvent, Object)boolean, the receiver-plus-argument shape used for the equality site.
     */
    private static MethodType equalsType() {
        Class[] pt = new Class[]{PlayerEvent.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, pt);
    }

    /**
     * Slot 33: a ()int site through HashMixer, read only in equals' IndexOutOfBoundsException
     * path.
     */
    private static int seedSnapshot() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(33);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(33, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intType(), 2, 2, "", "", "", -1525550379, 1730681185, 344812795, 773097351), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(33, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 34: a ()int site through BitMath whose value accountId uses only in XOR terms that
     * cancel.
     */
    private static int accountIdValue() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(34);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(34, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", -1714275750, -1684225084, 1362138041, -1228706626), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(34, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 35: message for accountId's IllegalStateException, decoded with int arguments 8, 2 and
     * 5.
     */
    private static String accountIdText() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(35);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(35, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 8, 2, 5), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(35, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 36: an (int)void site through BitMath. Used as a statement, the invokeExact call below
     * has symbolic type (int)void, matching intVoidType; adding a cast or assignment would change
     * that type and make the call fail with WrongMethodTypeException.
     */
    private static void storeAccountSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(36);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(36, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intVoidType(), 4, 0, "", "", "", 251810003, 2090989295, 1282649550, -1561133496), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(36, (Object) null, error);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (int)void, the type of the three store sites that return nothing.
     */
    private static MethodType intVoidType() {
        Class[] pt = new Class[]{Integer.TYPE};
        return MethodType.methodType(Void.TYPE, pt);
    }

    /**
     * Slot 37: a ()int site through BitMath whose value accountId passes straight to
     * storeAccountSeed.
     */
    private static int loadAccountSeed() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(37);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(37, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 1481719347, -1103263270, -1081702798, 852126885), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(37, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 38: a ()int site through BitMath, read at the start of playerId.
     */
    private static int loadPlayerSeed() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(38);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(38, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 1741526485, -1079466102, -158273243, -334076670), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(38, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 39: message for playerId's RuntimeException, decoded with int arguments 6, 6 and 11.
     */
    private static String playerIdText() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(39);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(39, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 6, 6, 11), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(39, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 40: an (int)void site through HashMixer, the only void store not linked through
     * BitMath.
     */
    private static void storePlayerSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(40);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(40, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intVoidType(), 4, 2, "", "", "", -1592937139, 363652926, 1519931354, -1013131585), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(40, (Object) null, error);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 41: an (int, int)int site through ClientBootstrap. playerId passes the same value
     * twice.
     */
    private static int xorPlayerSeed(int a, int b) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(41);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(41, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intPairType(), 6, 3, "", "", "", -331626922, -1744429808, 779326018, 1659972148), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(41, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 42: a ()int site through BitMath, read only when playerId catches an
     * IllegalAccessError.
     */
    private static int loadSeedForCatch() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(42);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(42, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", -1383003030, 530907072, -1045132719, 1034109770), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(42, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 43: an (int)int site through BitMath. playerId's catch passes it 0 and drops the
     * result.
     */
    private static int storeCatchSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(43);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(43, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 0, "", "", "", 1274071528, -2010819751, -781198033, 2020124334), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(43, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 44: a ()int site through BootstrapLinksA that supplies the value checked in occurredAt.
     */
    private static int occurredAtValue() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(44);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(44, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", 644209248, -2049272688, 1022664655, -1401016182), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(44, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 45: an (int, int)int site through HashMixer. occurredAt throws unless it returns value
     * when given (value, value).
     */
    private static int occurredAtCompare(int a, int b) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(45);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(45, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intPairType(), 6, 2, "", "", "", -1194289624, 2058666055, 700229839, -1564853183), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(45, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 46: message for occurredAt's IllegalArgumentException, decoded with int arguments 2, 2
     * and 26.
     */
    private static String occurredAtText() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(46);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(46, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2, 2, 26), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(46, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 47: a ()int site through ClientBootstrap that occurredAt calls for its effect alone.
     */
    private static int occurredAtSeed() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(47);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(47, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 1075417834, -1750341587, -703268468, -746206680), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(47, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 48: message for occurredAt's AssertionError, decoded with int arguments 6, 6 and 30.
     */
    private static String occurredAtMessage() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(48);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(48, CallSiteCell.site(selfBootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 6, 6, 30), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(48, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 49: an (int)void site through BitMath, the last step of occurredAt's
     * ClassCircularityError path.
     */
    private static void storeOccurredSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(49);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(49, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intVoidType(), 4, 0, "", "", "", 1008793248, -714679435, -90674548, 510704362), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(49, (Object) null, error);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 50: an (int)int site through BitMath, applied to loadOccurredSeed's value before
     * Integer.reverse.
     */
    private static int reverseSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(50);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(50, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 0, "", "", "", -1458149520, 403126827, -2053142030, 1462801794), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(50, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 51: a ()int site through ClientBootstrap that starts occurredAt's ClassCircularityError
     * path.
     */
    private static int loadOccurredSeed() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(51);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(51, CallSiteCell.site(bootstrapHandle0(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", -2093806132, -765276392, -1435824871, 1907369281), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(51, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 52: an (int, int)int site through HashMixer. floodgateUuid passes 42 twice.
     */
    private static int flagSeed(int a, int b) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(52);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(52, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intPairType(), 6, 2, "", "", "", 789107656, 1270340895, 1128537944, 251420986), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(52, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 53: a (Class)int site through BootstrapLinksA. floodgateUuid subtracts this class's
     * getModifiers() from its result.
     */
    private static int classFlags(Class c) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(53);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(53, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", classIntType(), 5, 1, "", "", "", 1107310742, 248018147, 1223047602, 681612700), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(53, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(c);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 54: a ()Lookup site through BitMath whose lookup class feeds classFlags.
     */
    private static MethodHandles.Lookup currentLookupC() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(54);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(54, CallSiteCell.site(seedBitMathHandle(), MethodHandles.lookup(), "", lookupType(), 6, 0, "", "", "", -1296410759, -282892327, -594279703, 246911350), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(54, (Object) null, error);
            }
        }

        try {
            return (MethodHandles.Lookup) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 55: an (int)int site through HashMixer whose result becomes seed in floodgateUuid's
     * error path.
     */
    private static int storeFloodSeed(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(55);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(55, CallSiteCell.site(hashMixerHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", 247786794, 1964482544, -244924270, 280753825), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(55, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 56: an (int)int site through BootstrapLinksA that sits between floodSeedLoad and
     * storeFloodSeed.
     */
    private static int floodSeedMix(int v) {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(56);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(56, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 1, "", "", "", 202378282, 1053759648, -1125711861, -851823782), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(56, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 57, the highest index of the 58-slot table: a ()int site through BootstrapLinksA.
     */
    private static int floodSeedLoad() {
        CallSiteCell cell = (CallSiteCell) CallSiteCell.cells.get(57);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(57, CallSiteCell.site(linksHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", -1617475044, 2030336206, 93967657, 511427454), (LinkageError) null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(57, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    // Lazily linked call sites and handles, one slot per site; a linkage failure is cached and rethrown.
    private static final class CallSiteCell {
        /**
         * Fixed at 58 slots, indices 0 through 57, one per helper above. A new helper needs an
         * unused index and a larger array, and reusing an index would give one method another's
         * cached object, failing at its cast.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray(58);
        /**
         * Holds a CallSite or a MethodHandle, depending on the slot, and stays null when linking
         * failed.
         */
        final Object value;
        /**
         * Non-null only after a failed link; get() checks it before returning value.
         */
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a new cell only if slot i is still null, then returns whatever the slot holds,
         * so the first cell stored wins. A later success never replaces an earlier cached error,
         * and a later error never replaces an earlier success.
         */
        static CallSiteCell keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteCell(value, error));
            return (CallSiteCell) cells.get(i);
        }

        /**
         * Rethrows the same LinkageError instance each time, so its stack trace shows the first
         * failed link, not the current caller.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * The arguments must begin with Lookup, name and MethodType, because args[2] is taken as
         * the expected target type. A non-CallSite result or a mismatched target type is thrown
         * inside the try as a RuntimeException, so it reaches callers wrapped in
         * BootstrapMethodError, which they then cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return site;
                }
            } catch (Error error) {
                // Errors, including LinkageErrors raised by the bootstrap itself, are rethrown
                // unwrapped; any other Throwable becomes the cause of a new BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts a bootstrap only if it has at least two parameters and a Lookup first. Its
         * result is then passed through an identity handle for the class in args[2], which casts
         * or unboxes it to that type. A failing check, like any non-Error throwable, ends as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * it is; otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and any other type becomes IncompatibleClassChangeError. The three
         * exception types do not extend one another, so at most one instanceof check matches.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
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

                // The new error's cause is the original exception's cause when there is one, and
                // otherwise the exception itself.
                error.initCause(e.getCause() == null ? e : e.getCause());
                return error;
            }
        }

        /**
         * Throws its argument unchanged and never returns. The unchecked cast to T lets a checked
         * exception leave without a throws clause, and the RuntimeException return type lets
         * callers write throw pass(t) so the compiler's flow analysis sees the method end there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
