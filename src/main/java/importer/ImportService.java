/*
 * Imports accounts from another login plugin's database into the local account store. A caller
 * names a source type and, optionally, a location. openSession turns the type into an AuthMode and
 * a matching AccountRepository. It resolves the location (connection URL, directory, file or
 * well-known default paths) into a JDBC Connection and wraps both in an ImportSession that closes
 * the connection. checkSource and startImport run such a session on the default async executor;
 * startImport feeds it to ImportEngine and publishes ImportStatus snapshots, guarded by an
 * AtomicBoolean so only one import per instance runs at a time. Message, prefix and file-name
 * strings come from the textN helpers, each decoded once through a method-handle call site cached
 * in Linkage.
 */
package importer;

import database.Database;

import store.AccountStore;

import auth.AuthMode;

import result.ImportSummary;

import engine.ImportEngine;

import app.model.AccountCheck;

import app.repo.AccountRepository;

import app.plugin.authme.AuthMeModule;

import app.plugin.axologin.AxoLoginModule;

import loginsecurity.LoginSecurityModule;

import app.auth.DatabaseAuthenticator;

import nlogin.NLoginAccountSource;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.Clock;
import java.time.Instant;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

/**
 * Service to handle imports from other auth plugins.
 */
public final class ImportService {

    /**
     * Store, database, clock and data directory are handed unchanged to a new ImportEngine for
     * every import. The clock also stamps the start and completion instants recorded in
     * ImportStatus.
     */
    private final AccountStore store;
    private final Database database;
    private final Clock clock;
    private final String dataDir;

    /**
     * Set by startImport's compareAndSet and cleared in its finally block. It is the only thing
     * that keeps two imports from overlapping on this instance; checkSource does not consult it.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Latest snapshot of the current or last import, and null until the first startImport. Each
     * update replaces the whole immutable record, and the field is volatile, so readers on other
     * threads see one consistent set of counters rather than a mix of two updates.
     */
    private volatile ImportStatus status = null;

    public ImportService(AccountStore store, Database database, Clock clock, String dataDir) {
        this.store = store;
        this.database = database;
        this.clock = clock;
        this.dataDir = dataDir;
    }

    /**
     * Reads the running flag, not status. Between the final status write and the finally block it
     * can still report true while status.running() is already false.
     */
    public boolean isRunning() {
        return running.get();
    }

    /**
     * Empty before any import has been started. Afterwards it keeps returning the last snapshot,
     * including a finished or failed one.
     */
    public Optional<ImportStatus> currentStatus() {
        return Optional.ofNullable(status);
    }

