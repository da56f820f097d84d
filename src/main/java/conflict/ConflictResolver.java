/*
 * Resolves account conflicts held in an AccountStore: listConflicts passes a limit through to a
 * store, and resolveConflict applies a ResolutionAction to the conflict's account, with a lock
 * from setLockedUntil for BLOCK_BOTH or a type change to PREMIUM for CONVERT_TO_PREMIUM, then
 * records the resolution with markResolved and logs a CONFLICT_RESOLVED event. Most calls,
 * including store lookups, clock readings and message texts, go through private static helpers.
 * Each helper links a method handle through a bootstrap method on first use and calls its target
 * with invokeExact. Each helper owns one index of the shared CallSiteCache.cells array, so the
 * linked call site, or the LinkageError raised while linking it, is kept and reused by later
 * calls. The static key feeds the string decoding in decodeCallSite, and the static seed is
 * advanced and mixed inside resolveConflict.
 */
package conflict;

import account.AccountType;

import eventtype.AccountEventType;

import binding.BindingBootstrap;

import bootstrap.CallBootstrap;

import dispatch.DispatchBootstrap;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import linkage.LinkageBootstrap;

import resolution.ResolutionAction;

import store.AccountStore;

public final class ConflictResolver {
    /**
     * Store used directly for the PREMIUM type change; the other store calls go through helpers
     * typed to take this resolver and return an AccountStore.
     */
    private final AccountStore conflictStore;
    /**
     * Passed to clockInstant for the lock start and to nowInstant for the resolution time, and
     * read directly with clock.instant() for the logged event, so one resolution can record up to
     * three separate readings.
     */
    private final Clock clock;

    /**
     * Stores both collaborators before the check below, so a failed check leaves no half-built
     * object reachable, since the constructor throws before returning.
     */
    public ConflictResolver(AccountStore conflictStore, Clock clock) {
        this.conflictStore = conflictStore;
        this.clock = clock;
        "".length();
        // Number.class.isArray() is false, so the left operand is 0 and the condition reduces to
        // modifiers minus hash being non-zero; MethodHandles.lookup() here names ConflictResolver,
        // whose public and final modifiers sum to 17 (0x01 | 0x10), so construction finishes only
        // when hashClass returns 17 for currentLookup's lookup class.
        if (((Number.class.isArray() ? 1 : 0)
                | MethodHandles.lookup().lookupClass().getModifiers() - hashClass(currentLookup().lookupClass())) != 0) {
            throw new IllegalStateException(selfCheckMessage());
        }
    }

    /**
     * Calls probeBitMath and readClientInt and ignores their results, then asks the AccountStore
     * returned by storeOf(this) for conflicts, passing limit unchanged; a LinkageError cached by
     * any of these helpers is rethrown here on every call.
     */
    public List<Conflict> listConflicts(int limit) {
        probeBitMath();
        // For every int the expression is zero, because x | x and x & x both equal x and x ^ x is
        // 0; for limit 7 it gives 7 - 7 - 0 = 0, and zero or negative limits give 0 as well, so
        // the value reaches the store as passed.
        if ((limit | limit) - (limit & limit) - (limit ^ limit) != 0) {
            throw new IllegalStateException(listConflictsMessage());
        }
        readClientInt();
        return storeOf(this).listConflicts(limit);
    }

