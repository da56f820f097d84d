/*
 * Keeps one spawn location per SpawnType in memory, mirrors that map to a YAML file, and moves
 * players between those spots around authentication. The constructor and reload fill the map
 * through load. setLocation and removeLocation change it and then save it. The sendTo methods
 * choose a target through getLocationWithFallback and hand it to teleport, which counts in-flight
 * teleports per UUID. sendToLogin and sendToSpawn share previousLocations: the first records a
 * position and the second consumes it. The file name, YAML keys and log texts come from small
 * accessors, each of which builds a constant call site once, caches it in a shared LinkageCache
 * slot, and returns its string.
 */
package spawn;

import settings.LoginConfig;

import model.SpawnType;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Owner of the spawn locations. Holds an in-memory
 * {@code EnumMap<SpawnType, SpawnLocation>} populated from a YAML file in the
 * data directory; every mutation persists synchronously so the on-disk file
 * is always consistent with what is currently in use.
 *
 * <p>Also owns the {@link #isPendingTeleport(UUID)} registry of plugin-issued
 * teleports still in flight, and the {@link #previousLocations} cache that
 * backs the optional "return to where you were" behaviour.</p>
 *
 * <p>Teleports use {@link Player#teleportAsync(Location)}.</p>
 */
public final class SpawnStore {

    /**
     * Resolved once in the constructor from the data directory and the fileName() string; reload
     * keeps this path and only re-reads the file.
     */
    private final Path path;
    private final Logger logger;

    /** Spawn locations, indexed by type. */
    private final Map<SpawnType, SpawnLocation> locations = new EnumMap<>(SpawnType.class);

    /**
     * The location a player was at before being sent to the login spawn, so
     * it can be restored after authentication when
     * {@code restorePreviousLocation} is enabled and
     * {@code teleportToLobbyOnLogin} is disabled.
     */
    private final Map<UUID, Location> previousLocations = new ConcurrentHashMap<>();

    /** UUIDs whose teleport is plugin-issued and still in flight, with how many are
     *  — see {@link #teleport(Player, Location)}. */
    private final Map<UUID, Integer> pendingTeleports = new ConcurrentHashMap<>();

    /**
     * Volatile so that the unsynchronized readers (isEnabled and the sendTo methods) see a config
     * swapped in by the synchronized reload without taking the lock.
     */
    private volatile LoginConfig config;

    /**
     * The map starts empty and load fills it; if the file is missing or unreadable, the store
     * begins with no spawns set.
     */
    public SpawnStore(Path dataDirectory, LoginConfig config, Logger logger) {
        this.path = dataDirectory.resolve(fileName());
        this.config = config;
        this.logger = logger;
        load();
    }

    /** Live-reload: re-bind config and re-read the spawn file from disk.
     *  A no-op disk read when the file is absent. */
    public synchronized void reload(LoginConfig newConfig) {
        // load does not clear the map when the file is absent or its root or section is not a map,
        // so in those cases the locations already in memory survive the reload.
        this.config = newConfig;
        load();
    }

    /**
     * Every sendTo method checks this first; when it is false, none of them teleports or records
     * anything.
     */
    public boolean isEnabled() {
        return config.spawn().enabled();
    }

    /**
     * @return {@code true} while a plugin-issued {@link #teleport} for the UUID
     * is in flight, i.e. between the {@code teleportAsync} call and its
     * completion (success OR failure).
     */
    public boolean isPendingTeleport(UUID uuid) {
        // A UUID stays present while its count is at least one, so overlapping teleports keep it
        // pending until the last one completes.
        return pendingTeleports.containsKey(uuid);
    }

    public synchronized void setLocation(SpawnType type, Location location) {
        // The location is reduced to world name plus coordinates; a location with no world is
        // stored under fallbackWorldName(). save then rewrites the whole file, not just this
        // entry.
        locations.put(type, SpawnLocation.fromLocation(location));
        save();
    }

    public synchronized boolean removeLocation(SpawnType type) {
        // Saves only when an entry was actually removed, so removing an unset type leaves the file
        // untouched and returns false.
        if (locations.remove(type) != null) {
            save();
            return true;
        }
        return false;
    }

    public Optional<Location> getLocation(SpawnType type) {
        // A stored entry still yields empty when its world is not currently loaded, because
        // resolve looks the world up by name on each call.
        SpawnLocation stored = locations.get(type);
        return stored != null ? stored.resolve() : Optional.empty();
    }

    /** Returns the spawn location of {@code type} or its fallback:
     *  {@code REGISTER→LOGIN→LOBBY}, {@code LOBBY→LOGIN},
     *  {@code LOGIN→LOBBY}, {@code FIRST→REGISTER} (with its fallback).
     *  Returns empty when the chain bottoms out without a set location — the
     *  caller should skip the teleport rather than throwing.
     */
    public Optional<Location> getLocationWithFallback(SpawnType type) {
        // Example: for FIRST with FIRST, REGISTER and LOGIN unset and LOBBY set, FIRST falls to
        // REGISTER, REGISTER tries LOGIN, and the or() supplies LOBBY. LOBBY and LOGIN each try
        // the other only once without recursing, so the pair cannot loop. Any other type with no
        // direct entry gets empty.
        Optional<Location> direct = getLocation(type);
        if (direct.isPresent()) return direct;
        if (type == SpawnType.REGISTER) {
            return getLocation(SpawnType.LOGIN).or(() -> getLocation(SpawnType.LOBBY));
        }
        if (type == SpawnType.LOBBY)    return getLocation(SpawnType.LOGIN);
        if (type == SpawnType.LOGIN)    return getLocation(SpawnType.LOBBY);
        if (type == SpawnType.FIRST)    return getLocationWithFallback(SpawnType.REGISTER);
        return Optional.empty();
    }

    public Map<SpawnType, SpawnLocation> getLocations() {
        // Copies into a fresh EnumMap before wrapping, so callers get a snapshot in type order
        // that later mutations do not change.
        return Collections.unmodifiableMap(new EnumMap<>(locations));
    }

    /** Teleport {@code player} to {@code location} via {@link Player#teleportAsync(Location)}.
     *  Counts the UUID among the pending teleports until the returned future
     *  completes. Returns the future so callers can chain post-completion work.
     *  Completes with {@code false} when the location is unusable (no player /
     *  offline / no world) instead of throwing. */
    public CompletableFuture<Boolean> teleport(Player player, Location location) {
        // Rejected requests return before the pending count is touched, so they never show up in
        // isPendingTeleport.
        if (player == null || !player.isOnline() || location == null || location.getWorld() == null) {
            return CompletableFuture.completedFuture(false);
        }
        UUID uuid = player.getUniqueId();
        // Example: two overlapping teleports for one player raise the count to 2. The first
        // completion lowers it to 1. The second makes the remapping function return null, which
        // removes the key.
        pendingTeleports.merge(uuid, 1, Integer::sum);
        // The returned future is the one from whenComplete. It completes after this teleport is
        // counted off (the UUID stays pending while another is in flight) and carries the same
        // result or exception. A false result without an exception is not logged.
        return player.teleportAsync(location).whenComplete((ok, ex) -> {
            // Runs on success and on failure alike, so a failed teleport still clears its share of
            // the pending count.
            pendingTeleports.computeIfPresent(uuid, (key, count) -> count > 1 ? count - 1 : null);
            if (ex != null) {
                logger.warning(new StringBuilder().append(teleportFailedPrefix()).append(player.getName()).append(teleportFailedInfix()).append(ex.getMessage()).toString());
            }
        });
    }

    /** Send a joining player to the LOGIN spawn (with fallback). No-op when
     *  spawn is disabled or unauthenticated players are not teleported.
     *
     *  <p>Also caches the current location into {@link #previousLocations}
     *  when {@code restorePreviousLocation} is on and
     *  {@code teleportToLobbyOnLogin} is off, so the later
     *  {@link #sendToSpawn} can return them there.</p> */
    public void sendToLogin(Player player) {
        // Both checks happen before anything is recorded, so a disabled feature also leaves
        // previousLocations untouched.
        if (!isEnabled() || !config.spawn().teleportUnauthedToSpawn()) return;
        if (config.spawn().restorePreviousLocation()
                && !config.spawn().teleportToLobbyOnLogin()) {
            // putIfAbsent keeps the first position captured. A second call before the entry is
            // consumed or cleared does not overwrite it with the login spawn. The clone detaches
            // the stored copy from the player's live location object.
            previousLocations.putIfAbsent(player.getUniqueId(), player.getLocation().clone());
        }
        // The returned future is discarded; when no spawn resolves, nothing happens and nothing is
        // recorded as pending.
        getLocationWithFallback(SpawnType.LOGIN).ifPresent(loc -> teleport(player, loc));
    }

    /** Send a player to either the REGISTER spawn or the LOGIN spawn (each with
     *  fallback). No-op when spawn is disabled or unauthenticated players are
     *  not teleported. */
    public void sendToAuthScreen(Player player, boolean firstRegister) {
        if (!isEnabled() || !config.spawn().teleportUnauthedToSpawn()) return;
        // firstRegister picks REGISTER (falling back to LOGIN, then LOBBY); otherwise LOGIN
        // (falling back to LOBBY).
        if (firstRegister) {
            getLocationWithFallback(SpawnType.REGISTER).ifPresent(loc -> teleport(player, loc));
        } else {
            getLocationWithFallback(SpawnType.LOGIN).ifPresent(loc -> teleport(player, loc));
        }
    }

    /** Send a player to the post-auth destination: the {@link SpawnType#FIRST}
     *  spawn for a first registration if one resolves; else LOBBY if it is
     *  set; else the remembered previous location when
     *  {@code restorePreviousLocation} is enabled; else no teleport.
     *  When FIRST or LOBBY is used, the remembered location is dropped. */
    public void sendToSpawn(Player player, boolean firstRegister) {
        if (!isEnabled()) return;
        // The FIRST chain is resolved twice, once to test and once to teleport; both resolutions
        // go through the same world lookups.
        if (firstRegister && getLocationWithFallback(SpawnType.FIRST).isPresent()) {
            previousLocations.remove(player.getUniqueId());
            teleport(player, getLocationWithFallback(SpawnType.FIRST).get());
            return;
        }
        // Uses getLocation rather than the fallback chain, so an unset LOBBY never falls back to
        // LOGIN for the post-auth destination.
        if (getLocation(SpawnType.LOBBY).isPresent()) {
            previousLocations.remove(player.getUniqueId());
            teleport(player, getLocation(SpawnType.LOBBY).get());
            return;
        }
        // This is reached only when no FIRST spawn (for a first registration) resolves and no LOBBY
        // spawn is set.
        // teleportUnauthedToSpawn is not checked here.
        if (config.spawn().restorePreviousLocation()) {
            // remove both reads and drops the entry, so a remembered position is used at most
            // once.
            Location preserved = previousLocations.remove(player.getUniqueId());
            if (preserved != null) {
                teleport(player, preserved);
                return;
            }
        }
    }

    /** Drop a remembered previous location. */
    public void clearPreviousLocation(Player player) {
        // Lets callers discard a recorded position so that a later sendToSpawn cannot return the
        // player there.
        previousLocations.remove(player.getUniqueId());
    }

    // ---------- I/O ----------

    @SuppressWarnings("unchecked")
    public synchronized void load() {
        // A missing file is not an error and leaves the current map as it is.
        if (!Files.isRegularFile(path)) return;
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(in);
            // Any YAML root other than a mapping, including an empty document, returns before the
            // map is cleared.
            if (!(loaded instanceof Map<?, ?> root)) return;
            Object section = root.get(loadSectionKey());
            if (!(section instanceof Map<?, ?> locSection)) return;
            // Clearing happens only after a usable section is found, so a malformed file never
            // wipes the in-memory spawns.
            locations.clear();
            locSection.forEach((k, v) -> {
                // Non-map values are skipped silently, without a warning.
                if (!(v instanceof Map<?, ?> map)) return;
                try {
                    // A bad type name or a bad coordinate entry is logged and skipped while the
                    // remaining entries still load. Two keys that parse to the same type leave the
                    // later one in the map.
                    SpawnType type = SpawnType.parse(String.valueOf(k));
                    locations.put(type, SpawnLocation.fromMap(map));
                } catch (Exception e) {
                    logger.warning(new StringBuilder().append(loadEntryFailedPrefix()).append(String.valueOf(k)).append(loadEntryFailedInfix()).append(e.getMessage()).toString());
                }
            });
        } catch (IOException e) {
            // Read errors are logged, not thrown; entries put before the failure stay in the map.
            logger.warning(new StringBuilder().append(loadFailedPrefix()).append(e.getMessage()).toString());
        }
    }

    public synchronized void save() {
        Map<String, Object> root = new LinkedHashMap<>();
        Map<String, Object> section = new LinkedHashMap<>();
        // Keys are the lower-case enum names, written in EnumMap (declaration) order, so the file
        // layout is stable from one save to the next.
        locations.forEach((type, loc) -> section.put(type.name().toLowerCase(Locale.ROOT), loc.toMap()));
        root.put(saveSectionKey(), section);
        try {
            // Creates the data directory on first save so that writing works before the directory
            // exists.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // The writer truncates and rewrites the file on each save. An IOException is only
            // logged, so the in-memory change stands even when the disk write fails.
            try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                new Yaml().dump(root, out);
            }
        } catch (IOException e) {
            logger.warning(new StringBuilder().append(saveFailedPrefix()).append(e.getMessage()).toString());
        }
    }

    /** Immutable {@code Location} mirror — captures world NAME + coordinates. */
    public record SpawnLocation(String worldName,
                                 double x, double y, double z,
                                 float yaw, float pitch) {


        /**
         * Looks the world up by name on every call, so a stored spawn starts resolving again once
         * its world is loaded.
         */
        public Optional<Location> resolve() {
            World world = Bukkit.getWorld(worldName);
            if (world == null) return Optional.empty();
            return Optional.of(new Location(world, x, y, z, yaw, pitch));
        }

        /**
         * Only the world name is kept, not a reference to the World, so the record stays valid
         * across world unloads.
         */
        public static SpawnLocation fromLocation(Location loc) {
            return new SpawnLocation(
                loc.getWorld() != null ? loc.getWorld().getName() : fallbackWorldName(),
                loc.getX(), loc.getY(), loc.getZ(),
                loc.getYaw(), loc.getPitch()
            );
        }

        /**
         * yaw and pitch are widened to double on write. fromMap reads them back through
         * Number.floatValue, so the round trip keeps the float value.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(worldWriteKey(), worldName);
            m.put(xWriteKey(), x);
            m.put(yWriteKey(), y);
            m.put(zWriteKey(), z);
            m.put(yawWriteKey(), (double) yaw);
            m.put(pitchWriteKey(), (double) pitch);
            return m;
        }

        public static SpawnLocation fromMap(Map<?, ?> raw) {
            // A missing world entry becomes the text "null" through String.valueOf, and resolve
            // then finds no such world.
            String world = String.valueOf(raw.get(worldReadKey()));
            // A missing or non-numeric coordinate throws here (null dereference or
            // ClassCastException); load's per-entry catch logs it and skips that spawn.
            double x = ((Number) raw.get(xReadKey())).doubleValue();
            double y = ((Number) raw.get(yReadKey())).doubleValue();
            double z = ((Number) raw.get(zReadKey())).doubleValue();
            // yaw and pitch count as optional: each is read only when the presence key is in the
            // map and otherwise defaults to 0.
            float yaw   = raw.containsKey(yawPresenceKey()) ? ((Number) raw.get(yawReadKey())).floatValue() : 0f;
            float pitch = raw.containsKey(pitchPresenceKey()) ? ((Number) raw.get(pitchReadKey())).floatValue() : 0f;
            return new SpawnLocation(world, x, y, z, yaw, pitch);
        }

        private static int startTime;
        /**
         * + binds tighter than ^, so this is 54048 ^ 0xfd182740 ^ the class-name hash. The key
         * therefore changes if this record is renamed or its package moves, and every string
         * produced through a below changes with it.
         */
        private static int key = 30375 + 23673 ^ 0xfd182740 ^ SpawnLocation.class.getName().hashCode();

        static {
            startTime = (int)System.nanoTime();
        }

        // String-decoding bootstrap; looked up by its name "a".
        private static CallSite a(final MethodHandles.Lookup lookup, final String name, final MethodType type,
                final String data, final int multiplier, final int shift, final int lengthFactor) {
            // Precedence makes each char's mask key ^ (i * multiplier) ^ (i >> shift) ^ (length *
            // lengthFactor). Example: for a five-char input with multiplier 13, shift 5 and
            // lengthFactor 13, index 3 uses key ^ 39 ^ 0 ^ 65.
            final char[] chars = data.toCharArray();
            int length = chars.length;
            int mask = length * lengthFactor;
            for (int i = 0; i < length; i++) {
                chars[i] ^= key ^ i * multiplier ^ i >> shift ^ mask;
            }
            String result = new String(chars);
            // The call site's target is a constant handle, so its string is computed once per
            // cache slot and every later invoke returns the same instance.
            return new ConstantCallSite(MethodHandles.constant(String.class, result));
        }

        private static MethodHandle bootstrapHandle() {
            // Slot 11 of the shared array belongs to this record's bootstrap handle; SpawnStore
            // uses slot 1 for its own.
            LinkageCache cached = LinkageCache.cells.get(11);
            if (cached == null) {
                try {
                    cached = LinkageCache.keep(11, MethodHandles.lookup().findStatic(SpawnLocation.class, "a", bootstrapType()), null);
                }
                catch (ReflectiveOperationException error) {
                    // A failed lookup is cached as a LinkageError in the slot, so later calls
                    // rethrow the same error instead of retrying.
                    cached = LinkageCache.keep(11, null, LinkageCache.failure(error));
                }
                catch (LinkageError error) {
                    cached = LinkageCache.keep(11, null, error);
                }
            }
            return (MethodHandle)cached.get();
        }

        private static MethodType bootstrapType() {
            // Must match a's parameter list exactly (Lookup, String, MethodType, String, int, int,
            // int), or findStatic fails.
            Class<?>[] types = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
            return MethodType.methodType(CallSite.class, types);
        }

        private static MethodType noArgsType() {
            Class<?>[] types = new Class<?>[] {};
            // site checks the bootstrap's target against this () -> String type, and invokeExact
            // in the accessors relies on that same type.
            return MethodType.methodType(String.class, types);
        }

        /**
         * Fills slot 10 on first use through site, with the data string and three ints as
         * bootstrap arguments, then invokes the cached constant target. Linkage errors are stored
         * so they recur, and anything thrown by the invoke is rethrown unchanged through pass.
         */
        private static String fallbackWorldName() { LinkageCache cells = LinkageCache.cells.get(10); if (cells == null) { try { cells = LinkageCache.keep(10, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub219\ub20c\ub206\ub225\ub23e", 13, 5, 13), null); } catch (LinkageError trap) { cells = LinkageCache.keep(10, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Same pattern in slot 12; its string is the key under which toMap stores the world name.
         */
        private static String worldWriteKey() { LinkageCache cells = LinkageCache.cells.get(12); if (cells == null) { try { cells = LinkageCache.keep(12, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub220\ub23e\ub229\ub229\ub22b", 6, 5, 24), null); } catch (LinkageError trap) { cells = LinkageCache.keep(12, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 13; the key toMap uses for x.
         */
        private static String xWriteKey() { LinkageCache cells = LinkageCache.cells.get(13); if (cells == null) { try { cells = LinkageCache.keep(13, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub259", 2, 5, 14), null); } catch (LinkageError trap) { cells = LinkageCache.keep(13, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 14; the key toMap uses for y.
         */
        private static String yWriteKey() { LinkageCache cells = LinkageCache.cells.get(14); if (cells == null) { try { cells = LinkageCache.keep(14, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub251", 8, 1, 7), null); } catch (LinkageError trap) { cells = LinkageCache.keep(14, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 15; the key toMap uses for z.
         */
        private static String zWriteKey() { LinkageCache cells = LinkageCache.cells.get(15); if (cells == null) { try { cells = LinkageCache.keep(15, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub25d", 14, 6, 8), null); } catch (LinkageError trap) { cells = LinkageCache.keep(15, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 16; the key toMap uses for yaw.
         */
        private static String yawWriteKey() { LinkageCache cells = LinkageCache.cells.get(16); if (cells == null) { try { cells = LinkageCache.keep(16, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub277\ub268\ub277", 7, 4, 11), null); } catch (LinkageError trap) { cells = LinkageCache.keep(16, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 17; the key toMap uses for pitch.
         */
        private static String pitchWriteKey() { LinkageCache cells = LinkageCache.cells.get(17); if (cells == null) { try { cells = LinkageCache.keep(17, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub246\ub25c\ub245\ub25d\ub250", 3, 1, 5), null); } catch (LinkageError trap) { cells = LinkageCache.keep(17, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 18; the key fromMap reads the world name from. It comes from its own data string,
         * not from worldWriteKey.
         */
        private static String worldReadKey() { LinkageCache cells = LinkageCache.cells.get(18); if (cells == null) { try { cells = LinkageCache.keep(18, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub22b\ub230\ub228\ub239\ub234", 3, 6, 23), null); } catch (LinkageError trap) { cells = LinkageCache.keep(18, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 19; the key fromMap reads x from.
         */
        private static String xReadKey() { LinkageCache cells = LinkageCache.cells.get(19); if (cells == null) { try { cells = LinkageCache.keep(19, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub25c", 8, 1, 11), null); } catch (LinkageError trap) { cells = LinkageCache.keep(19, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 20; the key fromMap reads y from.
         */
        private static String yReadKey() { LinkageCache cells = LinkageCache.cells.get(20); if (cells == null) { try { cells = LinkageCache.keep(20, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub250", 9, 1, 6), null); } catch (LinkageError trap) { cells = LinkageCache.keep(20, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 21; the key fromMap reads z from.
         */
        private static String zReadKey() { LinkageCache cells = LinkageCache.cells.get(21); if (cells == null) { try { cells = LinkageCache.keep(21, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub252", 8, 6, 7), null); } catch (LinkageError trap) { cells = LinkageCache.keep(21, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 22; fromMap tests this key with containsKey to decide whether to read yaw.
         */
        private static String yawPresenceKey() { LinkageCache cells = LinkageCache.cells.get(22); if (cells == null) { try { cells = LinkageCache.keep(22, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub250\ub243\ub248", 11, 3, 2), null); } catch (LinkageError trap) { cells = LinkageCache.keep(22, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 23; the key whose value fromMap converts to the yaw float.
         */
        private static String yawReadKey() { LinkageCache cells = LinkageCache.cells.get(23); if (cells == null) { try { cells = LinkageCache.keep(23, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub26f\ub276\ub263", 1, 6, 19), null); } catch (LinkageError trap) { cells = LinkageCache.keep(23, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 24; fromMap tests this key with containsKey to decide whether to read pitch.
         */
        private static String pitchPresenceKey() { LinkageCache cells = LinkageCache.cells.get(24); if (cells == null) { try { cells = LinkageCache.keep(24, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub205\ub211\ub21a\ub230\ub22b", 13, 1, 18), null); } catch (LinkageError trap) { cells = LinkageCache.keep(24, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

        /**
         * Slot 25, the last index of the 26-slot array; the key whose value fromMap converts to
         * the pitch float.
         */
        private static String pitchReadKey() { LinkageCache cells = LinkageCache.cells.get(25); if (cells == null) { try { cells = LinkageCache.keep(25, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\ub246\ub256\ub250\ub24e\ub27a", 9, 6, 5), null); } catch (LinkageError trap) { cells = LinkageCache.keep(25, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }
    }

    private static int startTime;
    /**
     * Evaluates as 23540 ^ 0xf89b84f5 ^ the hash of SpawnStore's name, so moving or renaming this
     * class changes every string its a produces.
     */
    private static int key = 18675 + 4865 ^ 0xf89b84f5 ^ SpawnStore.class.getName().hashCode();

    static {
        startTime = (int)System.nanoTime();
    }

    // String-decoding bootstrap; looked up by its name "a".
    private static CallSite a(final MethodHandles.Lookup lookup, final String name, final MethodType type,
            final String data, final int multiplier, final int shift, final int lengthFactor) {
        // Same transform as the record's a, but with this class's key, so the same data and ints
        // yield different text here than in SpawnLocation.
        final char[] chars = data.toCharArray();
        int length = chars.length;
        int mask = length * lengthFactor;
        for (int i = 0; i < length; i++) {
            chars[i] ^= key ^ i * multiplier ^ i >> shift ^ mask;
        }
        String result = new String(chars);
        return new ConstantCallSite(MethodHandles.constant(String.class, result));
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds SpawnStore's bootstrap handle; the accessors below share it after the first
        // lookup.
        LinkageCache cached = LinkageCache.cells.get(1);
        if (cached == null) {
            try {
                cached = LinkageCache.keep(1, MethodHandles.lookup().findStatic(SpawnStore.class, "a", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                cached = LinkageCache.keep(1, null, LinkageCache.failure(error));
            }
            catch (LinkageError error) {
                cached = LinkageCache.keep(1, null, error);
            }
        }
        return (MethodHandle)cached.get();
    }

    private static MethodType bootstrapType() {
        // Kept identical to the parameter list of a; any change to a must be mirrored here.
        Class<?>[] types = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, types);
    }

    private static MethodType noArgsType() {
        Class<?>[] types = new Class<?>[] {};
        // The () -> String type passed to every call site this class builds.
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 0; the constructor resolves this string against the data directory to get the spawn
     * file path.
     */
    private static String fileName() { LinkageCache cells = LinkageCache.cells.get(0); if (cells == null) { try { cells = LinkageCache.keep(0, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u99b2\u99bb\u99b4\u99a8\u9987\u99dd\u9984\u99ea\u99fd", 10, 6, 16), null); } catch (LinkageError trap) { cells = LinkageCache.keep(0, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 2; teleport's warning puts this text between the player name and the exception message.
     */
    private static String teleportFailedInfix() { LinkageCache cells = LinkageCache.cells.get(2); if (cells == null) { try { cells = LinkageCache.keep(2, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u99d4\u9983\u999d\u99dd\u998b\u998b\u9987\u9996\u9983\u99d4\u99cb", 3, 3, 15), null); } catch (LinkageError trap) { cells = LinkageCache.keep(2, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 3; the opening text of teleport's failure warning.
     */
    private static String teleportFailedPrefix() { LinkageCache cells = LinkageCache.cells.get(3); if (cells == null) { try { cells = LinkageCache.keep(3, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9948\u996c\u9961\u996b\u9966\u9964\u993d\u996e\u997b\u9937\u9966\u9948\u9945\u994f\u9957\u994f\u9948\u994d\u991c", 3, 2, 5), null); } catch (LinkageError trap) { cells = LinkageCache.keep(3, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 4; the top-level key load looks up to find the spawn section. It comes from a different
     * data string than saveSectionKey.
     */
    private static String loadSectionKey() { LinkageCache cells = LinkageCache.cells.get(4); if (cells == null) { try { cells = LinkageCache.keep(4, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u99a8\u99a7\u99a2\u9988\u9985\u9994", 12, 5, 23), null); } catch (LinkageError trap) { cells = LinkageCache.keep(4, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 5; load's per-entry warning puts this text between the entry key and the error message.
     */
    private static String loadEntryFailedInfix() { LinkageCache cells = LinkageCache.cells.get(5); if (cells == null) { try { cells = LinkageCache.keep(5, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u994f\u9958", 13, 5, 18), null); } catch (LinkageError trap) { cells = LinkageCache.keep(5, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 6; the opening text of load's warning for a spawn entry it skips.
     */
    private static String loadEntryFailedPrefix() { LinkageCache cells = LinkageCache.cells.get(6); if (cells == null) { try { cells = LinkageCache.keep(6, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u99a2\u9983\u998e\u99aa\u99b1\u9980\u99c1\u99d5\u99fc\u99b5\u9912\u990e\u990e\u993a\u9933\u9903\u9940\u994e\u9968\u9963\u9889\u98d2", 13, 3, 8), null); } catch (LinkageError trap) { cells = LinkageCache.keep(6, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 7; the opening text of load's warning when reading the file fails.
     */
    private static String loadFailedPrefix() { LinkageCache cells = LinkageCache.cells.get(7); if (cells == null) { try { cells = LinkageCache.keep(7, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u995c\u9976\u9966\u9961\u9963\u9921\u9955\u995a\u995b\u9909\u994f\u9932\u9936\u9935\u996b\u9936\u990e\u9919\u9905\u9902\u9948\u9919\u99f7\u99f8\u99b4\u99a8", 6, 4, 3), null); } catch (LinkageError trap) { cells = LinkageCache.keep(7, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 8; the top-level key save writes the spawn section under.
     */
    private static String saveSectionKey() { LinkageCache cells = LinkageCache.cells.get(8); if (cells == null) { try { cells = LinkageCache.keep(8, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9908\u9903\u990a\u9914\u9934\u9921", 8, 2, 7), null); } catch (LinkageError trap) { cells = LinkageCache.keep(8, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Slot 9; the opening text of save's warning when writing fails.
     */
    private static String saveFailedPrefix() { LinkageCache cells = LinkageCache.cells.get(9); if (cells == null) { try { cells = LinkageCache.keep(9, LinkageCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u998e\u99a6\u99b1\u99ac\u99bb\u99fb\u99b8\u99bd\u999d\u99cd\u9993\u9985\u998d\u999a\u99d2\u9985\u99f5\u99e0\u99fb\u99e6\u99b9\u99ea\u99f3\u99f6\u999b\u9985", 4, 1, 6), null); } catch (LinkageError trap) { cells = LinkageCache.keep(9, null, trap); } } try { return (String)((CallSite)cells.get()).getTarget().invokeExact(); } catch (Throwable any) { throw LinkageCache.pass(any); } }

    /**
     * Holds either a computed value or the LinkageError raised while computing it, so both
     * outcomes are cached per slot.
     */
    private static final class LinkageCache {
        /**
         * 26 slots shared by both classes: 0 to 9 for SpawnStore and 10 to 25 for SpawnLocation.
         */
        static final AtomicReferenceArray<LinkageCache> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;

        LinkageCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCache keep(int cell, Object value, LinkageError error) {
            // compareAndSet makes the first writer win. A thread that loses a race drops its own
            // object and returns the winner's, so all callers see one value per slot.
            cells.compareAndSet(cell, null, new LinkageCache(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every access, not just the first.
            if (error != null)
                throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                // arguments[2] is the MethodType passed by the accessor; a bootstrap whose target
                // has any other type is rejected before it is cached.
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap of at least two parameters whose first is a Lookup, then
                // passes its result through identity on the Class found at arguments[2].
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise the exception maps to the matching
            // error type, and IncompatibleClassChangeError is the default.
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The cause points at the original exception's cause when there is one, else at the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Casting to the inferred unchecked T lets any throwable escape without a throws clause.
         * The RuntimeException return type lets callers write throw pass(x) so the compiler treats
         * the path as ending there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
