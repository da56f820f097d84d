/*
 * Resolves player names to a premium or offline status and fetches signed profiles over HTTP,
 * caching results and limiting load when the remote service fails. resolveAsync checks the name,
 * the enable flag, the expiring cache and the backoff window, then shares one in-flight
 * requestUuid future per lowercased name through pendingRequests. Results that are not unavailable
 * are cached for a positive or negative duration, while failures go to recordFailure, which blocks
 * new lookups for 30 seconds once three have piled up without a success in between. lookupProfile
 * builds a query from the name, server id and optional client address, and parseProfile reads the
 * reply as YAML and checks any signed link with SignedProfileVerifier. The literal strings and
 * regexes come from static helpers that decode a char array once through the bootstrap method a
 * and keep the resulting call site in a Linkage slot.
 */
package resolver;

import premium.PremiumSettings;

import cache.ExpiringCache;

import account.PremiumAccount;

import lookup.PremiumLookupResult;

import auth2.SignedProfileVerifier;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class ProfileResolver implements AutoCloseable {
    /**
     * resolveAsync uses matches(), so the whole name must fit this pattern; anything else resolves
     * to offline with no network call.
     */
    private static final Pattern USERNAME_PATTERN;

    /**
     * requestUuid runs find() on the response body and hands group 1 to parseUuid, so the pattern
     * must capture at least 20 characters that form a valid UUID once the separators are inserted.
     */
    private static final Pattern UUID_PATTERN;

    /**
     * Supplies the timeout, the enable flag, the positive and negative cache durations and the
     * verifyClientIp switch; it is read on every call, not copied.
     */
    private final PremiumSettings config;

    /**
     * Connections time out after resolverTimeout, and asynchronous work runs on executor.
     */
    private final HttpClient httpClient;

    /**
     * Fixed pool of four virtual threads, shared with httpClient and stopped by close.
     */
    private final ExecutorService executor;

    /**
     * Keyed by lowercased name and holding only results that are not unavailable, each entry with
     * its own lifetime chosen in resolveAsync.
     */
    private final ExpiringCache<String, PremiumLookupResult> cache;

    /**
     * Coalesces concurrent lookups: the first caller for a key creates the future, later callers
     * get the same one, and the entry is removed when it completes.
     */
    private final ConcurrentHashMap<String, CompletableFuture<PremiumLookupResult>> pendingRequests = new ConcurrentHashMap<>();

    /**
     * The cache and the backoff window read this same clock, so both agree on the current time.
     */
    private final Clock clock;

    private final SignedProfileVerifier profileVerifier = new SignedProfileVerifier();

    /**
     * EPOCH means no backoff at start; volatile because the value is written on HTTP completion
     * threads and read by callers.
     */
    private volatile Instant backoffUntil = Instant.EPOCH;

    /**
     * Counts failures since the last result that was not unavailable; resolveAsync resets it and
     * recordFailure compares it with 3.
     */
    private final AtomicInteger failureCount = new AtomicInteger();

    /**
     * The executor must exist before the client, because the client builder takes it.
     */
    public ProfileResolver(PremiumSettings config, Clock clock) {
        this.config = config;
        this.clock = clock;
        // name(prefix, 0L) numbers the threads from zero, giving the prefix followed by 0, 1, 2
        // and 3; computing the prefix decodes slot 3 during construction, so a decoding error
        // surfaces here.
        this.executor = Executors.newFixedThreadPool(4, Thread.ofVirtual().name(threadNamePrefix(), 0L).factory());
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(config.resolverTimeout())
                .executor(executor)
                .build();
        this.cache = new ExpiringCache<>(20000, clock);
    }

    /**
     * Tries the cheap checks first and returns an already completed future for each: bad name,
     * disabled resolver, cache hit, then an active backoff. Because the cache comes before the
     * backoff check, cached answers are still served while the backoff is active. Only a miss
     * outside backoff reaches the network.
     */
    public CompletableFuture<PremiumLookupResult> resolveAsync(String username) {
        // Pattern.matcher throws NullPointerException for a null name, so a null reaches the
        // caller as an exception, not as a completed future.
        if (!USERNAME_PATTERN.matcher(username).matches())
            return CompletableFuture.completedFuture(PremiumLookupResult.offline());
        if (!this.config.resolverEnabled())
            return CompletableFuture.completedFuture(PremiumLookupResult.offline());
        // Locale.ROOT keeps the lowercasing independent of the default locale, so "Steve" and
        // "steve" share one cache entry and one pending request.
        String key = username.toLowerCase(Locale.ROOT);
        Optional<PremiumLookupResult> cached = this.cache.get(key);
        if (cached.isPresent())
            return CompletableFuture.completedFuture(cached.get());
        if (this.clock.instant().isBefore(this.backoffUntil))
            return CompletableFuture.completedFuture(PremiumLookupResult.unavailableResult());
        // The chain is built only inside the mapping function, so concurrent callers for the same
        // key share one HTTP request and one set of side effects.
        return this.pendingRequests.computeIfAbsent(key, lookupKey ->
                requestUuid(lookupKey)
                        .orTimeout(this.config.resolverTimeout().toMillis(), TimeUnit.MILLISECONDS)
                        .exceptionally(e -> {
                            // Covers the TimeoutException from orTimeout, send failures and
                            // exceptions thrown in requestUuid's handler, such as a parseUuid
                            // failure.
                            recordFailure();
                            return PremiumLookupResult.unavailableResult();
                        })
                        .thenApply(result -> {
                            // Unavailable results are neither cached nor allowed to reset the
                            // counter, so the next call after the backoff tries the network again.
                            if (!result.unavailable()) {
                                this.failureCount.set(0);
                                // A premium answer lives for positiveCache and an offline answer
                                // for negativeCache.
                                this.cache.put(lookupKey, result, result.premium() ? this.config.positiveCache() : this.config.negativeCache());
                            }
                            return result;
                        })
                        .whenComplete((result, error) -> this.pendingRequests.remove(lookupKey)));
    }

    /**
     * Builds base URL, first parameter prefix, encoded name, separator, encoded server id and
     * optionally the address part; for example the server id "abc 1" is encoded as "abc+1". Unlike
     * resolveAsync, this call is not cached, coalesced or held back by the backoff, and it does
     * not update failureCount. It completes empty on 204 or 404, exceptionally on any other status
     * except 200, and otherwise with parseProfile's result.
     */
    public CompletableFuture<Optional<PremiumAccount>> lookupProfile(String username, String serverId, InetAddress address) {
        StringBuilder builder = new StringBuilder(lookupBaseUrl())
                .append(firstParamPrefix())
                .append(URLEncoder.encode(username, StandardCharsets.UTF_8))
                .append(nameParamSeparator())
                .append(URLEncoder.encode(serverId, StandardCharsets.UTF_8));
        // The address part is added only when verifyClientIp is set and an address was given;
        // getHostAddress yields the textual IP.
        if (this.config.verifyClientIp() &&
                address != null)
            builder.append(ipParamPrefix()).append(URLEncoder.encode(address.getHostAddress(), StandardCharsets.UTF_8));
        // The request timeout limits the wait for a response, while the orTimeout below also
        // limits the whole future.
        HttpRequest request = HttpRequest.newBuilder(URI.create(builder.toString())).timeout(this.config.resolverTimeout()).GET().build();
        return this.httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                .orTimeout(this.config.resolverTimeout().toMillis(), TimeUnit.MILLISECONDS)
                .thenApply(response -> {
                    if (response.statusCode() == 204 ||
                            response.statusCode() == 404)
                        return Optional.empty();
                    if (response.statusCode() != 200) {
                        // Makes the returned future complete exceptionally; the message is the
                        // decoded prefix followed by the status code.
                        throw new IllegalStateException(unexpectedStatusPrefix() + response.statusCode());
                    }
                    // Parse problems come back as an empty Optional, not as an exception.
                    return parseProfile(response.body(), username);
                });
    }

    @Override
    public void close() {
        // Stops the pool that the HTTP client runs on; calls made after close depend on an
        // executor that no longer accepts tasks.
        this.executor.shutdownNow();
    }

    /**
     * Handles bad statuses itself: 204 or 404 means offline, any other status except 200 or a body
     * with no pattern match counts as one failure and yields unavailable, and a match yields a
     * premium result. Because these failures come back as normal results, resolveAsync's
     * exceptionally step does not count them a second time.
     */
    private CompletableFuture<PremiumLookupResult> requestUuid(String username) {
        String encoded = URLEncoder.encode(username, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create(uuidUrlPrefix() + encoded)).timeout(this.config.resolverTimeout()).GET().build();
        return this.httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                .thenApply(response -> {
                    // Offline results are cached for negativeCache by resolveAsync.
                    if (response.statusCode() == 204 ||
                            response.statusCode() == 404)
                        return PremiumLookupResult.offline();
                    if (response.statusCode() != 200) {
                        recordFailure();
                        return PremiumLookupResult.unavailableResult();
                    }
                    // find() accepts the first match anywhere in the body, not the body as a
                    // whole.
                    Matcher matcher = UUID_PATTERN.matcher(response.body());
                    if (!matcher.find()) {
                        recordFailure();
                        return PremiumLookupResult.unavailableResult();
                    }
                    return PremiumLookupResult.ofPremium(parseUuid(matcher.group(1)));
                });
    }

    /**
     * Example: failures at t=0s, 1s and 2s make the count 3, setting backoffUntil to 32s. Each
     * later failure pushes it again, and since only a success resets the count, a single failure
     * after the window ends starts a new 30 second window.
     */
    private void recordFailure() {
        if (this.failureCount.incrementAndGet() >= 3)
            this.backoffUntil = this.clock.instant().plus(Duration.ofSeconds(30L));
    }

    /**
     * Loads the body with SnakeYAML's SafeConstructor, which builds only plain maps, lists and
     * scalars, so a JSON object loads as a Map. The account needs a 32-character uuid and a name
     * equal to the requested one, ignoring case. A signed link is optional, but a link entry of
     * the expected type that is malformed or fails verification rejects the whole profile.
     */
    private Optional<PremiumAccount> parseProfile(String body, String username) {
        try {
            Object raw = (new Yaml(new SafeConstructor(new LoaderOptions()))).load(body);
            // An empty body loads as null and, like a list or scalar root, gives an empty result.
            if (!(raw instanceof Map))
                return Optional.empty();
            Map<?, ?> root = (Map<?, ?>)raw;
            Object uuidValue = root.get(uuidKey());
            Object nameValue = root.get(nameKey());
            if (!(uuidValue instanceof String) || !(nameValue instanceof String))
                return Optional.empty();
            String uuidText = (String)uuidValue;
            String nameText = (String)nameValue;
            // The name check rejects a reply for a different player; the account keeps the
            // server's spelling, nameText, not the caller's.
            if (uuidText.length() != 32 || !nameText.equalsIgnoreCase(username))
                return Optional.empty();
            // Characters that are not hex make UUID.fromString throw IllegalArgumentException,
            // which the catch below turns into an empty result.
            UUID uuid = parseUuid(uuidText);
            Optional<PremiumAccount.ProfileLink> link = Optional.empty();
            Object linksValue = root.get(profileLinksKey());
            // A missing or non-list links value leaves the link empty but still returns the
            // account.
            if (linksValue instanceof List) {
                List<?> links = (List)linksValue;
                for (Object item : links) {
                    if (!(item instanceof Map))
                        continue;
                    Map<?, ?> linkMap = (Map<?, ?>)item;
                    // Calling equals on the decoded constant means a missing type yields null and
                    // the item is skipped, with no exception.
                    if (!expectedLinkType().equals(linkMap.get(typeKey())))
                        continue;
                    Object valueObj = linkMap.get(linkKeyOne());
                    Object signatureObj = linkMap.get(linkKeyTwo());
                    // Returns instead of continuing: the first item of the expected type decides
                    // the outcome, and a malformed one rejects the profile.
                    if (!(valueObj instanceof String) || !(signatureObj instanceof String))
                        return Optional.empty();
                    String value = (String)valueObj;
                    String signature = (String)signatureObj;
                    // The token must verify against nameText and the verified candidate must carry
                    // the same UUID as the profile; otherwise the profile is rejected.
                    if (this.profileVerifier.verifyToken(value, signature, nameText)
                            .filter(candidate -> candidate.mojangUuid().equals(uuid))
                            .isEmpty())
                        return Optional.empty();
                    // Only the first item of the expected type is used; break skips the rest.
                    link = Optional.of(new PremiumAccount.ProfileLink(linkTypeName(), value, signature));
                    break;
                }
            }
            return Optional.of(new PremiumAccount(uuid, nameText, link));
        } catch (RuntimeException e) {
            // Any runtime failure during parsing, such as a ClassCastException or a bad UUID,
            // makes the future complete with empty instead of exceptionally.
            return Optional.empty();
        }
    }

    /**
     * Splits the text 8-4-4-4-rest and joins the parts with the four separator helpers before
     * UUID.fromString. For "0123456789abcdef0123456789abcdef" the parts are "01234567", "89ab",
     * "cdef", "0123" and "456789abcdef". Text shorter than 20 characters throws
     * StringIndexOutOfBoundsException.
     */
    private static UUID parseUuid(String text) {
        String part1 = text.substring(0, 8);
        String part2 = text.substring(8, 12);
        String part3 = text.substring(12, 16);
        String part4 = text.substring(16, 20);
        String part5 = text.substring(20);
        return UUID.fromString(part1 + uuidDash1() + part2 + uuidDash2() + part3 + uuidDash3() + part4 + uuidDash4() + part5);
    }

    /**
     * Holds the low 32 bits of System.nanoTime() taken when the class initializes.
     */
    private static int startNanos = (int)System.nanoTime();

    /**
     * Since + binds tighter than ^, the sum is XORed with the constant and then with the hash of
     * the fully qualified class name, so renaming or moving the class changes every decoded
     * string.
     */
    private static int decryptKey = (20124 + 14643 ^ 0xECCB65DF) ^ ProfileResolver.class.getName().hashCode();

    // The patterns are decoded with decryptKey, so they are compiled only after it is set.
    static {
        // A decode error or a PatternSyntaxException here fails class initialization, so the class
        // cannot be used at all.
        USERNAME_PATTERN = Pattern.compile(usernamePattern());
        UUID_PATTERN = Pattern.compile(uuidPattern());
    }

    // Bootstrap that XOR-decodes an encoded string into a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encrypted, int multiplier, int shift, int factor) {
        // Each character is XORed with a mask made of decryptKey, index*multiplier, index>>shift
        // and length*factor; * and >> bind tighter than ^. For length 4, factor 16, multiplier 5,
        // shift 3 and index 2, the mask is decryptKey ^ 10 ^ 0 ^ 64.
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int scaled = length * factor;
        for (int index = 0; index < length; index++)
            chars[index] = (char)(chars[index] ^ decryptKey ^ index * multiplier ^ index >> shift ^ scaled);
        String decoded = new String(chars);
        // The lookup and name arguments are ignored; the constant handle has type ()String, which
        // matches stringSupplierType and passes the type check in Linkage.bootstrap.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Every string helper below follows this pattern with its own slot. On the first call it
     * bootstraps and stores the call site; a LinkageError is stored too, so later calls rethrow
     * that same error instead of retrying. Then it invokes the constant target.
     */
    private static String usernamePattern() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
            try {
                // Linkage.keep returns whatever the slot holds after its compare-and-set, so
                // threads racing on the first call all use the first stored call site.
                linked = Linkage.keep(0, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube08\ube19\ube68\ube28\ube1e\ube49\ube6b\ube2e\ube26\ube09\ube62\ube77\ubeac\ubeed\ubee5\ubec7\ubed5\ube95", 11, 6, 8), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        try {
            // invokeExact needs the call's type to be exactly ()String, and the (String) cast is
            // what gives it that return type.
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so the LinkageError from Linkage.get reaches the caller
            // as is.
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 1 keeps the handle to a; a reflective failure is turned into the matching LinkageError
     * and kept like any other error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ProfileResolver.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.toLinkageError(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        return (MethodHandle)linked.get();
    }

    /**
     * Must list a's parameters in order, exactly, or findStatic fails with NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The type of a call that takes no arguments and returns a String; Linkage.bootstrap requires
     * the call site target to have it.
     */
    private static MethodType stringSupplierType() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(String.class, parameters);
    }

    private static String uuidPattern() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
            try {
                linked = Linkage.keep(2, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubc53\ubc1e\ubc19\ubc41\ubc35\ubc1c\ubc7f\ubc61\ubc1d\ubc34\ubc67\ubc11\ubc11\ubc64\ubc15\ubc06\ubc29\ubc77\ubc31\ubc64\ubc49\ubc23\ubcb2\ubca7\ubc9b\ubcd5\ubcde\ubcaf\ubcf1\ubcfc", 6, 4, 23), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 3; read only by the constructor for thread names.
     */
    private static String threadNamePrefix() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
            try {
                linked = Linkage.keep(3, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubee4\ubed7\ubede\ubef7\ubee2\ubef0\ubef0\ube8d\ubed8\ubeaf\ubeb3\ubeae\ubeb0\ube4e\ube5c\ube5e\ube28", 10, 5, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 4; placed between the encoded name and the encoded server id in lookupProfile.
     */
    private static String nameParamSeparator() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
            try {
                linked = Linkage.keep(4, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube03\ube5f\ube52\ube4c\ube77\ube6d\ube61\ube53\ube08\ube48", 9, 3, 23), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 5; appended right after lookupBaseUrl and before the encoded name.
     */
    private static String firstParamPrefix() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
            try {
                linked = Linkage.keep(5, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube2e\ube6c\ube73\ube6d\ube41\ube55\ube43\ube47\ube30\ube60", 8, 1, 21), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 6; the start of every lookupProfile URL.
     */
    private static String lookupBaseUrl() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
            try {
                linked = Linkage.keep(6, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubcb7\ubca6\ubcb1\ubc88\ubc98\ubca4\ubcbe\ubcab\ubcc4\ubccf\ubc2e\ubc23\ubc2a\ubc19\ubc07\ubc6f\ubc6a\ubc70\ubc43\ubc4d\ubda9\ubde0\ubdac\ubd9b\ubd8d\ubdfb\ubde3\ubde7\ubd9d\ubdc5\ubd36\ubd21\ubd51\ubd00\ubd01\ubd6a\ubd79\ubd56\ubd5f\ubd4b\ubef9\ubea6\ube95\ube9f\ube87\ubef4\ubefa\ubedc\ubec8\ubed7\ube7b\ube21\ube1b\ube1c\ube2a\ube7a\ube6f\ube55\ube49\ube45", 13, 5, 9), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 7; placed before the encoded client address, and only when that address is sent.
     */
    private static String ipParamPrefix() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
            try {
                linked = Linkage.keep(7, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubea5\ubeef\ubef9\ubeb1", 5, 3, 16), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 8; the start of the exception message for a status code that is not handled.
     */
    private static String unexpectedStatusPrefix() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
            try {
                linked = Linkage.keep(8, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubeaa\ube8b\ube8b\ube8f\ube85\ube8f\ubed5\ube81\ube9a\ube8f\ube8a\ubeaf\ubeac\ubeae\ubeed\ubeb9\ubeb2\ubea6\ubea7\ubebb\ubea9\ubef8\ubed7\ubec7\ubedb\ubed9\ubedb\ubed8\ubed6\ubed4\ube9d\ubef2\ubed3\ubed0\ubed1\ubeae", 3, 6, 1), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 9; requestUuid appends the encoded name directly to it.
     */
    private static String uuidUrlPrefix() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
            try {
                linked = Linkage.keep(9, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubf8b\ubf9c\ubf81\ubfb2\ubfbc\ubfee\ubf8e\ubf81\ubfdb\ubff1\ubfe5\ubfb5\ubf0b\ubf02\ubf12\ubf26\ubf3f\ubf3d\ubf09\ubf53\ubf52\ubf6b\ubf3c\ubf69\ube9b\ube96\ube8c\ubeba\ubefb\ubeaf\ubed8\ubeda\ubee1\ubee5\ubefd\ube03\ube18\ube5f\ube28\ube23\ube30\ube40\ube4b\ube4d\ube63\ube6f\ube68\ubdcc", 11, 3, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 10; the root key whose String value must be 32 characters long.
     */
    private static String uuidKey() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null)
            try {
                linked = Linkage.keep(10, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube86\ube88", 3, 3, 22), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 11; the root key compared with the requested name.
     */
    private static String nameKey() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null)
            try {
                linked = Linkage.keep(11, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubedd\ubed9\ubec8\ubef7", 11, 5, 28), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 12; the root key expected to hold a list of link maps.
     */
    private static String profileLinksKey() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null)
            try {
                linked = Linkage.keep(12, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube6f\ube61\ube68\ube4b\ube4a\ube51\ube23\ube22\ube1a\ube00", 12, 5, 22), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 13; the key inside each link map compared with expectedLinkType.
     */
    private static String typeKey() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null)
            try {
                linked = Linkage.keep(13, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube99\ube97\ube98\ube91", 1, 6, 13), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 14; link maps whose type value differs are skipped.
     */
    private static String expectedLinkType() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null)
            try {
                linked = Linkage.keep(14, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube57\ube4c\ube4f\ube49\ube7e\ube63\ube7a\ube16", 10, 5, 28), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 15; the key for the token value passed first to verifyToken and stored in the
     * ProfileLink.
     */
    private static String linkKeyOne() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null)
            try {
                linked = Linkage.keep(15, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubeab\ubeb0\ubea9\ube8c\ube88", 12, 6, 6), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 16; the key for the signature passed second to verifyToken.
     */
    private static String linkKeyTwo() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null)
            try {
                linked = Linkage.keep(16, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubef8\ubee0\ubee8\ubee3\ubee3\ubef4\ubef3\ubef6\ubefc", 2, 2, 8), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 17; the type name stored in each ProfileLink, whatever type value the response carried.
     */
    private static String linkTypeName() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null)
            try {
                linked = Linkage.keep(17, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ube0f\ube1c\ube07\ube09\ube06\ube03\ube12\ube06", 2, 6, 23), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 18; joins the fourth and fifth parts in parseUuid.
     */
    private static String uuidDash4() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null)
            try {
                linked = Linkage.keep(18, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubef6", 12, 1, 24), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 19; joins the third and fourth parts in parseUuid.
     */
    private static String uuidDash3() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null)
            try {
                linked = Linkage.keep(19, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubefd", 5, 4, 19), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 20; joins the second and third parts in parseUuid.
     */
    private static String uuidDash2() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null)
            try {
                linked = Linkage.keep(20, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubeec", 8, 1, 2), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Slot 21; joins the first and second parts in parseUuid.
     */
    private static String uuidDash1() {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null)
            try {
                linked = Linkage.keep(21, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringSupplierType(), "\ubefb", 5, 6, 21), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>rethrow(thrown);
        }
    }

    // Holds each lazily linked call site, or the error raised while linking it.
    private static final class Linkage {
        /**
         * A CallSite for the string slots and a MethodHandle for slot 1; null when error is set.
         */
        final Object value;

        final LinkageError error;

        /**
         * One slot per helper, indices 0 to 21; null means that helper has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(22);

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The compare-and-set stores only into an empty slot, so the first result, success or
         * error, is final, and callers get the stored one, not necessarily their own.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, (Linkage)null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Throws the stored error on each call, so a failed link never turns into a success later.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, encoded text, three ints), then requires a
         * CallSite whose target type equals arguments[2]. Errors pass through unchanged, and any
         * other Throwable is wrapped in BootstrapMethodError, the same wrapping that invokedynamic
         * linkage uses.
         */
        static Object bootstrap(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, then passes its
         * result through an identity handle for the class in arguments[2], which casts it to that
         * type.
         */
        static Object constantValue(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Prefers a LinkageError already present as the cause; otherwise maps
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException to the matching
         * error, keeping the message. For example, a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError)thrown.getCause();
            // Any other reflective exception becomes an IncompatibleClassChangeError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The new error has no cause yet, so initCause succeeds; the original cause is used
            // when there is one.
            error.initCause((thrown.getCause() != null) ? thrown.getCause() : (Throwable)thrown);
            return error;
        }

        /**
         * The cast to T is erased, so any Throwable, checked or not, leaves unchanged; the
         * RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
         * the path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