    /**
     * Any ExceptionInInitializerError caught around a helper or store call is kept in failure, the
     * labelled blocks are left, mixSeed(0) runs and the error is rethrown; every other exception
     * propagates straight out. On the normal path the method returns from inside the audit loop
     * once the event is logged.
     */
    public void resolveConflict(Conflict conflict, ResolutionAction action, String reason) {
        int probeAccum = readSeed();
        ExceptionInInitializerError failure;
        guarded: {
            probe: {
                try {
                    // The two thread hashes are XORed; clearSeed(42) runs only when the result
                    // equals 1131900374, otherwise break probe skips it, and both ways continue
                    // into the attempt loop.
                    switch (threadHash(currentThread()) ^ threadPriorityHash(Thread.currentThread())) {
                        case 1131900374:
                            break;
                        default:
                            break probe;
                    }
                } catch (ExceptionInInitializerError caught) {
                    failure = caught;
                    break guarded;
                }
                clearSeed(42);
            }
            // Each pass snapshots the static seed before advancing it, and every exit from this
            // loop other than return or continue follows a caught failure.
            attempt: while (true) {
                int seedSnapshot;
                try {
                    seedSnapshot = ConflictResolver.seed;
                } catch (ExceptionInInitializerError caught) {
                    failure = caught;
                    break;
                }
                // Linear step with int wraparound: seed 0 becomes 1, and seed 1 becomes
                // 1812433254; larger seeds overflow and wrap silently.
                ConflictResolver.seed = ConflictResolver.seed * 1812433253 + 1;
                dispatch: while (true) {
                    // A null action makes the switch below throw NullPointerException, which the
                    // ExceptionInInitializerError catch does not take, so it leaves the method
                    // directly; KEEP_OFFLINE, RENAME_OFFLINE and any other constant start at step
                    // 2.
                    int step;
                    try {
                        // Step 0 blocks the account, step 1 upgrades it, step 2 marks the conflict resolved.
                        switch (action) {
                            case CONVERT_TO_PREMIUM:
                                step = 1;
                                break;
                            case BLOCK_BOTH:
                                step = 0;
                                break;
                            case KEEP_OFFLINE:
                                step = 2;
                                break;
                            case RENAME_OFFLINE:
                                step = 2;
                                break;
                            default:
                                step = 2;
                                break;
                        }
                    } catch (ExceptionInInitializerError caught) {
                        failure = caught;
                        break;
                    }
                    // Step loop: each case either sets step and continues, or breaks out of the
                    // steps switch into the audit loop below.
                    while (true) {
                        steps: switch (step) {
                            case 0:
                                try {
                                    // Locks the conflict's account until
                                    // plusSeconds(clockInstant(clock), 31536000L); 31536000 is 365
                                    // × 86400 seconds.
                                    storeFor(this).setLockedUntil(conflict.accountId(),
                                            Optional.of(plusSeconds(clockInstant(clock), 31536000L)));
                                } catch (ExceptionInInitializerError caught) {
                                    failure = caught;
                                    break attempt;
                                }
                                // String.class never equals Integer.class, so the switch sees 0,
                                // step becomes 2 and the conflict is marked resolved right after
                                // the lock is set.
                                switch (String.class.equals(Integer.class) ? 1 : 0) {
                                    case 0:
                                        step = 2;
                                        continue;
                                    case 58009381:
                                        step = 2;
                                        continue;
                                    case 1816758764:
                                        continue attempt;
                                    default:
                                        step = 2;
                                        continue;
                                }
                            case 1:
                                // Changes the account type through the conflictStore field itself,
                                // not a helper, before the hash difference below picks the next
                                // move: 516087321 goes straight to the audit loop without
                                // markResolved, 1561935233 leaves the inner switch and repeats
                                // step 1, and any other value XORs (mixA() << 13) ^ (mixB() >>>
                                // 17) into seed and moves to step 2.
                                conflictStore.updateAccountType(conflict.accountId(), AccountType.PREMIUM);
                                try {
                                    switch (hashClassAlt(currentLookupAlt().lookupClass())
                                            - classKey(lookupClassOf(lookupOfResolver()))) {
                                        case 516087321:
                                            break steps;
                                        case 1561935233:
                                            {
                                                Integer.bitCount(42);
                                                break;
                                            }
                                        default:
                                            ConflictResolver.seed ^= mixA() << 13 ^ mixB() >>> 17;
                                            step = 2;
                                            continue;
                                    }
                                } catch (ExceptionInInitializerError caught) {
                                    failure = caught;
                                    break attempt;
                                }
                                step = 1;
                                continue;
                            default:
                                {
                                    resolved: {
                                        try {
                                            // Records the resolution with the action, the reason
                                            // and the instant from nowInstant(clock).
                                            storeForConflict(this).markResolved(conflict.conflictId(), action, reason,
                                                    nowInstant(clock));
                                            // ~17 holds exactly the bits 17 lacks, so 0x11 | ~17
                                            // sets every bit and equals -1; adding 1 gives 0, so
                                            // the default branch leaves the steps switch for the
                                            // audit loop.
                                            switch ((0x11 | ~17) + 1) {
                                                case 279747891:
                                                    break resolved;
                                                case 1267115933:
                                                    break;
                                                default:
                                                    break steps;
                                            }
                                        } catch (ExceptionInInitializerError caught) {
                                            failure = caught;
                                            break attempt;
                                        }
                                        Integer.bitCount(42);
                                        step = 1;
                                        continue;
                                    }
                                    hashString("");
                                    continue attempt;
                                }
                        }
                        // new int[0].length is 0 and Integer.class.isInterface() is false, so the
                        // switch takes default; a plain Object is not a Runnable, so break reseed
                        // skips the nanoSeed line and the length check that follows passes.
                        while (true) {
                            audit: {
                                int length;
                                reseed: {
                                    try {
                                        length = new int[0].length;
                                        switch (Integer.class.isInterface() ? 1 : 0) {
                                            case 582312800:
                                                break audit;
                                            case 1104042403:
                                                {
                                                    hashStringAlt("");
                                                    continue dispatch;
                                                }
                                            default:
                                                if (new Object() instanceof Runnable) {
                                                    probeAccum = Integer.numberOfLeadingZeros(probeAccum);
                                                    break;
                                                }
                                                break reseed;
                                        }
                                    } catch (ExceptionInInitializerError caught) {
                                        failure = caught;
                                        break attempt;
                                    }
                                    ConflictResolver.seed = nanoSeed() ^ (int) System.nanoTime();
                                }
                                if (length != 0) {
                                    throw new AssertionError(resolveMessage());
                                }
                                // Logs CONFLICT_RESOLVED for the conflict's account with the
                                // reason, a detail made of conflictPrefix() followed by the
                                // action's name, and a fresh clock.instant().
                                AccountStore store = storeForResolve(this);
                                UUID accountId = conflict.accountId();
                                AccountEventType eventType = AccountEventType.CONFLICT_RESOLVED;
                                String actionName = String.valueOf(action);
                                store.logEvent(accountId, eventType, reason, conflictPrefix() + actionName,
                                        clock.instant());
                                try {
                                    int cleared = seedSnapshot & ~seedSnapshot;
                                    // A thread's priority minus itself is 0, so default returns;
                                    // this is the normal exit of resolveConflict after the event
                                    // is logged.
                                    switch (Thread.currentThread().getPriority() - Thread.currentThread().getPriority()) {
                                        case 87934464:
                                            continue;
                                        case 651031539:
                                            break;
                                        default:
                                            return;
                                    }
                                } catch (ExceptionInInitializerError caught) {
                                    failure = caught;
                                    break attempt;
                                }
                                Integer.bitCount(42);
                                step = 0;
                                break;
                            }
                            "".length();
                            continue dispatch;
                        }
                    }
                }
                // Reached only after break leaves dispatch from a caught failure, so failure is
                // set here.
                break;
            }
        }
        // Reached only after an ExceptionInInitializerError was caught; mixSeed receives
        // seedSnapshot ^ seedSnapshot, which is 0, before failure is rethrown.
        int seedSnapshot = ConflictResolver.seed;
        mixSeed(seedSnapshot ^ seedSnapshot);
        throw failure;
    }

