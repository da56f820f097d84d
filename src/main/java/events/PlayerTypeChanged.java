/*
 * Holds five values, two UUIDs, an Instant and two AccountType values, as a record, and sends most
 * of its members through lazily linked call sites. Each private callN method takes a CallSite from
 * its own slot in CallSiteCell. On first use it links that site by invoking a bootstrap handle
 * from a bootstrapN method with a MethodType from a descriptorN method, then calls the site's
 * target with invokeExact. toString, hashCode and equals get their results from sites built by
 * ObjectMethods.bootstrap over five field getter handles, while string sites come from
 * makeCallSite. The public methods also read and sometimes rewrite the static mixSeed, and a
 * failed link is cached so later calls to that site rethrow the same error.
 */
package events;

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

import account.AccountType;

import hashing.HashMixer;

/**
 * The component order UUID, UUID, Instant, AccountType, AccountType is the order in which
 * bootstrap3 to bootstrap7 hand getter handles to ObjectMethods.bootstrap. Adding, removing or
 * retyping a component therefore means changing those handles and the three sites that list them.
 */
public record PlayerTypeChanged(UUID accountId, UUID playerId, Instant occurredAt, AccountType previousType, AccountType newType) implements AccountEvent {
    /**
     * Shared by every instance and seeded once during class initialization. equals and newType
     * overwrite it; the other methods copy it into locals and side-call arguments, and none of the
     * shown return values are computed from it.
     */
    private static int mixSeed;
    /**
     * Addition binds tighter than XOR, so this is 43259 ^ 0xb3536ec0 ^ the hash of the binary
     * class name. Because that hash feeds the mask in makeCallSite, renaming or moving the class
     * can change the strings that method produces.
     */
    private static int classNameHash = 12416 + 30843 ^ 0xb3536ec0 ^ PlayerTypeChanged.class.getName().hashCode();
    static {
        // The cast keeps only the low 32 bits of System.nanoTime, so the seed differs from run to
        // run and carries no wall-clock meaning.
        mixSeed = (int) System.nanoTime();
    }

    /**
     * The canonical constructor is written out in full and stores all five components exactly as
     * given. It has no null or range checks, so any component may be null.
     */
    public PlayerTypeChanged(UUID accountId, UUID playerId, Instant occurredAt, AccountType previousType, AccountType newType) {

        this.accountId = accountId;
        this.playerId = playerId;
        this.occurredAt = occurredAt;
        this.previousType = previousType;
        this.newType = newType;
        // Each term is zero: 127 - 128 + 1, the length of an empty array, and 32767 - 32768 + 1.
        // The OR is therefore 0, and the constructor returns without reaching call0.
        if ( ( 127 - 128  + 1 | new int[0].length |32767 - 32768 + 1)!=0){throw new RuntimeException(call0());}

    }

    /**
     * Builds the text through the call site in call4 instead of the implicit record form. call1
     * and call2 run before it and call5 after it, so a link failure in any of them makes toString
     * throw.
     */
    @Override
    public final String toString() {

        int localMixSeed = call1();
        // 42 + ~42 + 1 is 42 - 43 + 1 = 0, the empty byte array has length 0, and
        // Integer.compare(42, 42) is 0. The branch is not taken, and localMixSeed keeps call1's
        // value.
        if ( (42 + ~42 + 1 |new byte[0].length| Integer.compare(42, 42)) !=0){localMixSeed = Integer.numberOfLeadingZeros(localMixSeed);}

        call2();
        // numberOfLeadingZeros(-1) is 0 because every bit of -1 is set, so call3 is not reached
        // here.
        if (Integer.numberOfLeadingZeros(-1)!=0){throw new RuntimeException(call3());}


        // call4 passes this record to a site built by ObjectMethods.bootstrap over the five getter
        // handles, so the text depends on the components read through those handles.
        String result = call4(this);

        // AND binds tighter than XOR, and x & ~x is 0 for any x, so call5 receives plain mixSeed.
        // For example, with localMixSeed 5, 5 & ~5 = 0 and mixSeed ^ 0 = mixSeed.
        call5(mixSeed ^ localMixSeed & ~localMixSeed);

        return result;

    }

    /**
     * The returned hash comes only from call11. The arithmetic on the current thread, its priority
     * and two strings only decides whether localMixSeed is boxed, and that box is dropped.
     */
    @Override
    public final int hashCode() {
        // Only ClassCircularityError is handled, and only to run call12 before rethrowing it; any
        // other throwable from the calls below passes straight through.
        try {
            int localMixSeed = mixSeed;
            // call6 takes the current thread, and call7 returns a Thread whose priority is
            // subtracted from call6's result. That difference is OR-ed with the compareTo of
            // call9's string against call8's, so result is 0 only when both parts are 0.
            int result = (call6(
                    Thread.currentThread()) - call7().getPriority())
                    | call9().compareTo(call8());

            if (result != 0){Integer.valueOf(localMixSeed);}

            // call10's return value is ignored. It still runs on each hashCode call before the
            // hash is produced, so a link failure there makes hashCode throw.
            call10();

            // call11 shares its ObjectMethods bootstrap and the five getter handles with call4 and
            // call20, but asks for the (PlayerTypeChanged)int type from descriptor9.
            return call11(this);
        } catch (ClassCircularityError e) {

            // XOR with 0x7c twice cancels, so call12 receives call13's value unchanged; for
            // example, 10 ^ 0x7c ^ 0x7c = 10.
            call12(call13()^0x7c^0x7c);

            // Rethrowing the same error object keeps its original stack trace for the caller.
            throw e;
        }
    }

