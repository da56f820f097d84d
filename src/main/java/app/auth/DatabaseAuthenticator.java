/*
 * Implements an account repository that checks and pages through one database table, and always
 * reports AuthMode.LOGINTO as its mode. checkTable uses JDBC metadata to confirm two required
 * columns, then counts rows and collects warnings for absent optional columns. listEntries builds
 * a paged SELECT that adapts to whichever type and salt columns exist, and maps each row to an
 * AccountRecord. Every column name, query fragment and message comes from a private static
 * accessor that decodes its text through the bootstrap method a and caches the call site in a
 * shared CallSiteCache slot. The decoding key is set once in the static initializer from the class
 * name.
 */
package app.auth;

import algorithm.HashAlgorithm;

import app.account.AccountRecord;

import auth.AuthMode;

import app.model.AccountCheck;

import app.repo.AccountRepository;

import support.PasswordHashes;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import account.AccountType;

/**
 * Lecture des comptes depuis une base LoginTo.
 */
public final class DatabaseAuthenticator implements AccountRepository {

    /**
     * Name of the table that every query and metadata probe targets. It is spliced into SQL text
     * and also passed as the table pattern to DatabaseMetaData.getColumns.
     */
    private final String tableName;

    /**
     * Takes its table name from the decoded constant in defaultPlayerName. The first construction
     * decodes that constant and caches it in slot 0.
     */
    public DatabaseAuthenticator() {
        this(defaultPlayerName());
    }

    /**
     * The name is stored as given, with no null or format check. hasColumn later also tries its
     * lower-case form.
     */
    public DatabaseAuthenticator(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Always returns LOGINTO, the same mode put into every AccountCheck built here.
     */
    @Override
    public AuthMode getPlugin() {
        return AuthMode.LOGINTO;
    }

    /**
     * Validates in two stages: required columns first, then the row count and advisory warnings. A
     * usable result always carries at least the migration note.
     */
    @Override
    public AccountCheck checkTable(Connection connection) throws SQLException {
        List<String> warnings = new ArrayList<>();

        // One metadata object serves all the column probes below, and each probe opens and closes
        // its own result set.
        DatabaseMetaData meta = connection.getMetaData();
        boolean hasExternalLogin = hasColumn(meta, externalLoginColumn());
        // The && short-circuits, so the hash column is probed only when the login column exists.
        boolean hasExternalHash = hasExternalLogin && hasColumn(meta, externalHashColumn());
        if (!hasExternalLogin || !hasExternalHash) {
            // If either required column is missing the check stops here. It reports not usable,
            // count 0 and one message ending with the table name, with no optional-column warnings.
            return new AccountCheck(AuthMode.LOGINTO, false, 0L,
                    List.of(missingColumnsMessage() + tableName));
        }

        // The count runs before the optional probes. If the count query fails, SQLException
        // propagates and no AccountCheck is returned.
        long rows = countRows(connection);
        // Missing optional columns only add warnings and the table stays usable. The order is
        // fixed: first optional, second optional, then the note. With both optional columns
        // missing the list holds three entries.
        if (!hasColumn(meta, firstOptionalColumn())) {
            warnings.add(firstOptionalWarning());
        }
        if (!hasColumn(meta, secondOptionalColumn())) {
            warnings.add(secondOptionalWarning());
        }
        // Appended unconditionally, so it is always the last warning.
        warnings.add(migrationNote());

        // List.copyOf returns an unmodifiable list, so callers cannot alter the warnings.
        return new AccountCheck(AuthMode.LOGINTO, true, rows, List.copyOf(warnings));
    }

    // Lecture paginée : "limit" comptes au plus, en sautant les "offset" premiers.
    @Override
    public List<AccountRecord> listEntries(Connection connection,
                                           long offset, int limit) throws SQLException {
        // Column availability is probed again on every page request rather than cached, so a table
        // altered between calls is seen on the next page.
        DatabaseMetaData meta = connection.getMetaData();
        boolean hasType = hasColumn(meta, typeColumnName());
        boolean hasSalt = hasColumn(meta, saltColumnName());
        // When the type or salt column is absent, a fallback fragment takes its place in the
        // SELECT. The loop reads rows only by the fixed labels below, so whatever the chosen
        // fragments select must include those labels, or getString or getBoolean throws
        // SQLException.
        String typeColumn = hasType ? typeSelect() : typeFallback();
        String saltColumn = hasSalt ? saltSelect() : saltFallback();

        // The table name is put into the query text; only limit and offset are bound as
        // parameters.
        String sql = querySelectHead() + typeColumn
                + queryColumnJoin() + saltColumn
                + queryBeforeTable() + tableName
                + queryAfterTable();
        // Try-with-resources closes the statement and its result set even when row mapping throws.
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            // Placeholder 1 takes the row limit and placeholder 2 the offset, so the fixed query
            // pieces must keep the placeholders in that order.
            ps.setInt(1, limit);
            ps.setLong(2, offset);
            try (ResultSet rs = ps.executeQuery()) {
                // Stays empty when the page lies past the last row, for example when offset is
                // beyond the row count.
                List<AccountRecord> out = new ArrayList<>();
                while (rs.next()) {
                    String pseudo = rs.getString(nameLabel());
                    // JDBC getBoolean returns false for SQL NULL, so a null flag reads as not
                    // premium or not bedrock.
                    boolean premium = rs.getBoolean(premiumLabel());
                    boolean bedrock = rs.getBoolean(bedrockLabel());
                    // The bedrock flag wins over premium. premium=true with bedrock=true gives
                    // BEDROCK, and premium=false with bedrock=false gives OFFLINE.
                    var type = premium ? AccountType.PREMIUM : AccountType.OFFLINE;
                    if (bedrock) {
                        type = AccountType.BEDROCK;
                    }
                    // The UUID is derived from the name by PasswordHashes.offlineUuid rather than
                    // read from a column. Every record gets BCRYPT as its algorithm and
                    // Instant.EPOCH for both instants, whatever the row holds.
                    out.add(new AccountRecord(
                            pseudo,
                            PasswordHashes.offlineUuid(pseudo),
                            type,
                            rs.getString(hashLabel()),
                            HashAlgorithm.BCRYPT,
                            recordOrigin(),
                            Instant.EPOCH,
                            Instant.EPOCH
                    ));
                }
                return out;
            }
        }
    }