    // Decodes an encoded string into a constant call site.
    private static CallSite decodeCallSite(MethodHandles.Lookup lookup, String methodName, MethodType type, String payload, int salt, int shift, int mult) {
        // Works on a copy of the payload's chars so each can be rewritten in place; XOR is its own
        // inverse, so applying the same mask twice returns the input.
        char[] buffer = payload.toCharArray();
        int length = buffer.length;
        // Mult times the payload length, mixed into every char's mask; mult 12 with 5 chars gives
        // 60. This local shadows the static seed field inside this method.
        int seed = mult * length;
        for (int i = 0; i < length; i++) {
            // The mask for position i is key ^ (i * salt ^ (i >> shift)) ^ seed; with salt 4 and
            // shift 6, position 3 adds 12 ^ 0 = 12, while positions from 64 on also add i >> 6.
            // The cast to char keeps the low 16 bits.
            buffer[i] = (char) (buffer[i] ^ (key ^ (i * salt ^ (i >> shift)) ^ seed));
        }
        // The decoded text is bound into a constant handle of type ()String, so the call site
        // returns the same String on every call and needs no relinking.
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(buffer)));
    }

    /**
     * Index 0: links through clientBootstrapHandle with classIntType, so the target must be
     * (Class)int for invokeExact to accept the call.
     */
    private static int hashClass(Class<?> type) {
        CallSiteCache cache = CallSiteCache.cells.get(0);
        // A null cell means no link has been stored yet; concurrent first callers may each link,
        // and keep stores only the first result for all of them.
        if (cache == null) {
            try {
                // Arguments after the call-site type go to the bootstrap unchanged; across this
                // class the second integer follows the bootstrap: 3 with clientBootstrapHandle, 2
                // with hashMixerHandle, 0 with bitMathHandle and 1 with bootstrapLinksHandle.
                cache = CallSiteCache.keep(0, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", classIntType(), 5, 3, "", "", "", -753018382, 1901862540, -798080051, -480899442), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types at the call to match the target exactly, which is
            // why the result is cast to int and the argument is typed Class; rethrow lets any
            // Throwable from the target leave unwrapped.
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 1: resolves a static bootstrap method of LinkageBootstrap with the bootstrapType
     * signature; a reflective failure is converted by toError and cached, so every helper linked
     * through this handle fails the same way afterwards.
     */
    private static MethodHandle clientBootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(LinkageBootstrap.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(1, null, CallSiteCache.toError(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * Twelve parameters matching each link call made through the four bootstrap classes: lookup,
     * name, call-site type, two ints, three Strings and four ints.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    }

    /**
     * (Class)int, shared by hashClass, hashClassAlt and classKey.
     */
    private static MethodType classIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Class.class});
    }

    /**
     * Index 2: ()Lookup through hashMixerHandle; its lookup class is what the constructor hashes.
     */
    private static MethodHandles.Lookup currentLookup() {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", lookupType(), 6, 2, "", "", "", 1087055165, 338751126, -915818528, -968871568), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (MethodHandles.Lookup) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 3: the BindingBootstrap bootstrap, resolved the same way as the LinkageBootstrap one.
     */
    private static MethodHandle hashMixerHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3, MethodHandles.lookup().findStatic(BindingBootstrap.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(3, null, CallSiteCache.toError(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(3, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    private static MethodType lookupType() {
        return MethodType.methodType(MethodHandles.Lookup.class, new Class[0]);
    }

    /**
     * Index 4: links through decodeCallSite with salt 4, shift 6 and mult 12, giving the text of
     * the constructor's IllegalStateException.
     */
    private static String selfCheckMessage() {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4, CallSiteCache.link(selfHandle(), MethodHandles.lookup(), "", stringType(), "", 4, 6, 12), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 5: finds decodeCallSite by name with decodeType; renaming that method or changing its
     * parameters makes this lookup fail, and the four message helpers then rethrow the cached
     * error.
     */
    private static MethodHandle selfHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5, MethodHandles.lookup().findStatic(ConflictResolver.class, "decodeCallSite", decodeType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(5, null, CallSiteCache.toError(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(5, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * Lookup, name and call-site type, then payload, salt, shift and mult in the order
     * decodeCallSite declares them.
     */
    private static MethodType decodeType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    }

    /**
     * ()String, the target type of every constant from decodeCallSite; link rejects a call site
     * whose target type differs.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[0]);
    }

    /**
     * Index 6: ()int through DispatchBootstrap; listConflicts calls it and drops the result.
     */
    private static int probeBitMath() {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", -97640288, 590552547, -619549574, 1906612399), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 7: the DispatchBootstrap bootstrap, resolved like the others.
     */
    private static MethodHandle bitMathHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7, MethodHandles.lookup().findStatic(DispatchBootstrap.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(7, null, CallSiteCache.toError(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(7, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class[0]);
    }

    /**
     * Index 8: decodeCallSite with salt 9, shift 4 and mult 17; the message for listConflicts'
     * IllegalStateException.
     */
    private static String listConflictsMessage() {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8, CallSiteCache.link(selfHandle(), MethodHandles.lookup(), "", stringType(), "", 9, 4, 17), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 9: ()int through LinkageBootstrap; listConflicts ignores its value.
     */
    private static int readClientInt() {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 1255424032, 1108774509, 33899581, 1966952439), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 10: takes this resolver and returns the AccountStore that answers the public
     * listConflicts; the target must be exactly (ConflictResolver)AccountStore.
     */
    private static AccountStore storeOf(ConflictResolver self) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", storeType(), 1, 2, "", "", "", 703448385, 1608702917, -835134136, -408859223), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (AccountStore) ((CallSite) cache.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Shared by storeOf, storeFor, storeForConflict and storeForResolve, so each links to a target
     * typed (ConflictResolver)AccountStore.
     */
    private static MethodType storeType() {
        return MethodType.methodType(AccountStore.class, new Class[]{ConflictResolver.class});
    }

    /**
     * Index 11: ()int through LinkageBootstrap; its result initialises probeAccum in
     * resolveConflict.
     */
    private static int readSeed() {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(11, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 1342369209, 653169266, 1406864644, 1976786021), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 12: (Thread)int; its result is XORed with threadPriorityHash to decide whether
     * clearSeed(42) runs.
     */
    private static int threadHash(Thread thread) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(12, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", threadIntType(), 5, 2, "", "", "", 1603726821, -559602781, 129985593, 669447962), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(thread);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    private static MethodType threadIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Thread.class});
    }

    /**
     * Index 13: ()Thread through CallBootstrap; its thread goes to threadHash, while
     * threadPriorityHash gets Thread.currentThread() directly.
     */
    private static Thread currentThread() {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(13, CallSiteCache.link(bootstrapLinksHandle(), MethodHandles.lookup(), "", threadType(), 6, 1, "", "", "", 508362701, -343258118, -1738774183, -629863034), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (Thread) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 14: the CallBootstrap bootstrap, used by currentThread and classKey.
     */
    private static MethodHandle bootstrapLinksHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(14, MethodHandles.lookup().findStatic(CallBootstrap.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(14, null, CallSiteCache.toError(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(14, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    private static MethodType threadType() {
        return MethodType.methodType(Thread.class, new Class[0]);
    }

    /**
     * Index 15: (Thread)int with its own bootstrap constants; the second operand of the XOR in
     * resolveConflict.
     */
    private static int threadPriorityHash(Thread thread) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(15, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", threadIntType(), 5, 2, "", "", "", 1118445301, 1161508665, -1764609256, 186165278), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(thread);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 16: (int)int through DispatchBootstrap; resolveConflict passes 42 and discards the
     * result.
     */
    private static int clearSeed(int seed) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(16, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 0, "", "", "", -2079753335, 1946668684, -532808753, 1757162170), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(seed);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * (int)int, shared by clearSeed and mixSeed.
     */
    private static MethodType intToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Integer.TYPE});
    }

    /**
     * Index 17: (Instant,long)Instant; seconds stays a primitive long because the call type says
     * Long.TYPE and invokeExact permits no boxing.
     */
    private static Instant plusSeconds(Instant instant, long seconds) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(17, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", instantPlusType(), 5, 2, "", "", "", 2138209789, 367932189, 1151283884, -1334152787), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (Instant) ((CallSite) cache.get()).getTarget().invokeExact(instant, seconds);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    private static MethodType instantPlusType() {
        return MethodType.methodType(Instant.class, new Class[]{Instant.class, Long.TYPE});
    }

    /**
     * Index 18: (Clock)Instant through LinkageBootstrap; supplies the instant handed to
     * plusSeconds for the lock.
     */
    private static Instant clockInstant(Clock clock) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(18, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", clockInstantType(), 5, 3, "", "", "", -1395990692, 94995388, 1606146150, 1444359122), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (Instant) ((CallSite) cache.get()).getTarget().invokeExact(clock);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * (Clock)Instant, used by clockInstant and nowInstant.
     */
    private static MethodType clockInstantType() {
        return MethodType.methodType(Instant.class, new Class[]{Clock.class});
    }

    /**
     * Index 19: the store whose setLockedUntil applies step 0's lock.
     */
    private static AccountStore storeFor(ConflictResolver self) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(19, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", storeType(), 1, 3, "", "", "", -1558913094, 1449506387, 965634883, -363580266), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (AccountStore) ((CallSite) cache.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 20: (Class)int through BindingBootstrap; the left side of the step-1 hash difference.
     */
    private static int hashClassAlt(Class<?> type) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(20, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", classIntType(), 5, 2, "", "", "", -1278308106, -2006421014, -1140689133, 660208055), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 21: ()Lookup through BindingBootstrap; its lookup class feeds hashClassAlt.
     */
    private static MethodHandles.Lookup currentLookupAlt() {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(21, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", lookupType(), 6, 2, "", "", "", 1306248052, 1107877121, 2039144596, 1996432553), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (MethodHandles.Lookup) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 22: (Class)int through CallBootstrap; the right side of the step-1 hash difference.
     */
    private static int classKey(Class<?> value) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(22, CallSiteCache.link(bootstrapLinksHandle(), MethodHandles.lookup(), "", classIntType(), 5, 1, "", "", "", -589766857, 2098659709, 1731080866, -1918907453), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 23: (Lookup)Class through DispatchBootstrap; the raw Class return matches
     * lookupClassType, as invokeExact compares erased classes, not generics.
     */
    private static Class lookupClassOf(MethodHandles.Lookup lookup) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(23, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", lookupClassType(), 5, 0, "", "", "", 1717282858, -2141536856, -1741499593, -1712117636), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (Class) ((CallSite) cache.get()).getTarget().invokeExact(lookup);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    private static MethodType lookupClassType() {
        return MethodType.methodType(Class.class, new Class[]{MethodHandles.Lookup.class});
    }

    /**
     * Index 24: ()Lookup through LinkageBootstrap; passed to lookupClassOf before classKey.
     */
    private static MethodHandles.Lookup lookupOfResolver() {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(24, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", lookupType(), 6, 3, "", "", "", 731992929, -89831203, 289846095, 719554220), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (MethodHandles.Lookup) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 25: ()int, shifted left by 13 before the XOR into seed on step 1's default branch.
     */
    private static int mixA() {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(25, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 1560783868, -1864940659, -1377788777, -1379542716), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 26: ()int, shifted right unsigned by 17, so its top 17 bits come out as zero before
     * the XOR into seed.
     */
    private static int mixB() {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(26, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", -357311691, 1536976495, 1572248655, 98088941), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 27: (Clock)Instant through BindingBootstrap; the time passed to markResolved.
     */
    private static Instant nowInstant(Clock clock) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(27, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", clockInstantType(), 5, 2, "", "", "", -869827836, -1909936819, -2141741962, 1912710607), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (Instant) ((CallSite) cache.get()).getTarget().invokeExact(clock);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 28: the store whose markResolved records the resolution.
     */
    private static AccountStore storeForConflict(ConflictResolver self) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(28, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", storeType(), 1, 0, "", "", "", -2103952740, 2147180653, -223848257, -1491296116), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (AccountStore) ((CallSite) cache.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 29: (String)int through DispatchBootstrap, linked on its first call.
     */
    private static int hashString(String value) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(29, CallSiteCache.link(bitMathHandle(), MethodHandles.lookup(), "", stringIntType(), 5, 0, "", "", "", -62919683, -530834672, -1597187365, -671472150), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    private static MethodType stringIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{String.class});
    }

    /**
     * Index 30: (String)int through BindingBootstrap.
     */
    private static int hashStringAlt(String value) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(30, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", stringIntType(), 5, 2, "", "", "", -1296754067, 521286616, -1623927974, -1411441293), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 31: ()int through BindingBootstrap; XORed with the low 32 bits of System.nanoTime() in
     * the audit loop's reseed line.
     */
    private static int nanoSeed() {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(31, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", intType(), 2, 2, "", "", "", 60514130, -978321741, 2065766101, 250790376), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 32: decodeCallSite with salt 9, shift 2 and mult 2; the text of the AssertionError
     * raised when the length check fails.
     */
    private static String resolveMessage() {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(32, CallSiteCache.link(selfHandle(), MethodHandles.lookup(), "", stringType(), "", 9, 2, 2), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 33: the store that receives logEvent.
     */
    private static AccountStore storeForResolve(ConflictResolver self) {
        CallSiteCache cache = CallSiteCache.cells.get(33);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(33, CallSiteCache.link(hashMixerHandle(), MethodHandles.lookup(), "", storeType(), 1, 2, "", "", "", -2079388699, -2136550873, 1381431075, -220493071), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(33, null, error);
            }
        }
        try {
            return (AccountStore) ((CallSite) cache.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 34: decodeCallSite with salt 5, shift 1 and mult 18; placed in front of the action
     * name in the logged detail.
     */
    private static String conflictPrefix() {
        CallSiteCache cache = CallSiteCache.cells.get(34);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(34, CallSiteCache.link(selfHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 1, 18), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    /**
     * Index 35, the last cell of the array; called with 0 before a caught failure is rethrown.
     */
    private static int mixSeed(int value) {
        CallSiteCache cache = CallSiteCache.cells.get(35);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(35, CallSiteCache.link(clientBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", -253782709, 46665197, -926087904, -926396380), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.rethrow(thrown);
        }
    }

    // Holds each linked call site, or the linkage error raised while linking it.
    private static final class CallSiteCache {
        /**
         * One cell per helper, indexes 0 to 35, each used by exactly one helper; a new helper
         * needs a free index and a larger array, since an index past 35 throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(36);
        /**
         * Every keep call in this class sets exactly one of value and error, so get either returns
         * a non-null value or throws.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null installs this entry only if no other thread stored one first;
         * the method then returns whatever the cell holds, so all callers share the winning entry.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * Throws the same cached LinkageError object on every call, so a failed link is not
         * retried; callers cast the value to CallSite or MethodHandle by index.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the requested MethodType; a non-CallSite result or a target of another type
         * is wrapped in BootstrapMethodError, itself a LinkageError the helpers cache, while
         * Errors from the bootstrap pass through unwrapped.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap with at least two parameters whose first is Lookup; its result
         * goes through identity of the Class in args[2], so a value not of that type ends as a
         * BootstrapMethodError.
         */
        static Object constantLink(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise IllegalAccessException gives
         * IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
         * gives NoSuchFieldError, and any other kind gives IncompatibleClassChangeError.
         */
        static LinkageError toError(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError value = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                value = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                value = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                value = new NoSuchFieldError(error.getMessage());
            }
            // The new error's cause is the original cause when present, else the reflective
            // exception itself, so the trace still shows where the lookup failed.
            value.initCause(error.getCause() != null ? error.getCause() : error);
            return value;
        }

        /**
         * T is inferred as RuntimeException at each call, so a checked Throwable from invokeExact
         * leaves without a throws clause; the method never returns, and its return type only lets
         * callers write throw before it.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Addition binds tighter than XOR, so the first operand is 10515 + 11910 = 22425; the fully
     * qualified class name also enters, so moving or renaming ConflictResolver changes key and
     * every string decodeCallSite produces.
     */
    private static int key = 10515 + 11910 ^ 0xf5cdc53f ^ ConflictResolver.class.getName().hashCode();

    static {
        // Runs after key is set, since static initialisers run in text order; the low 32 bits of
        // nanoTime become the starting seed.
        seed = (int) System.nanoTime();
    }

    /**
     * No initialiser here, so the value from the static block above is kept; it is shared by all
     * instances and changed on each pass of resolveConflict's attempt loop.
     */
    private static int seed;
}