    /**
     * Delegates the comparison to call20, whose site is typed (PlayerTypeChanged, Object)boolean.
     * The other object is passed through as is, so null and type handling belong to that site.
     * Unlike most members here, this method writes the shared mixSeed after comparing.
     */
    @Override
    public final boolean equals(Object o) {
        int localMixSeed = mixSeed;
        // XOR binds tighter than OR, and 42 + ~42 + 1 is 0. The branch therefore runs exactly when
        // the hash of the name of call14's class differs from the hash of call15's string for
        // call16's class. Each call is given a fresh lookup created in this class.
        if ((call14(MethodHandles.lookup()).getName().hashCode() ^ call15(call16(MethodHandles.lookup())).hashCode() | 42 + ~42 + 1) != 0){
                // call18 combines the seed with itself, and call17 combines that result with the
                // seed again. The outcome only changes what is written back to mixSeed below.
                localMixSeed = call17(call18(localMixSeed, localMixSeed), localMixSeed);
        }
        // call19 runs before the comparison, and its return value is dropped.
        call19();
        boolean result = call20(this, o);

        // A plain write to a static field shared by every instance. It happens after result is
        // fixed, so it does not alter this call's answer, but it does change what later calls on
        // any instance read.
        mixSeed = call21() ^ call22( localMixSeed, localMixSeed);

        return result;

    }

    /**
     * Returns the stored field directly. The values computed by the calls around the read are not
     * part of the result.
     */
    @Override
    public UUID accountId() {
        try {
            int localMixSeed = mixSeed ;
            // Number.class.isArray() is false, so the last term is 0. The branch then depends on
            // call23(42, 42) and on whether reversing call24's output gives back the seed; for
            // example, Integer.reverse(1) is 0x80000000, which differs from 1.
            if ( (call23(42, 42) | (Integer.reverse(call24(localMixSeed)) - localMixSeed) |
                    (Number.class.isArray()?1:0)) != 0){
                localMixSeed  = call25(localMixSeed);
            }


            // call26's value is dropped. A link failure here aborts the accessor before the field
            // is read.
            call26();

            UUID result = this.accountId;

            // localMixSeed - localMixSeed is 0 and x ^ 0 is x, so call27 receives call28's value
            // unchanged.
            call27(call28()^ (localMixSeed - localMixSeed));
            return result;
        } catch (InternalError e) {
            // 0x47 ^ 0x47 is 0, so this compound XOR leaves mixSeed as it was before the
            // InternalError is rethrown.
            mixSeed ^= (0x47) ^ 0x47;
            throw e;
        }
    }

    /**
     * Unlike accountId, the value comes from call31's site, linked through bootstrap9 with a
     * (PlayerTypeChanged)UUID type, not from a direct field read.
     */
    @Override
    public UUID playerId() {
        try{
            int i = call29();
            // (i >> 31) - (i >> 31) is 0 for any i, so call30 is not reached. For example, i = -5
            // gives -1 - (-1) = 0.
            if ((i >> 31) - (i >> 31) != 0){throw new RuntimeException(call30());}

            int localMixSeed = mixSeed;
            return call31(this);
        }
        catch (IndexOutOfBoundsException e) {

            // On IndexOutOfBoundsException, the bits of call34's value are reversed and passed
            // through call33, and the result goes to call32 before the same exception is rethrown.
            call32(call33(Integer.reverse(call34())));

            throw e;
        }
    }


    /**
     * Returns the Instant from call37's site rather than a field read. call35 and call36 run
     * before it and call38 after it, so a failure in any of them ends the method; only
     * ExceptionInInitializerError gets the extra step in the catch before being rethrown.
     */
    @Override
    public Instant occurredAt() {
        try{

            int i = call35() ;

            call36();
            // Integer is a class, not an interface, so i is not reversed here.
            if (Integer.class.isInterface()) { i = Integer.reverse(i); }
            Instant result = call37(this);

            // call39 receives the same value twice, and its result is XOR-ed with the shared seed
            // before going to call38. The Instant has already been fetched by this point.
            call38(mixSeed ^ call39( i, i));

            return result;
        } catch (ExceptionInInitializerError e) {

            int i = mixSeed ;
            // i ^ i is 0, so this computes bitCount(0) = 0 and drops it; the error then leaves
            // unchanged.
            Integer.bitCount(i ^ i);
            throw e;
        }
    }

    public AccountType previousType() {

        int localMixSeed = mixSeed;
        int copiedMixSeed = mixSeed;
        int length = new int[0].length;

        // Rotating left by 32 is a rotation by 32 & 31 = 0 bits and returns the value itself. The
        // difference is therefore 0, and the branch body does not run.
        if (Integer.rotateLeft(localMixSeed, 32) - localMixSeed != 0){ Integer.numberOfLeadingZeros(localMixSeed); }

        return call40(this);

    }