    /**
     * Open the source and read its check result.
     */
    public CompletableFuture<AccountCheck> checkSource(String sourceType, String location) {
        // Opens and closes its own session on the default async executor, independently of the
        // running flag, so it can overlap an import. Any failure, including a bad source type or
        // location, is wrapped in a RuntimeException with the original message and completes the
        // future exceptionally.
        return CompletableFuture.supplyAsync(() -> {
            try (ImportSession session = openSession(sourceType, location)) {
                return session.source().checkTable(session.connection());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        });
    }

    /**
     * Start an import operation.
     */
    public CompletableFuture<ImportSummary> startImport(String sourceType,
                                                        String location,
                                                        Consumer<ImportEngine.ImportProgress> progressCallback) {
        // The compare-and-set lets exactly one caller win. A losing caller gets an already failed
        // future holding an IllegalStateException, not a thrown exception, and the import already
        // in progress is left alone.
        if (!running.compareAndSet(false, true)) {
            return CompletableFuture.failedFuture(new IllegalStateException(text0()));
        }

        // Status is published before the task is scheduled, so currentStatus already shows a
        // running import with zero counts even if the task has not started. start is captured once
        // and reused in every later snapshot.
        Instant start = clock.instant();
        status = new ImportStatus(sourceType, true, start, Optional.empty(), 0, 0, 0, 0, Optional.empty());

        return CompletableFuture.supplyAsync(() -> {
            // try-with-resources closes the session after importAll returns or throws, before the
            // catch and finally blocks run.
            try (ImportSession session = openSession(sourceType, location)) {
                // A new engine is built for each import, so no engine state carries over between
                // runs.
                ImportEngine engine = new ImportEngine(store, database, clock, dataDir);
                // importAll receives the open connection, the repository chosen by source type,
                // the fixed value 100 and a listener. Each progress report replaces status with
                // the engine's running counters, then forwards the same progress object to the
                // caller's callback, which may be null.
                ImportSummary summary = engine.importAll(
                        session.connection(),
                        session.source(),
                        100,
                        progress -> {
                            status = new ImportStatus(sourceType, true, start, Optional.empty(),
                                    progress.scanned(), progress.imported(), progress.skipped(), progress.failed(),
                                    Optional.empty());
                            if (progressCallback != null) {
                                progressCallback.accept(progress);
                            }
                        });
                // On success the final snapshot copies the summary totals, sets running to false
                // and stamps the completion time. For example, a summary of 10 scanned, 8
                // imported, 1 skipped and 1 failed lands in those four fields unchanged.
                status = new ImportStatus(sourceType, false, start, Optional.of(clock.instant()),
                        summary.scanned(), summary.imported(), summary.skipped(), summary.failed(),
                        Optional.empty());
                return summary;
            } catch (Exception e) {
                // On failure the counters are reset to zero instead of keeping the last progress
                // values, and error holds the exception message, empty when that message is null.
                // The rethrown RuntimeException then completes the returned future exceptionally.
                status = new ImportStatus(sourceType, false, start, Optional.of(clock.instant()),
                        0, 0, 0, 0, Optional.ofNullable(e.getMessage()));
                throw new RuntimeException(e.getMessage(), e);
            } finally {
                // Runs on every outcome, so a failed import does not block later ones. It runs
                // only after the final status write.
                running.set(false);
            }
        });
    }

    /**
     * Open a database session for import.
     *
     * @param sourceType Source type name
     * @param location Can be:
     *                 - a connection URL
     *                 - path to a database file or to a directory containing one
     *                 - null/empty to use auto-detection
     */
    public ImportSession openSession(String sourceType, String location) throws Exception {
        // The source type is validated and its repository built before any connection is opened.
        // An unknown type therefore fails without touching the filesystem or the driver.
        AuthMode mode = parseSourceType(sourceType);
        AccountRepository source = createSource(mode);

        // Every branch below either assigns both connection and resolvedLocation or throws, so the
        // returned session never carries a null connection.
        Connection connection = null;
        String resolvedLocation = null;

        // A null or blank location counts as absent and triggers auto-detection. Otherwise the
        // trimmed value is used for every later check and in error messages.
        if (location != null && !location.trim().isEmpty()) {
            location = location.trim();

            // Check if it's already a connection URL
            if (location.startsWith(text1())) {
                // A location starting with the text1 prefix is passed to DriverManager exactly as
                // given, even if it would also parse as a path, and it doubles as the session
                // description.
                connection = DriverManager.getConnection(location);
                resolvedLocation = location;
            } else {
                // Path.of throws InvalidPathException for strings the filesystem rejects, and that
                // exception propagates out of openSession.
                Path path = Path.of(location);

                // Check if it's a directory - try to find database file
                if (Files.isDirectory(path)) {
                    // Inside a directory, the mode-specific file name is tried first and then a
                    // bounded search. Finding nothing raises an IllegalArgumentException naming
                    // the mode and the directory.
                    Path dbFile = findDatabaseFile(path, mode).orElseThrow(() ->
                        new IllegalArgumentException(text3() + mode + text2() + path));
                    // Both file branches build the URL by prepending a fixed prefix to the
                    // absolute path, so relative inputs are resolved against the process working
                    // directory.
                    connection = DriverManager.getConnection(text4() + dbFile.toAbsolutePath());
                    resolvedLocation = dbFile.toAbsolutePath().toString();
                } else if (Files.isRegularFile(path)) {
                    connection = DriverManager.getConnection(text5() + path.toAbsolutePath());
                    resolvedLocation = path.toAbsolutePath().toString();
                } else {
                    // Otherwise fall back to a plain file lookup
                    File file = new File(location);
                    // Reached when the path is neither a directory nor a regular file, such as
                    // another kind of existing filesystem entry. A location that does not exist at
                    // all is rejected, with the location in the message.
                    if (file.exists()) {
                        connection = DriverManager.getConnection(text7() + file.getAbsolutePath());
                        resolvedLocation = file.getAbsolutePath();
                    } else {
                        throw new IllegalArgumentException(text6() + location);
                    }
                }
            }
        } else {
            // Auto-detect based on source type
            Optional<Path> dbPath = findDefaultDatabase(mode);
            // No default candidate exists for this mode. The message includes both the resolved
            // mode and the caller's raw source type.
            if (dbPath.isEmpty()) {
                throw new IllegalArgumentException(text10() + mode + text9() + sourceType + text8());
            }
            // The default file was found relative to the working directory, and its absolute path
            // becomes the session description.
            connection = DriverManager.getConnection(text11() + dbPath.get().toAbsolutePath());
            resolvedLocation = dbPath.get().toAbsolutePath().toString();
        }

        // Ownership of the connection passes to the session, and the caller must close it, as
        // checkSource and startImport do with try-with-resources.
        return new ImportSession(source, connection, resolvedLocation);
    }

    /**
     * Maps a source-type name to an AuthMode regardless of letter case. Null is rejected first so
     * toLowerCase cannot fail, and an unmatched key is rejected with the caller's original
     * spelling in the message.
     */
    private AuthMode parseSourceType(String sourceType) {
        if (sourceType == null) {
            throw new IllegalArgumentException(text12());
        }

        // Locale.ROOT keeps the lowercase mapping independent of the JVM's default locale before
        // comparison with the text13 to text18 keys.
        String key = sourceType.toLowerCase(Locale.ROOT);
        if (key.equals(text14())) {
            return AuthMode.NLOGIN;
        } else if (key.equals(text17())) {
            return AuthMode.LOGINTO;
        } else if (key.equals(text13())) {
            return AuthMode.AUTHME;
        } else if (key.equals(text16())) {
            return AuthMode.LOGINSECURITY;
        } else if (key.equals(text18()) || key.equals(text15())) {
            // Two distinct keys both select AXOLOGIN_LEGACY.
            return AuthMode.AXOLOGIN_LEGACY;
        }
        throw new IllegalArgumentException(text20() + sourceType + text19());
    }

    /**
     * Returns a fresh repository on each call, so sessions never share a source object. The switch
     * expression has no default branch, so adding an AuthMode constant will not compile until a
     * case is added here.
     */
    private AccountRepository createSource(AuthMode mode) {
        return switch (mode) {
            case NLOGIN -> new NLoginAccountSource();
            case LOGINTO -> new DatabaseAuthenticator();
            case AUTHME -> new AuthMeModule();
            case LOGINSECURITY -> new LoginSecurityModule();
            case AXOLOGIN_LEGACY -> new AxoLoginModule();
        };
    }

    /**
     * Each mode has its own ordered list of candidate paths, relative to the working directory.
     * The first one that exists as a regular file wins, so list order sets priority.
     */
    private Optional<Path> findDefaultDatabase(AuthMode mode) {
        String[] possibleNames = switch (mode) {
            case NLOGIN -> new String[]{ text21(), text22(), text23(), text24() };
            case AUTHME -> new String[]{ text30(), text31(), text32() };
            case LOGINTO -> new String[]{ text25(), text26(), text27(), text28(), text29() };
            case LOGINSECURITY -> new String[]{ text33(), text34(), text35() };
            case AXOLOGIN_LEGACY -> new String[]{ text36(), text37() };
        };

        // For example, for AUTHME, if only the second candidate exists, the first fails the check
        // and the second is returned. If none exists the result is empty and openSession throws.
        for (String name : possibleNames) {
            Path path = Path.of(name);
            if (Files.exists(path) && Files.isRegularFile(path)) {
                return Optional.of(path);
            }
        }

        return Optional.empty();
    }

    /**
     * Used only for directory locations: it tries an exact file name directly in dir, then walks
     * the tree below it.
     */
    private Optional<Path> findDatabaseFile(Path dir, AuthMode mode) {
        // Try the expected database file name
        String fileName = switch (mode) {
            case NLOGIN -> text38();
            case AUTHME -> text40();
            case LOGINTO -> text39();
            case LOGINSECURITY -> text41();
            case AXOLOGIN_LEGACY -> text42();
        };

        // resolve places the expected name directly under dir, and a hit here skips the walk
        // entirely.
        Path path = dir.resolve(fileName);
        if (Files.exists(path) && Files.isRegularFile(path)) {
            return Optional.of(path);
        }

        // Otherwise search up to three levels deep for a matching file
        try (var stream = Files.walk(dir, 3)) {
            // Files.walk with depth 3 covers dir itself (depth 0) and entries up to three levels
            // below it, so dir/a/b/name is found but dir/a/b/c/name is not. A file matches on a
            // case-insensitive equal name or on either case-sensitive suffix. findFirst takes the
            // first in walk order, which follows directory listing order.
            return stream
                    .filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().equalsIgnoreCase(fileName) ||
                            p.getFileName().toString().endsWith(text43()) ||
                            p.getFileName().toString().endsWith(text44()))
                    .findFirst();
        } catch (IOException e) {
            // An I/O error when opening the walk counts as no match, which openSession reports as
            // a missing database file.
            return Optional.empty();
        }
    }