    /**
     * Null catalog and schema patterns let a match in any catalog or schema count. tableName and
     * column are treated as JDBC search patterns.
     */
    private boolean hasColumn(DatabaseMetaData meta, String column) throws SQLException {
        // Certaines bases respectent la casse, d'autres la replient : on essaie les deux.
        try (ResultSet rs = meta.getColumns(null, null, tableName, column)) {
            if (rs.next()) {
                return true;
            }
        }
        // The second probe lower-cases only the table name, using the default locale. The column
        // name stays as given.
        try (ResultSet rs = meta.getColumns(null, null, tableName.toLowerCase(), column)) {
            return rs.next();
        }
    }

    /**
     * Runs a plain Statement made from idQueryPrefix followed by the table name, and takes the
     * first column of the first row as the count.
     */
    private long countRows(Connection connection) throws SQLException {
        try (var statement = connection.createStatement()) {
            try (var resultSet = statement.executeQuery(idQueryPrefix() + tableName)) {
                // Reads the first column of the first row. With no row it returns 0, the same count
                // checkTable reports when required columns are missing.
                return resultSet.next() ? resultSet.getLong(1) : 0L;
            }
        }
    }

    /**
     * Reads a boolean by label and turns any SQLException, such as a missing column, into false
     * instead of propagating it.
     */
    private static boolean safeGetBoolean(ResultSet rs, String column) {
        try {
            return rs.getBoolean(column);
        } catch (SQLException e) {
            return false;
        }
    }