    /**
     * Reads the field directly, like accountId. Before the read it runs call41, and afterwards it
     * replaces the shared mixSeed with call43's value, so each call changes the seed later calls
     * see.
     */
    public AccountType newType() {

        try{

            int i = mixSeed ;

            call41();
            // Both terms are 0 for the same reasons as in previousType: rotating by 32 is no
            // rotation, and comparing a value with itself gives 0. call42 is not reached.
            if (((Integer.rotateLeft(i, 32) - i) | Integer.compare(42, 42)) != 0){call42(i);}
            AccountType result = this.newType;
            // Integer.compare(i, i) is 0 and x ^ 0 is x, so mixSeed becomes call43's value. The
            // field was read first, so the returned value is unaffected.
            mixSeed = call43() ^ (Integer.compare(i, i));
            return result;

        } catch (ArithmeticException e) {
            // On ArithmeticException, call44 runs and bitCount(j ^ j) is just bitCount(0). Neither
            // step changes the error, which is rethrown.
            int j = call44();
            Integer.bitCount(j ^ j);
            throw e;
        }

    }

    // Decodes the key with a position-dependent XOR and binds it as a constant string
    private static CallSite makeCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String key, int shift, int mod, int def){
        // The parameter list matches descriptor0, so bootstrap0 can find this method. The rebuilt
        // text depends only on key, shift, mod, def and classNameHash; lookup, name and type
        // arrive from the first three link arguments.
        char[] chars = key.toCharArray();
        int length = chars.length;
        // index depends only on the key length and def. For example, a 6-character key with def 29
        // gives 174, which is XOR-ed into every character's mask.
        int index = length * def;
        for (int i = 0; i < length; i++){
            // The compound ^= narrows the int mask to char, so only its low 16 bits take effect.
            // For i = 3 with shift 8 and mod 1, the position-dependent part is 24 ^ 1, then
            // combined with classNameHash and index.
            chars[i] ^= classNameHash ^ (i * shift) ^ (i >> mod) ^ (index);
        }
        key = new String(chars);
        // The constant handle has type ()String, which equals descriptor1, so CallSiteCell.link's
        // type check accepts it. ConstantCallSite keeps that target for the life of the site.
        return new ConstantCallSite(MethodHandles.constant(String.class, key));
    }


    /**
     * Slot 0 caches this site. On first use it links through makeCallSite with shift 8, mod 1 and
     * def 29 and expects a ()String target. A LinkageError is stored in the slot instead of a
     * site, so each later call rethrows that same error rather than linking again.
     */
    private static String call0() {
        CallSiteCell linked = CallSiteCell.cells.get(0);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(0, CallSiteCell.link(
                        bootstrap0(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor1(),
                        "",
                        8, 1, 29),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(0, null, linkErr);
            }
        // invokeExact needs the cast to String so the call type matches the ()String target
        // exactly; otherwise it raises WrongMethodTypeException. Any throwable from the target is
        // rethrown unwrapped through pass.
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Finds makeCallSite in this class with descriptor0 and caches the handle in slot 1.
     * Reflective failures are turned into the matching LinkageError by failure and cached, and get
     * rethrows that error on every later call.
     */
    private static MethodHandle bootstrap0() {
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(PlayerTypeChanged.class, "makeCallSite",
                        descriptor0()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(1, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(1, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * Must match makeCallSite's parameter list exactly, including the three trailing ints.
     * Otherwise findStatic fails with NoSuchMethodException, which failure maps to a LinkageError.
     */
    private static MethodType descriptor0() {
        Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, paramTypes);


    }
    /**
     * The type every string site must have; link compares each new site's target type with it.
     */
    private static MethodType descriptor1() {
        Class<?>[] paramTypes = {};
        return MethodType.methodType(String.class, paramTypes);


    }

    /**
     * Slot 2. Links through bootstrap1 with the ints 2 and 3, three strings and four int
     * constants, and expects a ()int target.
     */
    private static int call1() {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(2, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 3, "", "", "", -1403968007, -978553821, 1511256628, 197345652),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(2, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Resolves a static method of ClientBootstrap with the twelve-parameter descriptor2 shape and
     * caches it in slot 3. When get throws here, each caller's LinkageError handler also stores
     * that error in the caller's own slot.
     */
    private static MethodHandle bootstrap1() {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(3, MethodHandles.lookup().findStatic(ClientBootstrap.class, "",
                        descriptor2()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(3, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(3, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * The shared shape of the ClientBootstrap, BitMath, HashMixer and BootstrapLinksA bootstraps:
     * lookup, name and type, then two ints, three strings and four ints. This matches the twelve
     * values each of their callers passes to link.
     */
    private static MethodType descriptor2() {
        Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class,int.class, String.class,String.class,String.class, int.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, paramTypes);


    }
    /**
     * The expected type for sites that take nothing and return int.
     */
    private static MethodType descriptor3() {
        Class<?>[] paramTypes = {};
        return MethodType.methodType(int.class, paramTypes);


    }

    /**
     * Slot 4, with the same bootstrap and type as call1 but different trailing constants. toString
     * calls it and drops the int it returns.
     */
    private static int call2() {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(4, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 3, "","","", -779892269, 1553204065, -1224937832, 1971280040),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(4, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 5, a makeCallSite string built with shift 5, mod 2 and def 20. toString uses it only as
     * an exception message on a branch whose condition is 0.
     */
    private static String call3() {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(5, CallSiteCell.link(
                        bootstrap0(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor1(),
                        "", 5, 2, 20),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(5, null, linkErr);
            }
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }


    /**
     * Slot 6. The link arguments follow ObjectMethods.bootstrap's order: lookup, a name, the
     * (PlayerTypeChanged)String type, the record class, a names string and the five getter
     * handles. The varargs handle gathers the five handles into its MethodHandle array.
     */
    private static String call4(PlayerTypeChanged v) {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(6, CallSiteCell.link(
                        bootstrap2(),
                        MethodHandles.lookup(),
                        "",
                        descriptor5(),
                        PlayerTypeChanged.class,
                        "", bootstrap3(), bootstrap4(), bootstrap5(), bootstrap6(), bootstrap7()),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(6, null, linkErr);
            }
        // The record is passed as the only argument, matching descriptor5.
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 7 caches the handle to java.lang.runtime.ObjectMethods.bootstrap. call4, call11 and
     * call20 share it and differ only in the method type they request.
     */
    private static MethodHandle bootstrap2() {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(7, MethodHandles.lookup().findStatic(ObjectMethods.class, "bootstrap",
                        descriptor4()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(7, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(7, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * ObjectMethods.bootstrap is declared to return Object and takes a TypeDescriptor, so the
     * instanceof check in link is what confirms a CallSite came back.
     */
    private static MethodType descriptor4() {
        Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, TypeDescriptor.class, Class.class, String.class, MethodHandle[].class};
        return MethodType.methodType(Object.class, paramTypes);


    }

    /**
     * The record-to-String type that call4's site must have.
     */
    private static MethodType descriptor5() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class};
        return MethodType.methodType(String.class, paramTypes);


    }
    /**
     * Slot 8. findGetter with a UUID type reads an instance field of this class; the lookup is
     * created inside the class, so it can reach the record's private fields.
     */
    private static MethodHandle bootstrap3() {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(8, MethodHandles.lookup().findGetter(PlayerTypeChanged.class, "",
                        UUID.class),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(8, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(8, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * Slot 9, a second UUID getter. It is passed to ObjectMethods right after bootstrap3's handle,
     * so the two UUID components are handled in that order.
     */
    private static MethodHandle bootstrap4() {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(9, MethodHandles.lookup().findGetter(PlayerTypeChanged.class, "",
                        UUID.class),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(9, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(9, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * Slot 10, the getter for the single Instant-typed field, third in the handle list.
     */
    private static MethodHandle bootstrap5() {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(10, MethodHandles.lookup().findGetter(PlayerTypeChanged.class, "",
                        Instant.class),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(10, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(10, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * Slot 11, the first AccountType getter, fourth in the handle list.
     */
    private static MethodHandle bootstrap6() {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(11, MethodHandles.lookup().findGetter(PlayerTypeChanged.class, "",
                     AccountType.class),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(11, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(11, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }
    /**
     * Slot 12, the second AccountType getter, last in the handle list.
     */
    private static MethodHandle bootstrap7() {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(12, MethodHandles.lookup().findGetter(PlayerTypeChanged.class, "",
                        AccountType.class),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(12, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(12, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }


    /**
     * Slot 13, linked through bootstrap8 with the expected type (int)void. toString passes it
     * mixSeed after the text is built.
     */
    private static void call5(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {

            try {
                linked = CallSiteCell.keep(13, CallSiteCell.link(
                    bootstrap8(),
                    MethodHandles.lookup(), 
                    "",
                    descriptor6(),
                    4, 0, "", "", "", 1486997818, -2079597508, 1909241345, 1577398383),
                    null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(13, null, linkErr);
            }
        }
        // With no cast, the invokeExact call is typed (int)void, matching descriptor6.
        try {((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 14, a BitMath static handle in the descriptor2 shape. call5, call18, call21, call23,
     * call25 and call43 link through it.
     */
    private static MethodHandle bootstrap8() {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(14, MethodHandles.lookup().findStatic(BitMath.class, "",
                       descriptor2()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(14, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(14, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }

    /**
     * The (int)void type shared by call5, call12, call27, call32 and call38.
     */
    private static MethodType descriptor6() {
        Class<?>[] paramTypes = {int.class};
        return MethodType.methodType(void.class, paramTypes);


    }


    /**
     * Slot 15. Its site takes a Thread and returns int, and hashCode passes
     * Thread.currentThread().
     */
    private static int call6(Thread v) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(15, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor7(),
                        5, 3, "", "", "", 143933056, -1212834674, -1818705302, 717124699),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(15, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }


    private static MethodType descriptor7() {
        Class<?>[] paramTypes = {Thread.class};
        return MethodType.methodType(int.class, paramTypes);


    }

    /**
     * Slot 16. Returns a Thread on which hashCode calls getPriority, so a null result would raise
     * NullPointerException there.
     */
    private static Thread call7() {
        CallSiteCell linked = CallSiteCell.cells.get(16);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(16, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor8(),
                        6, 3, "", "", "", -411084919, 404757065, 1523542458, 47421054),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(16, null, linkErr);
            }
        try {return (Thread)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    private static MethodType descriptor8() {
        Class<?>[] paramTypes = {};
        return MethodType.methodType(Thread.class, paramTypes);


    }

    /**
     * Slot 17, a makeCallSite string built with shift 5, mod 6 and def 4. hashCode uses it as the
     * argument of compareTo.
     */
    private static String call8() {
        CallSiteCell linked = CallSiteCell.cells.get(17);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(17, CallSiteCell.link(
                        bootstrap0(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor1(),
                        "", 5, 6, 4), null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(17, null, linkErr);
            }
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 18, a makeCallSite string built with shift 14, mod 3 and def 20. hashCode uses it as
     * the receiver of compareTo.
     */
    private static String call9() {
        CallSiteCell linked = CallSiteCell.cells.get(18);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(18, CallSiteCell.link(
                        bootstrap0(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor1(),
                        "", 14, 3, 20),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(18, null, linkErr);
            }
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 19, linked through bootstrap9 with a ()int type. hashCode ignores its value.
     */
    private static int call10() {
        CallSiteCell linked = CallSiteCell.cells.get(19);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(19, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 2, "", "", "", 824846886, -1132858111, 1732519516, -2040237409),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(19, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 20, a HashMixer static handle. call10, call12, call24, call26, call27, call29, call31,
     * call36, call37, call39, call42 and call44 link through it.
     */
    private static MethodHandle bootstrap9() {
        CallSiteCell linked = CallSiteCell.cells.get(20);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(20, MethodHandles.lookup().findStatic(HashMixer.class, "",
                        descriptor2()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(20, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(20, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }

    /**
     * Slot 21. Uses the same ObjectMethods arguments as call4 except the (PlayerTypeChanged)int
     * type, and reuses the five getter handles cached in slots 8 to 12 instead of looking them up
     * again.
     */
    private static int call11(PlayerTypeChanged v) {
        CallSiteCell linked = CallSiteCell.cells.get(21);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(21, CallSiteCell.link(
                        bootstrap2(),
                        MethodHandles.lookup(),
                        "",
                        descriptor9(),
                        PlayerTypeChanged.class,
                        "", bootstrap3(), bootstrap4(), bootstrap5(), bootstrap6(), bootstrap7()),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(21, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    private static MethodType descriptor9() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class};
        return MethodType.methodType(int.class, paramTypes);


    }

    /**
     * Slot 22, (int)void through bootstrap9. It is reached only from hashCode's
     * ClassCircularityError handler.
     */
    private static void call12(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(22);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(22, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(),
                        "",
                        descriptor6(),
                        4, 2, "", "", "", 1054789328, -700031753, -1296653268, 1951384551),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(22, null, linkErr);
            }
        try {((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 23, ()int through bootstrap10.
     */
    private static int call13() {
        CallSiteCell linked = CallSiteCell.cells.get(23);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(23, CallSiteCell.link(
                        bootstrap10(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 1, "", "", "", 603249104, 1781926653, 1017747947, -858993115),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(23, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 24, a BootstrapLinksA static handle used by call13, call28, call38, call40 and call41.
     */
    private static MethodHandle bootstrap10() {
        CallSiteCell linked = CallSiteCell.cells.get(24);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(24, MethodHandles.lookup().findStatic(BootstrapLinksA.class, "",
                      descriptor2()),
                        null);
            } catch (ReflectiveOperationException rfe) {
                linked = CallSiteCell.keep(24, null, CallSiteCell.failure(rfe));
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(24, null, linkErr);
            }
        return (MethodHandle) linked.get();

    }

    /**
     * Slot 25. Takes a Lookup and returns a Class, as typed by descriptor10, and equals passes it
     * a fresh lookup of this class.
     */
    private static Class call14(MethodHandles.Lookup v) {
        CallSiteCell linked = CallSiteCell.cells.get(25);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(25, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor10(),
                        5, 3, "", "", "", -690995567, 1512796186, 43267354, 1410944307),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(25, null, linkErr);
            }
        try {return (Class)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    private static MethodType descriptor10() {
        Class<?>[] paramTypes = {MethodHandles.Lookup.class};
        return MethodType.methodType(Class.class, paramTypes);


    }

    /**
     * Slot 26. Maps a Class to a String, and equals compares the hash of that string with the hash
     * of call14's class name.
     */
    private static String call15(Class v) {
        CallSiteCell linked = CallSiteCell.cells.get(26);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(26, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor11(),
                        5, 3, "", "", "", 922624163, -1752282028, 1913119427, 1126631566),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(26, null, linkErr);
            }
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    private static MethodType descriptor11() {
        Class<?>[] paramTypes = {Class.class};
        return MethodType.methodType(String.class, paramTypes);


    }

    /**
     * Slot 27. Has the same (Lookup)Class type as call14 but is a separate site with its own
     * constants.
     */
    private static Class call16(MethodHandles.Lookup v) {
        CallSiteCell linked = CallSiteCell.cells.get(27);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(27, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(),
                        "",
                        descriptor10(),
                        5, 3, "", "", "", -2089937674, 1762059147, 1691990261, -559108102),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(27, null, linkErr);
            }
        try {return (Class)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 28, (int, int)int through bootstrap1.
     */
    private static int call17(int i1, int i2) {
        CallSiteCell linked = CallSiteCell.cells.get(28);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(28, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor12(),
                        6, 3, "", "", "", -603491168, 330193113, 1257265489, -1065441957),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(28, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i1, i2);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * The two-int-to-int type shared by call17, call18, call22, call23 and call39.
     */
    private static MethodType descriptor12() {
        Class<?>[] paramTypes = {int.class, int.class};
        return MethodType.methodType(int.class, paramTypes);


    }
    /**
     * Slot 29. Has the same (int, int)int type as call17 but links through bootstrap8.
     */
    private static int call18(int i1, int i2) {
        CallSiteCell linked = CallSiteCell.cells.get(29);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(29, CallSiteCell.link(
                        bootstrap8(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor12(),
                        6, 0, "", "", "", -523128412, -272662039, 1946774915, -608501761),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(29, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i1, i2);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * Slot 30, ()int through bootstrap1. equals ignores its value.
     */
    private static int call19() {
        CallSiteCell linked = CallSiteCell.cells.get(30);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(30, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 3, "", "", "", 1207883682, -1026010907, 607017642, 1917780522),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(30, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 31, the third ObjectMethods site, typed (PlayerTypeChanged, Object)boolean. It receives
     * the record first and the other object second.
     */
    private static boolean call20(PlayerTypeChanged v,Object o) {
        CallSiteCell linked = CallSiteCell.cells.get(31);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(31, CallSiteCell.link(
                        bootstrap2(),
                        MethodHandles.lookup(),
                        "",
                        descriptor13(),
                        PlayerTypeChanged.class,
                        "", bootstrap3(), bootstrap4(), bootstrap5(), bootstrap6(), bootstrap7()),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(31, null, linkErr);
            }
        try {return (boolean)((CallSite) linked.get()).getTarget().invokeExact(v, o);}
        catch (Throwable thr) { throw CallSiteCell.pass(thr); }

    }


    private static MethodType descriptor13() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class, Object.class};
        return MethodType.methodType(boolean.class, paramTypes);


    }


    /**
     * Slot 32, ()int through bootstrap8. Its value is XOR-ed into the seed that equals writes
     * back.
     */
    private static int call21() {
        CallSiteCell linked = CallSiteCell.cells.get(32);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(32, CallSiteCell.link(
                        bootstrap8(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 0, "", "", "", 1455418302, -739815467, -1754950957, -306387004),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(32, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 33, (int, int)int through bootstrap1. equals passes the same seed twice.
     */
    private static int call22(int i1, int i2) {
        CallSiteCell linked = CallSiteCell.cells.get(33);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(33, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor12(),
                        6, 3, "", "", "", -1374273665, 14482405, -1489420256, -585287353),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(33, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i1, i2);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }


    /**
     * Slot 34, (int, int)int through bootstrap8. accountId passes 42 for both arguments.
     */
    private static int call23(int i1, int i2) {
        CallSiteCell linked = CallSiteCell.cells.get(34);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(34, CallSiteCell.link(
                        bootstrap8(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor12(),
                        6, 0, "", "", "", 1911374547, 2072512416, -1119572317, 1495322199),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(34, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i1, i2);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 35, (int)int through bootstrap9. accountId reverses its result before comparing it with
     * the seed.
     */
    private static int call24(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(35);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(35, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor14(),
                        6, 2, "", "", "", -2037028347, 99020951, 130666405, -1193187265),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(35, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }
    /**
     * The int-to-int type shared by call24, call25 and call33.
     */
    private static MethodType descriptor14() {
        Class<?>[] paramTypes = {int.class};
        return MethodType.methodType(int.class, paramTypes);


    }
    /**
     * Slot 36, (int)int through bootstrap8. Its result replaces accountId's local seed.
     */
    private static int call25(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(36);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(36, CallSiteCell.link(
                        bootstrap8(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor14(),
                        6, 0, "", "", "", 788840414, -1303483674, -590350819, 2032317218),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(36, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {throw CallSiteCell.pass(thr);}


    }

    /**
     * Slot 37, ()int through bootstrap9.
     */
    private static int call26() {
        CallSiteCell linked = CallSiteCell.cells.get(37);
        if (linked == null) {

            try {
                linked = CallSiteCell.keep(37, CallSiteCell.link(
                    bootstrap9(),
                    MethodHandles.lookup(), 
                    "",
                    descriptor3(),
                    2, 2, "", "", "", -855606061, -936644662, -1725710640, -1425084536),
                    null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(37, null, linkErr);
            }
        }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {      throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 38. Its site is typed (int)void, and accountId passes it call28's value.
     */
    private static void call27(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(38);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(38, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(),
                        "",
                        descriptor6(),
                        4,2,"",
                        "", "", -1195685751, -1306006865, -441280787, 1176679059),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(38, null, linkErr);
            }
        try {((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {      throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 39, ()int through bootstrap10.
     */
    private static int call28() {
        CallSiteCell linked = CallSiteCell.cells.get(39);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(39, CallSiteCell.link(
                        bootstrap10(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 1, "", "", "", 814008360, -703885391, 388840338, -1754086119),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(39, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {      throw CallSiteCell.pass(thr);
        }


    }


    /**
     * Slot 40, ()int through bootstrap9. playerId shifts its value before a check that is 0 for
     * any input.
     */
    private static int call29() {
        CallSiteCell linked = CallSiteCell.cells.get(40);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(40, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 2, "", "", "", -1329952213, -1234669739, 194505218, 74458778),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(40, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {      throw CallSiteCell.pass(thr);
        }


    }

    /**
     * Slot 41, a makeCallSite string built with shift 10, mod 2 and def 7.
     */
    private static String call30() {
        CallSiteCell linked = CallSiteCell.cells.get(41);
        if (linked == null) {

            try {
                linked = CallSiteCell.keep(41, CallSiteCell.link(
                    bootstrap0(),
                    MethodHandles.lookup(), 
                    "",descriptor1(),
                        "", 10, 2, 7),
                    null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(41, null, linkErr);
            }
        }
        try {return (String)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 42. Its site maps the record to a UUID, and playerId returns whatever it yields.
     */
    private static UUID call31(PlayerTypeChanged v) {
        CallSiteCell linked = CallSiteCell.cells.get(42);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(42, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "", descriptor15(),
                        1, 2, "", "", "", 1848571546, -572831328, 422594583, -240428776),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(42, null, linkErr);
            }
        try {return (UUID)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }

    /**
     * The record-to-UUID type that call31's site must have.
     */
    private static MethodType descriptor15() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class};
        return MethodType.methodType(UUID.class, paramTypes);


    }


    /**
     * Slot 43, (int)void through bootstrap1. It is reached only from playerId's
     * IndexOutOfBoundsException handler.
     */
    private static void call32(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(43);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(43, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "", descriptor6(),
                        4, 3, "", "", "", -1595939234, -949908027, 163056738, -2007550893),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(43, null, linkErr);
            }
        try {((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }

    /**
     * Slot 44, (int)int through bootstrap1.
     */
    private static int call33(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(44);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(44, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor14(),
                        6, 3, "", "", "", 1991270556, -1615230752, 1193228177, -839508082),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(44, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 45, ()int through bootstrap1.
     */
    private static int call34() {
        CallSiteCell linked = CallSiteCell.cells.get(45);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(45, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 3, "", "", "", -528989329, 1514101067, 377192073, 973741044),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(45, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }


    /**
     * Slot 46, ()int through bootstrap1. occurredAt's local value starts from it.
     */
    private static int call35() {
        CallSiteCell linked = CallSiteCell.cells.get(46);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(46, CallSiteCell.link(
                        bootstrap1(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 3, "", "", "", -1325421939, -1055186611, 290868627, -1640578924),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(46, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }

    /**
     * Slot 47, ()int through bootstrap9. occurredAt drops its value.
     */
    private static int call36() {
        CallSiteCell linked = CallSiteCell.cells.get(47);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(47, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "", descriptor3(),
                        2, 2, "", "", "", 317532276, -1727625653, 2006648978, 884559697),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(47, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {      throw CallSiteCell.pass(thr);
        }


    }

    /**
     * Slot 48. Its site maps the record to an Instant, and occurredAt returns whatever it yields.
     */
    private static Instant call37(PlayerTypeChanged v) {
        CallSiteCell linked = CallSiteCell.cells.get(48);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(48, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor16(),
                        1, 2, "", "", "", -672132313, -614574029, -563658267, 1844258341),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(48, null, linkErr);
            }
        try {return (Instant)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    private static MethodType descriptor16() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class};
        return MethodType.methodType(Instant.class, paramTypes);


    }
    /**
     * Slot 49, (int)void through bootstrap10.
     */
    private static void call38(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(49);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(49, CallSiteCell.link(
                        bootstrap10(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor6(),
                        4, 1, "", "", "", 1715662679, -119824243, -1403250345, -1607054361),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(49, null, linkErr);
            }
        try {((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 50, (int, int)int through bootstrap9.
     */
    private static int call39(int i1, int i2) {
        CallSiteCell linked = CallSiteCell.cells.get(50);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(50, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor12(),
                        6, 2, "", "", "", 1588444652, -1803900283, 1453805972, 1317328658),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(50, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact(i1, i2);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 51. Its site maps the record to an AccountType, and previousType returns whatever it
     * yields.
     */
    private static AccountType call40(PlayerTypeChanged v) {
        CallSiteCell linked = CallSiteCell.cells.get(51);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(51, CallSiteCell.link(
                        bootstrap10(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor17(),
                        1, 1, "", "", "", -933975564, 787838043, -1861194659, 892613910),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(51, null, linkErr);
            }
        try {return (AccountType)((CallSite) linked.get()).getTarget().invokeExact(v);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    private static MethodType descriptor17() {
        Class<?>[] paramTypes = {PlayerTypeChanged.class};
        return MethodType.methodType(AccountType.class, paramTypes);


    }
    /**
     * Slot 52, ()int through bootstrap10. newType drops its value.
     */
    private static int call41() {
        CallSiteCell linked = CallSiteCell.cells.get(52);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(52, CallSiteCell.link(
                        bootstrap10(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 1, "", "", "", 1303958770, 288203687, -1791889545, -984419560),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(52, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }

    /**
     * Slot 53. Its site returns a boxed Integer as typed by descriptor18, so the cast to Integer
     * matches it exactly; a cast to int would not.
     */
    private static Integer call42(int i) {
        CallSiteCell linked = CallSiteCell.cells.get(53);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(53, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor18(),
                        6, 2, "", "", "", -932091600, -501364059, 309577787, 1587416386),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(53, null, linkErr);
            }
        try {return (Integer)((CallSite) linked.get()).getTarget().invokeExact(i);}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    private static MethodType descriptor18() {
        Class<?>[] paramTypes = {int.class};
        return MethodType.methodType(Integer.class, paramTypes);


    }
    /**
     * Slot 54, ()int through bootstrap8. newType stores its value in mixSeed.
     */
    private static int call43() {
        CallSiteCell linked = CallSiteCell.cells.get(54);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(54, CallSiteCell.link(
                        bootstrap8(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 0, "", "", "", 1030013400, -1747861178, -2142963665, 60477210),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(54, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }
    /**
     * Slot 55, the last index of the 56-entry array.
     */
    private static int call44() {
        CallSiteCell linked = CallSiteCell.cells.get(55);
        if (linked == null)
            try {
                linked = CallSiteCell.keep(55, CallSiteCell.link(
                        bootstrap9(),
                        MethodHandles.lookup(), 
                        "",
                        descriptor3(),
                        2, 2, "", "", "", -321811628, -1723253944, -1206989565, -1017038593),
                        null);
            } catch (LinkageError linkErr) {
                linked = CallSiteCell.keep(55, null, linkErr);
            }
        try {return (int)((CallSite) linked.get()).getTarget().invokeExact();}
        catch (Throwable thr) {
            throw CallSiteCell.pass(thr);
        }


    }

    // Caches each lazily linked call site, or the linkage error it failed with, per slot
    private static final class CallSiteCell {
        /**
         * Each index from 0 to 55 is used by exactly one callN or bootstrapN method. A new site
         * needs a free index below the array length; an index of 56 or more makes get throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(56);
        /**
         * A CallSite in callN slots and a MethodHandle in bootstrapN slots. It is null when
         * linking failed.
         */
        final Object value;
        /**
         * Non-null only for a failed link; then value is null, and get throws this error.
         */
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value; this.error = error;
        }

        /**
         * Only the first cell stored in a slot is kept. compareAndSet succeeds only while the slot
         * is null, and the re-read returns whichever cell won, so threads linking the same site at
         * once all use one result.
         */
        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null,
                    new CallSiteCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same error instance is thrown on each call, so repeated failures carry the stack
            // trace of the first attempt.
            if (error != null) { throw error; }
            return value;
        }

        /**
         * args must begin with lookup, name and the expected MethodType, because args[2] is
         * compared with the target type. For example, call0 passes descriptor1, so any site whose
         * target is not ()String is rejected.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // A result that is not a CallSite raises ClassCastException. That is not an Error,
                // so the last catch wraps it in BootstrapMethodError.
                if (!(result instanceof CallSite cs)) { throw new ClassCastException(); }
                // MethodType equality compares the return and parameter types exactly, so a
                // ()Object target fails against ()String even though a call could adapt it.
                if (!cs.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error linkErr) {
                // Errors, including a LinkageError thrown by a bootstrap, pass through unwrapped.
                // Callers cache only LinkageError, so other Errors reach the record method's
                // caller without being stored.
                throw linkErr;
            } catch (Throwable rte) {
                // Checked and runtime exceptions from the bootstrap, and the two checks above,
                // become BootstrapMethodError, which is a LinkageError, so callers cache them.
                BootstrapMethodError bme = new BootstrapMethodError(rte); throw bme;
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                MethodHandle constant = bootstrap;
                if (constant.type().parameterCount() < 2 || constant.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Class<?> type = (Class<?>) args[2];
                return MethodHandles.identity(type).invoke(constant.invokeWithArguments(args));
            } catch (Error linkErr) {
                throw linkErr;
            } catch (Throwable rte) {
                BootstrapMethodError bme = new BootstrapMethodError(rte); throw bme;
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the error type follows the exception:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and any other gives
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException rfe) {
            if (rfe.getCause() instanceof LinkageError) {
                return (LinkageError) rfe.getCause(); }
            LinkageError failure = new IncompatibleClassChangeError(rfe.getMessage());
            if (rfe instanceof IllegalAccessException) failure = new IllegalAccessError(rfe.getMessage());
            if (rfe instanceof NoSuchMethodException) failure = new NoSuchMethodError(rfe.getMessage());
            if (rfe instanceof NoSuchFieldException) failure = new NoSuchFieldError(rfe.getMessage());
            // The new error's cause is the original exception when that exception has no cause,
            // and otherwise the exception's own cause, so the chain skips one level in the second
            // case.
            failure.initCause(rfe.getCause() == null ? rfe : rfe.getCause());
            return failure;
        }

        /**
         * Throws its argument unchanged. T is inferred as RuntimeException at each caller, so
         * checked throwables from invokeExact escape without a throws clause. It never returns;
         * the RuntimeException return type only lets callers write throw pass(thr) so the compiler
         * sees no fall-through.
         */
        @SuppressWarnings({"unchecked", "unused"})
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    } // class CallSiteCell
}