    /**
     * Bundles the repository, its connection and a readable location. close ignores SQLException,
     * so a failed close at the end of try-with-resources cannot turn a successful check or import
     * into a failure.
     */
    public record ImportSession(AccountRepository source, Connection connection, String locationDescription) implements AutoCloseable {
        @Override
        public void close() {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }
        }
    }

    /**
     * Immutable snapshot published by startImport. completedAt is empty while running, the four
     * counters hold the engine's progress or summary totals, and error is present only after a
     * failed import.
     */
    public record ImportStatus(
            String pluginName,
            boolean running,
            Instant startedAt,
            Optional<Instant> completedAt,
            long scanned,
            long imported,
            long skipped,
            long failed,
            Optional<String> error
    ) {
    }

    private static int startNanos = (int) System.nanoTime();

    /**
     * Key mixed into every decoded character. Addition binds tighter than XOR, so 19030 + 27404
     * gives 46434 before the two XORs. The class name's hashCode is folded in, so moving or
     * renaming ImportService changes the key and therefore every string the textN helpers produce.
     */
    private static int decodeKey = 19030 + 27404 ^ 0x95ebca59 ^ ImportService.class.getName().hashCode();

    /**
     * Message for the IllegalStateException when an import is already running. Cell 0 caches
     * either the linked call site or the LinkageError from linking it. The first call runs
     * bootstrap with seeds 10, 1 and 2; later calls reuse the site. invokeExact needs the exact
     * ()String type that Linkage.site verified, so the cast and empty argument list must stay as
     * written.
     */
    private static String text0() {
        Linkage cached = Linkage.cells.get(0);
        if (cached == null) {
            try {
                cached = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 10, 1, 2), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(0, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the private static bootstrap method once and caches the handle in cell 1. A missing
     * or inaccessible method is converted by Linkage.failure into a LinkageError and cached, so
     * every textN call then fails. Renaming bootstrap or changing its parameters breaks every
     * string.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        if (cached == null) {
            try {
                cached = Linkage.keep(1, MethodHandles.lookup().findStatic(ImportService.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cached = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                cached = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) cached.get();
    }

    /**
     * Must match bootstrap's signature exactly: lookup, name, type, encoded text and three int
     * seeds, returning CallSite. findStatic fails otherwise.
     */
    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class };
        return MethodType.methodType(CallSite.class, ptypes);
    }

    /**
     * Type of every string call site: no arguments, returning String. It is passed as args[2] to
     * Linkage.site, which checks the bootstrap's target against it.
     */
    private static MethodType noArgsType() {
        Class<?>[] ptypes = new Class<?>[] { };
        return MethodType.methodType(String.class, ptypes);
    }
    /**
     * Cell 2, seeds 13, 6 and 2. openSession tests the trimmed location against this prefix to
     * decide whether it is a connection URL.
     */
    private static String text1() {
        Linkage cached = Linkage.cells.get(2);
        if (cached == null) {
            try {
                cached = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 13, 6, 2), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 3. It sits between the mode and the directory path in the message thrown when no
     * database file is found in a directory.
     */
    private static String text2() {
        Linkage cached = Linkage.cells.get(3);
        if (cached == null) {
            try {
                cached = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 9, 2, 12), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 4, the leading part of that same directory failure message.
     */
    private static String text3() {
        Linkage cached = Linkage.cells.get(4);
        if (cached == null) {
            try {
                cached = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 6, 2, 1), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 5, the prefix joined to the absolute path of a database file found inside a directory
     * to form the connection URL.
     */
    private static String text4() {
        Linkage cached = Linkage.cells.get(5);
        if (cached == null) {
            try {
                cached = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 14, 5, 27), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 6, the connection URL prefix used when the location is a regular file.
     */
    private static String text5() {
        Linkage cached = Linkage.cells.get(6);
        if (cached == null) {
            try {
                cached = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 6, 4, 15), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 7, the start of the error message when the location does not exist.
     */
    private static String text6() {
        Linkage cached = Linkage.cells.get(7);
        if (cached == null) {
            try {
                cached = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 7, 6, 14), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 8, the connection URL prefix for the File fallback branch.
     */
    private static String text7() {
        Linkage cached = Linkage.cells.get(8);
        if (cached == null) {
            try {
                cached = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 2, 6, 18), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 9 to 11 (text8 to text10) supply the fixed parts of the auto-detection failure
     * message, joined as text10, mode, text9, source type, text8.
     */
    private static String text8() {
        Linkage cached = Linkage.cells.get(9);
        if (cached == null) {
            try {
                cached = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 4, 16), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text9() {
        Linkage cached = Linkage.cells.get(10);
        if (cached == null) {
            try {
                cached = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 4, 4, 24), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text10() {
        Linkage cached = Linkage.cells.get(11);
        if (cached == null) {
            try {
                cached = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 1, 2, 19), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 12, the connection URL prefix for an auto-detected default file.
     */
    private static String text11() {
        Linkage cached = Linkage.cells.get(12);
        if (cached == null) {
            try {
                cached = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 1, 29), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 13, the message for a null source type.
     */
    private static String text12() {
        Linkage cached = Linkage.cells.get(13);
        if (cached == null) {
            try {
                cached = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 14, 6, 4), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 14 to 19 (text13 to text18) are the keys parseSourceType compares with the lowercased
     * input. This one selects AUTHME.
     */
    private static String text13() {
        Linkage cached = Linkage.cells.get(14);
        if (cached == null) {
            try {
                cached = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 6, 15), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Selects NLOGIN.
     */
    private static String text14() {
        Linkage cached = Linkage.cells.get(15);
        if (cached == null) {
            try {
                cached = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 1, 3, 5), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One of the two keys for AXOLOGIN_LEGACY.
     */
    private static String text15() {
        Linkage cached = Linkage.cells.get(16);
        if (cached == null) {
            try {
                cached = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 4, 2, 5), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Selects LOGINSECURITY.
     */
    private static String text16() {
        Linkage cached = Linkage.cells.get(17);
        if (cached == null) {
            try {
                cached = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 3, 1, 25), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Selects LOGINTO.
     */
    private static String text17() {
        Linkage cached = Linkage.cells.get(18);
        if (cached == null) {
            try {
                cached = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 2, 17), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The other key for AXOLOGIN_LEGACY, checked before text15.
     */
    private static String text18() {
        Linkage cached = Linkage.cells.get(19);
        if (cached == null) {
            try {
                cached = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 12, 1, 22), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 20 and 21: text20 and text19 wrap the caller's raw source type in the unknown-type
     * message.
     */
    private static String text19() {
        Linkage cached = Linkage.cells.get(20);
        if (cached == null) {
            try {
                cached = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 5, 19), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text20() {
        Linkage cached = Linkage.cells.get(21);
        if (cached == null) {
            try {
                cached = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 1, 4, 9), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 22 to 25 (text21 to text24) are the NLOGIN default candidates, tried in that order
     * relative to the working directory.
     */
    private static String text21() {
        Linkage cached = Linkage.cells.get(22);
        if (cached == null) {
            try {
                cached = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 10, 2, 1), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text22() {
        Linkage cached = Linkage.cells.get(23);
        if (cached == null) {
            try {
                cached = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 13, 5, 9), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text23() {
        Linkage cached = Linkage.cells.get(24);
        if (cached == null) {
            try {
                cached = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 8, 4, 9), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text24() {
        Linkage cached = Linkage.cells.get(25);
        if (cached == null) {
            try {
                cached = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 10, 3, 5), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 26 to 30 (text25 to text29) are the LOGINTO default candidates, in priority order.
     */
    private static String text25() {
        Linkage cached = Linkage.cells.get(26);
        if (cached == null) {
            try {
                cached = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 8, 5, 18), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text26() {
        Linkage cached = Linkage.cells.get(27);
        if (cached == null) {
            try {
                cached = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 3, 3, 19), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text27() {
        Linkage cached = Linkage.cells.get(28);
        if (cached == null) {
            try {
                cached = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 9, 3, 13), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text28() {
        Linkage cached = Linkage.cells.get(29);
        if (cached == null) {
            try {
                cached = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 8, 2, 23), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text29() {
        Linkage cached = Linkage.cells.get(30);
        if (cached == null) {
            try {
                cached = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 4, 6, 27), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 31 to 33 (text30 to text32) are the AUTHME default candidates, in priority order.
     */
    private static String text30() {
        Linkage cached = Linkage.cells.get(31);
        if (cached == null) {
            try {
                cached = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 12, 3, 23), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text31() {
        Linkage cached = Linkage.cells.get(32);
        if (cached == null) {
            try {
                cached = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 11, 1, 23), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text32() {
        Linkage cached = Linkage.cells.get(33);
        if (cached == null) {
            try {
                cached = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 3, 4, 12), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 34 to 36 (text33 to text35) are the LOGINSECURITY default candidates, in priority
     * order.
     */
    private static String text33() {
        Linkage cached = Linkage.cells.get(34);
        if (cached == null) {
            try {
                cached = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 13, 3, 11), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text34() {
        Linkage cached = Linkage.cells.get(35);
        if (cached == null) {
            try {
                cached = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 6, 1, 19), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text35() {
        Linkage cached = Linkage.cells.get(36);
        if (cached == null) {
            try {
                cached = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 2, 3, 25), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 37 and 38 (text36 and text37) are the AXOLOGIN_LEGACY default candidates.
     */
    private static String text36() {
        Linkage cached = Linkage.cells.get(37);
        if (cached == null) {
            try {
                cached = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 5, 1, 25), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static String text37() {
        Linkage cached = Linkage.cells.get(38);
        if (cached == null) {
            try {
                cached = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 12, 5, 12), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 39 to 43 (text38 to text42) give the one expected file name per mode that
     * findDatabaseFile checks directly in a directory and then case-insensitively during the walk.
     * This one is NLOGIN's.
     */
    private static String text38() {
        Linkage cached = Linkage.cells.get(39);
        if (cached == null) {
            try {
                cached = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 7, 6, 25), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The expected file name for LOGINTO.
     */
    private static String text39() {
        Linkage cached = Linkage.cells.get(40);
        if (cached == null) {
            try {
                cached = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 9, 4, 28), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(40, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The expected file name for AUTHME.
     */
    private static String text40() {
        Linkage cached = Linkage.cells.get(41);
        if (cached == null) {
            try {
                cached = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 2, 2, 10), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The expected file name for LOGINSECURITY.
     */
    private static String text41() {
        Linkage cached = Linkage.cells.get(42);
        if (cached == null) {
            try {
                cached = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 10, 1, 22), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The expected file name for AXOLOGIN_LEGACY.
     */
    private static String text42() {
        Linkage cached = Linkage.cells.get(43);
        if (cached == null) {
            try {
                cached = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 8, 3, 14), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cells 44 and 45 hold the two file-name suffixes that also count as a match during the
     * directory walk, compared case-sensitively.
     */
    private static String text43() {
        Linkage cached = Linkage.cells.get(44);
        if (cached == null) {
            try {
                cached = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 7, 4, 10), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 45, the last of the 46 slots in Linkage.cells. Another helper would need a larger
     * array.
     */
    private static String text44() {
        Linkage cached = Linkage.cells.get(45);
        if (cached == null) {
            try {
                cached = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsType(), "", 3, 1, 24), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Caches linked call sites, or the linkage error, per index.
     */
    private static final class Linkage {

        /**
         * One slot per cached item: 0 for text0, 1 for the bootstrap handle, and 2 to 45 for text1
         * to text44. Slots start null and are filled once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(46);

        /**
         * keep is always called with either a result and a null error or a null result and an
         * error, so get can decide by the error alone.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet into an empty slot sticks. A thread that loses a race
         * discards its own result and returns the winner's, so all callers see the same call site
         * or the same cached error, and failures are never retried.
         */
        static Linkage keep(int index,Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the cached LinkageError on every access, the same instance each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with args laid out as lookup, name, type, then extra arguments, so
         * args[2] is the expected method type. The result must be a CallSite whose target type
         * equals it. Errors pass through unchanged, and any other throwable becomes a
         * BootstrapMethodError, which textN callers cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * is. Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * become their Error counterparts and anything else becomes IncompatibleClassChangeError,
         * with the cause, or the exception itself, attached.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * Throws any Throwable, checked or not, without declaring it, because the cast to T is
         * unchecked and erased. The RuntimeException return type only lets callers write throw
         * Linkage.pass(...) so the compiler sees the branch end; it never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }

    /**
     * Decodes an encoded string constant into a constant call site.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int seed1, int seed2, int seed3) {
        // Ignores lookup, name and type. Each char is XORed with decodeKey, i times seed1, i
        // shifted right by seed2, and salt (length times seed3), keeping the low 16 bits. For
        // example, with a 4-char input and seed3 2, salt is 8; at i = 3 with seed1 10 and seed2 1,
        // the mask also includes 30 and 1.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int salt = length * seed3;
        for (int i = 0; i < length; i ++) {
            chars[i] = (char) (chars[i] ^ decodeKey ^ i * seed1 ^ (i >> seed2) ^ salt);
        }
        String decoded = new String(chars);
        // Wraps the result in a ConstantCallSite whose handle has type ()String, which matches
        // noArgsType so Linkage.site accepts it. Each string is decoded once per slot and
        // afterwards served from the handle.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }
}