    // Méthode d'amorce des sites d'appel : déchiffre une constante de chaîne.
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String flow,
                              int period, int shift, int order) {
        // Works on a copy of the characters, so the string passed in is left unchanged and the
        // copy is decoded in place.
        char[] value = flow.toCharArray();
        int length = value.length;
        // amount is the same for every character. For example, a 13-character constant with order
        // 12 gives 156.
        int amount = length * order;
        for (int index = 0; index < length; index++) {
            // Each character is XORed with decodeKey, index*period, index>>shift and amount. ^
            // binds looser than * and >>, so index 5 with period 7 and shift 4 contributes 35 and
            // 0. The compound assignment narrows the result back to a 16-bit char.
            value[index] ^= decodeKey ^ index * period ^ index >> shift ^ amount;
        }
        String decoded = new String(value);
        // The constant call site's target takes no arguments and returns String. This matches
        // stringType(), which CallSiteCache.site checks before the site is cached.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Slot 0 holds this constant. The first call builds the call site through the bootstrap
     * handle, and later calls reuse the cached cell.
     */
    private static String defaultPlayerName() {
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                // Arguments follow bootstrapType in order: the lookup, the name "_" (which a
                // ignores), the ()String type, the encoded text, then period, shift and order for
                // the decoder.
                cache = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u22b3\u2297\u2296\u2283\u228d\u2288\u22ba\u2291\u2292\u22b3\u22dc\u22c0\u22d8", 7, 4, 12),
                        null);
            } catch (LinkageError e) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // without trying again.
                cache = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call-site type to be exactly ()String, and the String cast
            // supplies that symbolic type.
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // Any throwable from the target, checked or not, reaches the caller unchanged. The
            // throw keyword only tells the compiler this path ends.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 1 caches a MethodHandle to a, found through this class's own lookup, which can see
     * private methods. Every accessor calls this first.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1,
                        MethodHandles.lookup().findStatic(DatabaseAuthenticator.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure turns reflective exceptions into the matching LinkageError, so they can
                // be cached like other linkage errors.
                cache = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(1, null, e);
            }
        }
        // Rethrows the cached error if the lookup failed; otherwise returns the handle.
        return (MethodHandle) cache.get();
    }

    /**
     * Must match a's parameter list exactly, or findStatic fails with NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class,
                String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, parameterTypes);
    }

    /**
     * A zero-argument String type. It is both the call-site type requested and the type site()
     * compares the bootstrap result against.
     */
    private static MethodType stringType() {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot 2. checkTable requires this column and treats its absence as an unusable table.
     */
    private static String externalLoginColumn() {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u2239\u2234\u223e\u2234", 2, 4, 13), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 3. Probed only after the slot 2 column is found, and also required.
     */
    private static String externalHashColumn() {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u2293\u2286\u2298\u229c\u2284\u2298\u2289\u229b", 4, 3, 16), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 4. Its absence adds firstOptionalWarning but keeps the table usable.
     */
    private static String firstOptionalColumn() {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22b7\u22a7\u229a\u22b2\u2293\u2281\u228b\u22ed\u22e3", 10, 5, 21), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 5. Warning text added when the slot 4 column is missing.
     */
    private static String firstOptionalWarning() {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u24ba\u2495\u2493\u2485\u2498\u2498\u24cb\u24cb\u2488\u2491\u24b7\u24aa\u24b8\u24b3\u24ba\u24a1\u24a4\u24ed\u24ef\u24ad\u24ac\u24b5\u24c8\u24d5\u24df\u24d5\u248c\u2488\u24cc\u24c2\u24cf\u2484\u24f8\u24f9\u24fc\u24ff\u24e0\u24f8\u24ff\u24ff\u24a1\u24f5\u24ee\u2414\u2411\u245e\u2417\u2411\u240f\u240b\u241a\u240c\u2411\u2446\u242f\u2433\u2471\u241d\u2411\u240e\u2401\u2407\u240d\u2401\u2416",
                        3, 6, 26), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 6. An optional column whose absence adds secondOptionalWarning.
     */
    private static String secondOptionalColumn() {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22d2\u22c9\u22fb\u22dd\u22da\u22cd\u22d3\u22de\u22da", 1, 2, 24), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 7. Added after the slot 5 warning when both optional columns are missing.
     */
    private static String secondOptionalWarning() {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u2017\u2038\u203e\u2028\u2035\u2035\u2066\u2066\u2025\u203c\u2008\u2010\u2014\u2001\u2011\u201a\u200e\u2041\u2043\u2001\u2000\u2019\u2064\u2079\u2073\u2079\u2035",
                        3, 4, 21), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 8. Appended to every usable check.
     */
    private static String migrationNote() {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u21cb\u21eb\u21e6\u21e7\u21e5\u21dc\u21fa\u21b2\u21fb\u21f3\u21fc\u21d5\u2183\u21ce\u21c2\u21de\u2196\u21c1\u21c2\u21de\u21d9\u21d2\u21e4\u21b1\u21ab\u21aa\u21a1\u21a4\u21a6\u21a3\u21bd\u21af\u218c\u2189\u218d\u21c3\u2185\u218b\u2184\u2184\u21d0\u2192\u2194\u2163\u2168\u216c\u212f\u217c\u217d\u217a\u2177\u216e\u216c\u217a\u214b\u2151\u215f\u2114\u210a\u2154\u2153\u2150\u2151\u214c\u212d\u2134\u2136\u216a\u2138\u2125\u213d\u213a\u217b\u212d\u212e\u2107\u2147\u2101\u2119\u2101\u2111\u2119\u215a",
                        3, 4, 12), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 9. Prefix of the only message in an unusable check, followed directly by the table
     * name, so any separator must be part of this text.
     */
    private static String missingColumnsMessage() {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u22bd\u2293\u2296\u229c\u22b3\u22ae\u22a8\u2295\u22d6\u22cb\u22e0\u22ee\u22e7\u2206\u221e\u2205\u2278\u2275\u2223\u2226\u225f\u224d\u2200\u223d\u2263\u2274\u23d9\u23d4\u2396\u23bd\u23a0\u23ba\u23d7\u23c5\u23c7\u23db\u23ad\u23b0\u23fc\u230a\u2318\u230b\u232c\u2325\u232d\u2304\u2342\u235f\u2328",
                        10, 1, 3), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 10. Whether this column exists decides whether listEntries selects typeSelect or
     * typeFallback.
     */
    private static String typeColumnName() {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u225b\u2249\u2272\u2258\u2277\u2277\u226b\u227f\u221e", 8, 3, 9), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 11. Decides between saltSelect and saltFallback in the same way.
     */
    private static String saltColumnName() {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22eb\u22fa\u22d6\u22c6\u22ca\u22c7\u22af\u22ac\u22b1", 11, 4, 25), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 12. Type fragment used when the slot 10 column exists.
     */
    private static String typeSelect() {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22e0\u22f9\u22df\u22f2\u22e0\u22eb\u22f2\u22e9\u22fd", 3, 3, 26), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 13. Type fragment used when the slot 10 column is absent.
     */
    private static String typeFallback() {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u2303\u231f\u236a\u2344\u2323\u2366\u2308\u2337\u2321\u233a\u2326\u23de\u23d6\u23c2", 12, 5,
                        24), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 14. Salt fragment used when the slot 11 column exists.
     */
    private static String saltSelect() {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22b7\u22a9\u2294\u22b7\u22ab\u22b9\u22a8\u22a0\u2297", 4, 2, 21), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 15. Salt fragment used when the slot 11 column is absent.
     */
    private static String saltFallback() {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u2279\u2267\u2214\u2230\u2251\u2266\u226e\u2269\u225c\u2253\u22b7\u22bc\u2282\u2294", 14, 5,
                        3), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 16. The last fragment, placed after the table name.
     */
    private static String queryAfterTable() {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u208a\u20e3\u20f5\u20fd\u20f5\u20e4\u20ad\u20c1\u20c7\u20b8\u20fd\u208c\u2089\u2087\u20d9\u20bb\u208b\u2089\u2086\u2085\u20f8\u20e1\u2005\u2064\u2070\u2076\u2068\u2040\u2058\u202a\u202e",
                        6, 1, 23), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 17. Placed directly before the table name.
     */
    private static String queryBeforeTable() {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u2245\u222b\u2226\u2233\u220a\u226f", 8, 1, 1), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 18. Sits between the type and salt fragments.
     */
    private static String queryColumnJoin() {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u2243\u2243", 12, 5, 6), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 19. Starts the query, ahead of the type fragment.
     */
    private static String querySelectHead() {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u23b7\u23a3\u23ac\u23a7\u23af\u23ba\u23c8\u2384\u2395\u239b\u2395\u23de\u23dc\u238e\u2399\u2389\u23b6\u23b0\u23ae\u23b1\u23a9\u23e3\u23e9",
                        2, 4, 17), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 20. Label of the account name, which also seeds the offline UUID.
     */
    private static String nameLabel() {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u222d\u2225\u2220\u2233", 7, 3, 8), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 21. Label of the flag that selects PREMIUM over OFFLINE.
     */
    private static String premiumLabel() {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22b7\u22a7\u229b\u22b3\u2291\u2283\u2288\u22ee\u22e7", 10, 1, 21), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 22. Label of the flag that overrides the premium result.
     */
    private static String bedrockLabel() {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u2235\u2222\u2205\u221f\u220e\u226d\u227e\u2267\u225b", 13, 1, 7), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 23. Label whose string is passed into the record unchanged as the stored hash.
     */
    private static String hashLabel() {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(), "\u22c3\u22d8\u22d4\u22de\u22ec\u22ee\u22fd\u2291", 10, 5, 26), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 24. The same origin value is stamped on every record.
     */
    private static String recordOrigin() {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u2299\u2292\u2289\u2294\u2296\u2281\u22ce\u2293\u228c\u229f\u2292\u2299\u2293", 2, 5, 12),
                        null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 25. The table name is appended to this text to form the count query.
     */
    private static String idQueryPrefix() {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_",
                        stringType(),
                        "\u228d\u2291\u2286\u2285\u22b5\u22b8\u22c2\u22db\u22c0\u22d0\u22f5\u22e5\u228f\u2277\u227a\u2269\u223a\u2224\u2227\u222f\u2234",
                        10, 3, 9), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(25, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    // Sites d'appel liés à la demande, une cellule par constante.
    private static final class CallSiteCache {
        /**
         * 26 slots, indexed 0 to 25: the bootstrap handle in slot 1 and one accessor in each other
         * slot. A new accessor needs an unused index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(26);
        /**
         * Each cell holds either a value or an error, and get() checks the error first.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets the first stored cell win. A thread that loses the race drops its own
         * result and returns the winner's, so all callers see one outcome per slot.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * Throws the cached error on every call, so a constant that failed once keeps failing for
         * the life of the class.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * bootstrapArgs[0] is the lookup, [1] the name and [2] the expected MethodType; the rest
         * go to the bootstrap as they are.
         */
        static Object site(MethodHandle factory, Object... bootstrapArgs) {
            try {
                Object callSite = factory.invokeWithArguments(bootstrapArgs);
                // Rejects a bootstrap result that is not a CallSite.
                if (!(callSite instanceof CallSite)) throw new ClassCastException();
                // Rejects a call site whose target type differs from the one requested, which
                // would otherwise fail later at invokeExact.
                if (!((CallSite) callSite).getTarget().type().equals(bootstrapArgs[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error error) {
                // Errors, including LinkageErrors, pass through unchanged. Other throwables are
                // wrapped in BootstrapMethodError, itself a LinkageError, so the accessors' catch
                // blocks cache them too.
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a factory with at least two parameters whose first is a Lookup. The result then
         * goes through MethodHandles.identity of the class in bootstrapArgs[2], which casts it to
         * that type and fails on a mismatch.
         */
        static Object constant(MethodHandle factory, Object... bootstrapArgs) {
            try {
                if (factory.type().parameterCount() < 2
                        || factory.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) bootstrapArgs[2])
                        .invoke(factory.invokeWithArguments(bootstrapArgs));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            // The default mapping is IncompatibleClassChangeError. The checks below replace it for
            // access, method and field lookups; for example, NoSuchMethodException becomes
            // NoSuchMethodError.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) result = new NoSuchFieldError(e.getMessage());
            // The cause is the original cause when there is one, otherwise the exception itself.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * T is inferred as RuntimeException at call sites, so no checked exception is declared.
         * The cast is erased, so the original throwable is thrown as it is. The return type lets
         * callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    private static int startNanos;

    private static int decodeKey;

    static {
        // + binds tighter than ^, so 22252 + 2174 = 24426 is XORed with 0x5cdfacab and with the
        // hash of the fully qualified class name. Renaming or moving the class changes the key and
        // with it every decoded constant.
        decodeKey = 22252 + 2174 ^ 0x5cdfacab ^ DatabaseAuthenticator.class.getName().hashCode();
        // Keeps only the low 32 bits of System.nanoTime().
        startNanos = (int) System.nanoTime();
    }
}
