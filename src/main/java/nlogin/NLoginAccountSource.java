/*
 * Reads user accounts from one relational table through JDBC and turns each row into an
 * AccountRecord, implementing AccountRepository for AuthMode.NLOGIN. checkTable probes the table's
 * columns through DatabaseMetaData, counts rows and builds a summary with per-type tallies and
 * warnings. listEntries pages through rows with a limit and an offset, classifies each row as
 * bedrock, premium or offline, resolves its UUID and picks a hash algorithm from the stored hash
 * prefix. Every column name, SQL fragment and message piece comes from a private textN method,
 * which decodes its constant once through a bootstrap method and caches the resulting call site in
 * a shared LinkageCache slot. The only per-instance state is the table name, which is spliced into
 * each query and each metadata lookup.
 */
package nlogin;

import algorithm.HashAlgorithm;

import app.account.AccountRecord;

import auth.AuthMode;

import app.model.AccountCheck;

import app.repo.AccountRepository;

import support.PasswordHashes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import account.AccountType;

/**
 * Holds no connection of its own: each call borrows the caller's Connection and closes only the
 * statements and result sets it opens itself, so the caller keeps ownership of the connection and
 * must close it.
 */
public final class NLoginAccountSource implements AccountRepository {

    /**
     * Table read by every query. It is passed as the table-name pattern in metadata lookups and
     * concatenated directly into SQL text, because JDBC placeholders bind only values and cannot
     * stand in for identifiers.
     */
    private final String tableName;

    /**
     * Takes the table name from text0. The first instance built this way therefore triggers
     * decoding of that constant and, through it, resolution of the shared bootstrap handle in cell
     * 1.
     */
    public NLoginAccountSource() { this(text0()); }

    /**
     * The name is not checked here. A null or misspelled value only surfaces later, when
     * checkTable or listEntries builds SQL or asks the metadata for columns.
     */
    public NLoginAccountSource(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Tags the repository with its mode; checkTable passes the same constant directly rather than
     * calling this method.
     */
    @Override public AuthMode getPlugin() { return AuthMode.NLOGIN; }

    /**
     * Validates the table in three stages. A required column must exist or the check fails at
     * once; then the total row count is taken; then optional columns decide which tally queries
     * run. The tally stage is best-effort: any SQLException inside it is swallowed, and tallies
     * not yet reached stay at zero. Failures from countRows or from the final column probes still
     * propagate to the caller.
     */
    @Override
    public AccountCheck checkTable(Connection connection) throws SQLException {
        // Messages are copied with List.copyOf at the end, so the returned check holds an
        // unmodifiable snapshot rather than this working list.
        List<String> messages = new ArrayList<>();
        DatabaseMetaData meta = connection.getMetaData();
        // Without the column named by text1 the table is reported as unusable: valid flag false,
        // zero rows, and a single message naming the table. No counting query runs in that case.
        if (!hasColumn(meta, text1())) {
            return new AccountCheck(AuthMode.NLOGIN, false, 0L, List.of(text2() + tableName));
        }
        // Counted before the tally statement opens and outside the swallowing try, so a failing
        // count aborts the whole check with an SQLException instead of producing a partial report.
        long rows = countRows(connection);
        // Tallies start at zero and stay zero for any query that is skipped because its column is
        // missing, or that never runs because an earlier query in the block failed. If the failure
        // comes before offline is computed, offline is reported as zero even when rows is not.
        long online = 0;
        long premium = 0;
        long offline = 0;
        long bedrock = 0;
        try (Statement st = connection.createStatement()) {
            // These probes sit inside the try, so a metadata failure here is swallowed as well and
            // every tally stays at zero.
            boolean hasUuid = hasColumn(meta, text3());
            boolean hasPremium = hasColumn(meta, text4());
            boolean hasBedrock = hasColumn(meta, text5());
            // Picks the column expression that both the online tally and the premium probe test.
            // When the text3 column is absent it falls back to text7, so the queries still have an
            // expression to refer to.
            String uuidCol = hasUuid ? text6() : text7();
            // Aggregate query assembled from fixed pieces around the table name and the chosen
            // column. Only the first column of the first row is read, and an empty result leaves
            // online at zero.
            try (ResultSet rs = st.executeQuery(text9() + tableName + text8() + uuidCol)) {
                if (rs.next()) online = rs.getLong(1);
            }
            // The premium tally runs only when the text4 column exists. Otherwise premium stays
            // zero, and every row not counted as online falls into offline.
            if (hasPremium) {
                // Builds the premium condition around the same uuid expression used for the online
                // tally, so both tallies are measured against one column.
                String pProbe = text11() + uuidCol + text10();
                try (ResultSet rs = st.executeQuery(text13() + tableName + text12() + pProbe)) {
                    if (rs.next()) premium = rs.getLong(1);
                }
            }
            // Offline is derived rather than queried, and it is clamped at zero because the online
            // and premium tallies may overlap or together exceed the total. Example: 10 rows, 7
            // online and 5 premium give 10 - 7 - 5 = -2, which is reported as 0. With 10, 4 and 3
            // the result is 3.
            offline = Math.max(0L, rows - online - premium);
            // The bedrock tally runs only when the text5 column exists and is not subtracted from
            // offline, so the four figures need not add up to the row count.
            if (hasBedrock) {
                try (ResultSet rs = st.executeQuery(text15() + tableName + text14())) {
                    if (rs.next()) bedrock = rs.getLong(1);
                }
            }
        } catch (SQLException ignored) {
        }
        // The summary interleaves the four tallies with fixed text pieces in the order offline,
        // premium, online, bedrock. Reordering the arguments here would put the figures under the
        // wrong labels.
        messages.add(text20()
                + offline + text19() + premium + text18() + online + text17() + bedrock + text16());
        // A missing optional column does not fail the check; it only adds a warning, and the check
        // stays valid. These probes run outside the swallowing try, so a metadata error here
        // propagates to the caller.
        if (!hasColumn(meta, text21())) messages.add(text22());
        if (!hasColumn(meta, text23())) messages.add(text24());
        // A valid result carries the total from countRows, not the sum of the tallies.
        return new AccountCheck(AuthMode.NLOGIN, true, rows, List.copyOf(messages));
    }

    /**
     * Returns one page of account records: at most limit rows, starting after offset rows, in
     * whatever order the built query defines. The query is assembled from column probes, so tables
     * lacking some columns still yield records. Rows with no usable name are dropped after the
     * database has counted them. A page can therefore hold fewer than limit entries even when more
     * rows follow, and the caller should advance offset by limit rather than by the returned size.
     */
    @Override
    public List<AccountRecord> listEntries(Connection connection, long offset, int limit) throws SQLException {
        // All eight probes are made before any SQL is built. Each costs up to two metadata round
        // trips through hasColumn.
        DatabaseMetaData meta = connection.getMetaData();
        boolean cId = hasColumn(meta, text25());
        boolean cName = hasColumn(meta, text26());
        boolean cUuid = hasColumn(meta, text27());
        boolean cPremium = hasColumn(meta, text28());
        boolean cHash = hasColumn(meta, text29());
        boolean cReg = hasColumn(meta, text30());
        boolean cLast = hasColumn(meta, text31());
        boolean cNick = hasColumn(meta, text32());
        // For each field, one of two select expressions is chosen depending on whether its column
        // exists. A missing column still gets an expression, so the pieces below always have a
        // value to concatenate.
        String idCol = cId ? text33() : text34();
        String nameCol = cName ? text35() : text36();
        String uuidCol = cUuid ? text37() : text38();
        String premCol = cPremium ? text39() : text40();
        String hashCol = cHash ? text41() : text42();
        String regCol = cReg ? text43() : text44();
        String lastCol = cLast ? text45() : text46();
        // The last-login and nickname pieces are optional additions to the filter clause. Each
        // contributes nothing when its column is missing, and if both are missing the filter is
        // text49 alone.
        String lastSel = cLast ? text47() : "";
        String nickSel = cNick ? text48() : "";
        String filter = text49() + lastSel + nickSel;
        // Concatenation order fixes the select list, then the table, the filter and the trailing
        // clause. Together they must hold the two placeholders bound below, limit first and offset
        // second, or the binding fails with an SQLException.
        String sql = text59() + idCol + text58() + nameCol + text57() + uuidCol + text56() + premCol
                + text55() + hashCol + text54() + regCol + text53() + lastCol + text52()
                + tableName + text51() + filter + text50();
        List<AccountRecord> records = new ArrayList<>();
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            // Placeholder indexes are positional: index 1 receives the page size and index 2 the
            // number of rows to skip. Example: limit 100 with offset 200 returns rows 201 to 300
            // of the query's ordering.
            st.setInt(1, limit);
            st.setLong(2, offset);
            try (ResultSet rs = st.executeQuery()) {
                // Columns are read by label rather than by position, so the labels text60 through
                // text65 must appear in the result set; JDBC raises an SQLException for an unknown
                // label.
                while (rs.next()) {
                    String username = rs.getString(text60());
                    // Rows without a name are skipped because the name identifies the record and
                    // seeds the fallback offline UUID. Skipped rows have already consumed part of
                    // the SQL offset and limit.
                    if (username == null || username.isBlank()) continue;
                    String uuidText = rs.getString(text61());
                    String premUuidText = rs.getString(text62());
                    String bedRefText = rs.getString(text63());
                    String hashValue = rs.getString(text64());
                    String nick = rs.getString(text65());

                    // A row counts as bedrock when it has a non-blank bedrock reference or its
                    // name starts with either of the two prefixes. This test runs first, so
                    // bedrock always wins over premium.
                    boolean bedrock = (bedRefText != null && !bedRefText.isBlank())
                            || username.startsWith(text66())
                            || username.startsWith(text67());
                    // Premium needs a non-blank premium uuid text and no bedrock match. Every
                    // other row stays offline.
                    boolean premium = !bedrock && premUuidText != null && !premUuidText.isBlank();

                    // Offline is the default type; only the bedrock and premium branches below
                    // overwrite it.
                    AccountType type = AccountType.OFFLINE;
                    UUID uuid;
                    Optional<UUID> premiumUuid = Optional.empty();

                    // Bedrock UUID resolution tries the bedrock reference first, then the stored
                    // uuid, and finally derives one from the name with PasswordHashes.offlineUuid.
                    // Each parse that returns null falls through to the next source.
                    if (bedrock) {
                        type = AccountType.BEDROCK;
                        uuid = parseUuid(bedRefText);
                        if (uuid == null) uuid = parseUuid(uuidText);
                        if (uuid == null) uuid = PasswordHashes.offlineUuid(username);
                    } else if (premium) {
                        type = AccountType.PREMIUM;
                        UUID pu = parseUuid(premUuidText);
                        premiumUuid = Optional.ofNullable(pu);
                        uuid = parseUuid(uuidText);
                        // The record uuid is kept distinct from the premium id. When the stored
                        // uuid is unparseable, or equals the parsed premium id, the name-derived
                        // offline uuid is used instead. Example: both columns hold the same
                        // 32-character text, so uuid equals pu and is replaced, while premiumUuid
                        // keeps the parsed value.
                        if (uuid == null || (pu != null && uuid.equals(pu))) {
                            uuid = PasswordHashes.offlineUuid(username);
                        }
                    } else {
                        // Offline rows use the stored uuid when it parses and the name-derived
                        // value otherwise.
                        uuid = parseUuid(uuidText);
                        if (uuid == null) uuid = PasswordHashes.offlineUuid(username);
                    }

                    // The stored hash prefix selects the algorithm and its parameter
                    HashAlgorithm algorithm = HashAlgorithm.BCRYPT;
                    // Default parameter paired with BCRYPT. It stays in force for a blank hash and
                    // for any non-blank hash whose prefix matches none of the branches below.
                    String param = text68();
                    // Null or blank hashes become the empty string, so the record never carries
                    // null. The default algorithm and parameter are left in place for them.
                    if (hashValue == null || hashValue.isBlank()) {
                        hashValue = "";
                    } else if (hashValue.startsWith(text69()) || hashValue.startsWith(text70())) {
                        // ARGON2ID and PBKDF2 carry an empty parameter, whereas the legacy and
                        // bcrypt branches set their own parameter strings.
                        algorithm = HashAlgorithm.ARGON2ID;
                        param = "";
                    } else if (hashValue.startsWith(text71()) || hashValue.startsWith(text72())) {
                        algorithm = HashAlgorithm.NLOGIN_LEGACY;
                        param = text78();
                    } else if (hashValue.startsWith(text73()) || hashValue.startsWith(text74())
                            || hashValue.startsWith(text75())) {
                        // Recognised bcrypt prefixes set the same algorithm again but replace the
                        // default parameter with text77. That parameter is what separates them
                        // from unrecognised hashes, which keep text68.
                        algorithm = HashAlgorithm.BCRYPT;
                        param = text77();
                    } else if (hashValue.startsWith(text76())) {
                        algorithm = HashAlgorithm.PBKDF2;
                        param = "";
                    }

                    // Both timestamps are read by label through PasswordHashes.readInstant, so
                    // their conversion rules live in that helper, not here.
                    Instant regDate = PasswordHashes.readInstant(rs, text79());
                    Instant lastLogin = PasswordHashes.readInstant(rs, text80());
                    // A present nickname is trimmed; null or whitespace-only values become
                    // Optional.empty.
                    Optional<String> nickname = nick == null || nick.isBlank()
                            ? Optional.empty()
                            : Optional.of(nick.trim());

                    // Arguments follow AccountRecord's constructor order: name, uuid, type, hash,
                    // algorithm, parameter, registration time, last login, premium id, nickname.
                    records.add(new AccountRecord(username, uuid, type, hashValue, algorithm, param,
                            regDate, lastLogin, premiumUuid, nickname));
                }
            }
        }
        // A fresh mutable list is built on each call; an empty page yields an empty list, not
        // null.
        return records;
    }

    /**
     * Looks the column up twice: once with the table name as given, and once lowercased, because
     * databases differ in how they store the case of identifiers. Null catalog and schema
     * arguments mean the search is not narrowed by them, so a same-named table elsewhere can also
     * satisfy the check. Table and column are metadata patterns, in which underscore and percent
     * act as wildcards.
     */
    private boolean hasColumn(DatabaseMetaData meta, String column) throws SQLException {
        try (ResultSet rs = meta.getColumns(null, null, tableName, column)) {
            if (rs.next()) return true;
        }
        try (ResultSet rs = meta.getColumns(null, null, tableName.toLowerCase(Locale.ROOT), column)) {
            return rs.next();
        }
    }

    /**
     * Returns the first column of the first row from the text81 query, or 0 when no row comes
     * back. Exceptions propagate to the caller.
     */
    private long countRows(Connection connection) throws SQLException {
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery(text81() + tableName)) {
            return rs.next() ? rs.getLong(1) : 0L;
        }
    }

    /**
     * Accepts only the compact 32-character form. Null and any other length, including a
     * 36-character form that already has separators, return null without parsing.
     */
    private static UUID parseUuid(String value) {
        if (value == null || value.length() != 32) return null;
        try {
            // Reassembles the text into groups of 8, 4, 4, 4 and 12 characters joined by the four
            // separator strings, then lets UUID.fromString validate the result. Any exception,
            // such as one caused by characters that are not hex digits, becomes null.
            return UUID.fromString(
                    value.substring(0, 8) + text85()
                            + value.substring(8, 12) + text84()
                            + value.substring(12, 16) + text83()
                            + value.substring(16, 20) + text82()
                            + value.substring(20, 32));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Process-wide memo for decoded constants and handles. Each slot holds either a resolved value
     * or the LinkageError met while resolving it, so a failure is replayed on every later use
     * instead of being retried.
     */
    private static final class LinkageCache {
        /**
         * 87 slots: slot 0 for text0, slot 1 for the bootstrap handle, and slots 2 to 86 for text1
         * through text85. For N of one or more, textN uses slot N + 1.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<LinkageCache> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(87);
        final Object value;
        final LinkageError error;

        LinkageCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet against null makes the first stored entry permanent. A thread that loses
         * the race gets back the winner's entry, so all callers see one value per slot even when
         * two threads resolve it at the same time.
         */
        static LinkageCache keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new LinkageCache(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached LinkageError on each call, so a slot that failed once keeps failing
         * the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap handle with args and checks the outcome. The result must be a CallSite
         * whose target type equals args[2], the requested MethodType. A mismatch raises
         * ClassCastException or WrongMethodTypeException, which the catch wraps in
         * BootstrapMethodError, while an Error thrown by the bootstrap itself passes through
         * unchanged.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup failure into the matching LinkageError. A LinkageError
         * cause is returned as it is. Otherwise IllegalAccessException maps to IllegalAccessError,
         * NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to NoSuchFieldError,
         * and any other kind to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new java.lang.IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof java.lang.IllegalAccessException) {
                error = new java.lang.IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(thrown.getMessage());
            }
            // The new error's cause is the original cause when there is one, and the reflective
            // exception itself otherwise, so the underlying reason stays in the stack trace.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable without wrapping. The cast to T is erased at run time, so a
         * checked exception gets past the compiler, and the declared RuntimeException return type
         * lets callers write throw in front of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    /**
     * Key mixed into every decoded character. It is set once in the static initializer, which runs
     * before any constructor or method of the class can call a textN method.
     */
    private static int hashKey;
    private static int startNanos;

    static {
        startNanos = (int) System.nanoTime();
        // Addition binds tighter than XOR, so the two literals are summed first and the sum is
        // then XORed with the hex constant and the class-name hash. Renaming or moving the class
        // changes getName, and with it the key and every decoded string.
        hashKey = 8658 + 30904 ^ 0x37732407 ^ NLoginAccountSource.class.getName().hashCode();
    }

    // Decodes an embedded string constant into a constant call site
    private static java.lang.invoke.CallSite bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, java.lang.invoke.MethodType type, String encoded, int first, int second, int index) {
        // Each character is XORed with the class key, the position times first, the position
        // shifted right by second, and base. The same encoded text therefore decodes differently
        // for each triple of first, second and index. The lookup, name and type arguments are not
        // used.
        char[] chars = encoded.toCharArray();
        // base is the length times index. For example, a 5-character input with index 29 gives
        // 145, and that value is XORed into every character.
        int base = chars.length * index;
        for (int position = 0; position < chars.length; position++) {
            chars[position] ^= hashKey ^ (position * first) ^ (position >> second) ^ base;
        }
        String value = new String(chars);
        // Wraps the value in a ConstantCallSite of type () String. LinkageCache.site checks that
        // type against noArgsType, and it is the exact type the invokeExact call in each textN
        // needs.
        return new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.constant(String.class, value));
    }


    /**
     * Resolves slot 0 on first use by passing the lookup, an empty name, noArgsType, the encoded
     * text and the numbers 10, 2 and 29 to bootstrap through LinkageCache.site. The string itself
     * comes from invoking the cached call site's target.
     */
    private static String text0() {
        LinkageCache cache = LinkageCache.cells.get(0);
        // Null means nothing has been stored yet. Two threads may both resolve the slot, but keep
        // retains only the first result.
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 10, 2, 29);
                cache = LinkageCache.keep(0, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(0, null, failure);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to match the target exactly. The String
            // cast and the empty argument list give () String, which matches the constant handle
            // that bootstrap built.
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Throwables from the call go through pass unchanged, so a cached LinkageError reaches
            // the caller exactly as it was thrown.
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Finds the static bootstrap method through MethodHandles.lookup and caches the handle in slot
     * 1, which every textN shares. Reflective failures are converted by LinkageCache.failure, so a
     * failed slot always holds a LinkageError.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        LinkageCache cache = LinkageCache.cells.get(1);
        if (cache == null) {
            try {
                Object pending = java.lang.invoke.MethodHandles.lookup().findStatic(NLoginAccountSource.class, "bootstrap", bootstrapType());
                cache = LinkageCache.keep(1, pending, null);
            } catch (ReflectiveOperationException failure) {
                cache = LinkageCache.keep(1, null, LinkageCache.failure(failure));
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(1, null, failure);
            }
        }
        return (java.lang.invoke.MethodHandle) cache.get();
    }

    /**
     * The parameter list must match bootstrap's signature exactly, returning CallSite, or
     * findStatic fails with NoSuchMethodException, which is then cached in slot 1 as
     * NoSuchMethodError.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] params = new Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class, int.class, int.class, int.class };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, params);
    }

    /**
     * Type of each decoded constant's call site: no parameters, returning String. site compares it
     * with the target type of the call site that bootstrap returns.
     */
    private static java.lang.invoke.MethodType noArgsType() {
        Class<?>[] params = new Class<?>[] { };
        return java.lang.invoke.MethodType.methodType(String.class, params);
    }

    /**
     * Slot 2, resolved the same way as text0. Its value names the column whose presence checkTable
     * requires before it counts anything.
     */
    private static String text1() {
        LinkageCache cache = LinkageCache.cells.get(2);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 2, 30);
                cache = LinkageCache.keep(2, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(2, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 3; prefix of the failure message, to which checkTable appends the table name.
     */
    private static String text2() {
        LinkageCache cache = LinkageCache.cells.get(3);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 6, 10);
                cache = LinkageCache.keep(3, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(3, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 4; checkTable probes this column to choose between text6 and text7 as the uuid
     * expression.
     */
    private static String text3() {
        LinkageCache cache = LinkageCache.cells.get(4);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 1, 25);
                cache = LinkageCache.keep(4, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(4, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 5; the column whose presence enables the premium tally in checkTable.
     */
    private static String text4() {
        LinkageCache cache = LinkageCache.cells.get(5);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 5, 16);
                cache = LinkageCache.keep(5, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(5, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 6; the column whose presence enables the bedrock tally in checkTable.
     */
    private static String text5() {
        LinkageCache cache = LinkageCache.cells.get(6);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 4, 18);
                cache = LinkageCache.keep(6, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(6, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 7; the uuid expression used when the text3 column exists.
     */
    private static String text6() {
        LinkageCache cache = LinkageCache.cells.get(7);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 2, 1);
                cache = LinkageCache.keep(7, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(7, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 8; the fallback uuid expression used when the text3 column is absent.
     */
    private static String text7() {
        LinkageCache cache = LinkageCache.cells.get(8);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 3, 30);
                cache = LinkageCache.keep(8, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(8, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 9; the piece placed between the table name and the uuid expression in the online tally
     * query.
     */
    private static String text8() {
        LinkageCache cache = LinkageCache.cells.get(9);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 2, 23);
                cache = LinkageCache.keep(9, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(9, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 10; the opening piece of the online tally query, placed before the table name.
     */
    private static String text9() {
        LinkageCache cache = LinkageCache.cells.get(10);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 3, 3);
                cache = LinkageCache.keep(10, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(10, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 11; the closing part of the premium condition, appended after the uuid expression.
     */
    private static String text10() {
        LinkageCache cache = LinkageCache.cells.get(11);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 2, 3);
                cache = LinkageCache.keep(11, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(11, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 12; the opening part of the premium condition, placed before the uuid expression.
     */
    private static String text11() {
        LinkageCache cache = LinkageCache.cells.get(12);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 3, 1, 24);
                cache = LinkageCache.keep(12, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(12, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text12() {
        LinkageCache cache = LinkageCache.cells.get(13);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 1, 2);
                cache = LinkageCache.keep(13, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(13, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 14; the opening piece of the premium tally query; text12 follows the table name and
     * leads into the condition.
     */
    private static String text13() {
        LinkageCache cache = LinkageCache.cells.get(14);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 2, 11);
                cache = LinkageCache.keep(14, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(14, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text14() {
        LinkageCache cache = LinkageCache.cells.get(15);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 4, 5);
                cache = LinkageCache.keep(15, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(15, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 16; the opening piece of the bedrock tally query; text14 completes it after the table
     * name.
     */
    private static String text15() {
        LinkageCache cache = LinkageCache.cells.get(16);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 1, 4);
                cache = LinkageCache.keep(16, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(16, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 17; the closing piece of the summary message, appended after the bedrock figure.
     */
    private static String text16() {
        LinkageCache cache = LinkageCache.cells.get(17);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 2, 20);
                cache = LinkageCache.keep(17, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(17, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text17() {
        LinkageCache cache = LinkageCache.cells.get(18);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 3, 25);
                cache = LinkageCache.keep(18, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(18, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text18() {
        LinkageCache cache = LinkageCache.cells.get(19);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 4, 2);
                cache = LinkageCache.keep(19, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(19, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text19() {
        LinkageCache cache = LinkageCache.cells.get(20);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 2, 3, 1);
                cache = LinkageCache.keep(20, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(20, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 21; the opening piece of the summary message. The offline figure follows it, and
     * text19, text18 and text17 separate the later figures.
     */
    private static String text20() {
        LinkageCache cache = LinkageCache.cells.get(21);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 12, 5, 6);
                cache = LinkageCache.keep(21, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(21, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 22; an optional column whose absence adds the text22 warning without failing the check.
     */
    private static String text21() {
        LinkageCache cache = LinkageCache.cells.get(22);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 1, 26);
                cache = LinkageCache.keep(22, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(22, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text22() {
        LinkageCache cache = LinkageCache.cells.get(23);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 5, 23);
                cache = LinkageCache.keep(23, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(23, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 24; a second optional column whose absence adds the text24 warning.
     */
    private static String text23() {
        LinkageCache cache = LinkageCache.cells.get(24);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 6, 3);
                cache = LinkageCache.keep(24, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(24, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text24() {
        LinkageCache cache = LinkageCache.cells.get(25);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 5, 1);
                cache = LinkageCache.keep(25, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(25, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 26; the first of eight columns probed by listEntries. text26 through text32 follow in
     * the order of the cId to cNick flags.
     */
    private static String text25() {
        LinkageCache cache = LinkageCache.cells.get(26);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 5, 20);
                cache = LinkageCache.keep(26, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(26, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text26() {
        LinkageCache cache = LinkageCache.cells.get(27);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 4, 12);
                cache = LinkageCache.keep(27, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(27, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text27() {
        LinkageCache cache = LinkageCache.cells.get(28);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 10, 5, 10);
                cache = LinkageCache.keep(28, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(28, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text28() {
        LinkageCache cache = LinkageCache.cells.get(29);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 2, 30);
                cache = LinkageCache.keep(29, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(29, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text29() {
        LinkageCache cache = LinkageCache.cells.get(30);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 2, 11);
                cache = LinkageCache.keep(30, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(30, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text30() {
        LinkageCache cache = LinkageCache.cells.get(31);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 12, 1, 18);
                cache = LinkageCache.keep(31, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(31, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text31() {
        LinkageCache cache = LinkageCache.cells.get(32);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 3, 28);
                cache = LinkageCache.keep(32, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(32, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text32() {
        LinkageCache cache = LinkageCache.cells.get(33);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 2, 24);
                cache = LinkageCache.keep(33, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(33, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 34; the id expression used when the text25 column exists; text34 is its fallback.
     */
    private static String text33() {
        LinkageCache cache = LinkageCache.cells.get(34);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 3, 20);
                cache = LinkageCache.keep(34, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(34, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text34() {
        LinkageCache cache = LinkageCache.cells.get(35);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 6, 17);
                cache = LinkageCache.keep(35, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(35, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 36; the name expression used when the text26 column exists; text36 is its fallback.
     */
    private static String text35() {
        LinkageCache cache = LinkageCache.cells.get(36);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 1, 8);
                cache = LinkageCache.keep(36, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(36, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text36() {
        LinkageCache cache = LinkageCache.cells.get(37);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 3, 15);
                cache = LinkageCache.keep(37, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(37, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 38; the uuid expression for listEntries when the text27 column exists; text38 is its
     * fallback.
     */
    private static String text37() {
        LinkageCache cache = LinkageCache.cells.get(38);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 4, 14);
                cache = LinkageCache.keep(38, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(38, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text38() {
        LinkageCache cache = LinkageCache.cells.get(39);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 5, 15);
                cache = LinkageCache.keep(39, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(39, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 40; the premium expression used when the text28 column exists; text40 is its fallback.
     */
    private static String text39() {
        LinkageCache cache = LinkageCache.cells.get(40);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 5, 1);
                cache = LinkageCache.keep(40, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(40, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text40() {
        LinkageCache cache = LinkageCache.cells.get(41);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 2, 3, 20);
                cache = LinkageCache.keep(41, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(41, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 42; the hash expression used when the text29 column exists; text42 is its fallback.
     */
    private static String text41() {
        LinkageCache cache = LinkageCache.cells.get(42);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 1, 25);
                cache = LinkageCache.keep(42, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(42, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text42() {
        LinkageCache cache = LinkageCache.cells.get(43);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 5, 26);
                cache = LinkageCache.keep(43, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(43, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 44; the registration expression used when the text30 column exists; text44 is its
     * fallback.
     */
    private static String text43() {
        LinkageCache cache = LinkageCache.cells.get(44);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 3, 30);
                cache = LinkageCache.keep(44, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(44, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text44() {
        LinkageCache cache = LinkageCache.cells.get(45);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 6, 15);
                cache = LinkageCache.keep(45, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(45, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 46; the last-login select expression used when the text31 column exists; text46 is its
     * fallback.
     */
    private static String text45() {
        LinkageCache cache = LinkageCache.cells.get(46);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 1, 6);
                cache = LinkageCache.keep(46, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(46, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text46() {
        LinkageCache cache = LinkageCache.cells.get(47);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 10, 4, 5);
                cache = LinkageCache.keep(47, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(47, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 48; the extra filter piece added only when the last-login column exists.
     */
    private static String text47() {
        LinkageCache cache = LinkageCache.cells.get(48);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 4, 13);
                cache = LinkageCache.keep(48, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(48, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 49; the extra filter piece added only when the nickname column exists.
     */
    private static String text48() {
        LinkageCache cache = LinkageCache.cells.get(49);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 5, 9);
                cache = LinkageCache.keep(49, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(49, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 50; the base of the filter clause, present whether or not the optional pieces are
     * added.
     */
    private static String text49() {
        LinkageCache cache = LinkageCache.cells.get(50);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 6, 14);
                cache = LinkageCache.keep(50, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(50, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 51; the last piece of the listing query, following the filter; the two bound
     * placeholders must come from the built text.
     */
    private static String text50() {
        LinkageCache cache = LinkageCache.cells.get(51);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 3, 3, 2);
                cache = LinkageCache.keep(51, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(51, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 52; the piece between the table name and the filter in the listing query.
     */
    private static String text51() {
        LinkageCache cache = LinkageCache.cells.get(52);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 2, 3, 25);
                cache = LinkageCache.keep(52, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(52, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text52() {
        LinkageCache cache = LinkageCache.cells.get(53);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 2, 30);
                cache = LinkageCache.keep(53, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(53, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text53() {
        LinkageCache cache = LinkageCache.cells.get(54);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 12, 5, 21);
                cache = LinkageCache.keep(54, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(54, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text54() {
        LinkageCache cache = LinkageCache.cells.get(55);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 3, 14);
                cache = LinkageCache.keep(55, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(55, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text55() {
        LinkageCache cache = LinkageCache.cells.get(56);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 1, 18);
                cache = LinkageCache.keep(56, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(56, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text56() {
        LinkageCache cache = LinkageCache.cells.get(57);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 3, 21);
                cache = LinkageCache.keep(57, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(57, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text57() {
        LinkageCache cache = LinkageCache.cells.get(58);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 3, 2, 17);
                cache = LinkageCache.keep(58, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(58, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text58() {
        LinkageCache cache = LinkageCache.cells.get(59);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 2, 3);
                cache = LinkageCache.keep(59, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(59, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 60; the opening piece of the listing query, placed before the id expression.
     */
    private static String text59() {
        LinkageCache cache = LinkageCache.cells.get(60);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 1, 12);
                cache = LinkageCache.keep(60, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(60, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 61; the label of the name value read from each row; a row with no value under it is
     * skipped.
     */
    private static String text60() {
        LinkageCache cache = LinkageCache.cells.get(61);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 10, 4, 30);
                cache = LinkageCache.keep(61, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(61, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 62; the label of the stored uuid text, which feeds parseUuid for every account type.
     */
    private static String text61() {
        LinkageCache cache = LinkageCache.cells.get(62);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 1, 10);
                cache = LinkageCache.keep(62, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(62, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 63; the label of the premium uuid text that decides the premium type.
     */
    private static String text62() {
        LinkageCache cache = LinkageCache.cells.get(63);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 4, 15);
                cache = LinkageCache.keep(63, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(63, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 64; the label of the bedrock reference, which marks a row as bedrock when it is
     * non-blank.
     */
    private static String text63() {
        LinkageCache cache = LinkageCache.cells.get(64);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 2, 10);
                cache = LinkageCache.keep(64, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(64, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 65; the label of the stored hash whose prefix chooses the algorithm.
     */
    private static String text64() {
        LinkageCache cache = LinkageCache.cells.get(65);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 6, 3);
                cache = LinkageCache.keep(65, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(65, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 66; the label of the nickname value, which is trimmed or turned into empty.
     */
    private static String text65() {
        LinkageCache cache = LinkageCache.cells.get(66);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 5, 8);
                cache = LinkageCache.keep(66, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(66, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 67; the first name prefix that marks a row as bedrock even without a bedrock reference.
     */
    private static String text66() {
        LinkageCache cache = LinkageCache.cells.get(67);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 4, 13);
                cache = LinkageCache.keep(67, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(67, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 68; the second name prefix that marks a row as bedrock.
     */
    private static String text67() {
        LinkageCache cache = LinkageCache.cells.get(68);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 2, 6, 20);
                cache = LinkageCache.keep(68, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(68, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 69; the default parameter paired with BCRYPT for blank and unrecognised hashes.
     */
    private static String text68() {
        LinkageCache cache = LinkageCache.cells.get(69);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 5, 16);
                cache = LinkageCache.keep(69, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(69, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 70; one of the two prefixes that select ARGON2ID; text70 is the other.
     */
    private static String text69() {
        LinkageCache cache = LinkageCache.cells.get(70);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 11, 1, 6);
                cache = LinkageCache.keep(70, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(70, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text70() {
        LinkageCache cache = LinkageCache.cells.get(71);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 6, 1, 22);
                cache = LinkageCache.keep(71, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(71, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 72; one of the two prefixes that select NLOGIN_LEGACY; text72 is the other.
     */
    private static String text71() {
        LinkageCache cache = LinkageCache.cells.get(72);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 12, 1, 14);
                cache = LinkageCache.keep(72, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(72, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text72() {
        LinkageCache cache = LinkageCache.cells.get(73);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 9, 5, 18);
                cache = LinkageCache.keep(73, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(73, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 74; the first of the three prefixes that select BCRYPT with the text77 parameter.
     */
    private static String text73() {
        LinkageCache cache = LinkageCache.cells.get(74);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 5, 5, 23);
                cache = LinkageCache.keep(74, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(74, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text74() {
        LinkageCache cache = LinkageCache.cells.get(75);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 13, 5, 13);
                cache = LinkageCache.keep(75, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(75, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    private static String text75() {
        LinkageCache cache = LinkageCache.cells.get(76);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 1, 2, 25);
                cache = LinkageCache.keep(76, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(76, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 77; the single prefix that selects PBKDF2, tested last.
     */
    private static String text76() {
        LinkageCache cache = LinkageCache.cells.get(77);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 6, 3);
                cache = LinkageCache.keep(77, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(77, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 78; the parameter given to hashes with a recognised bcrypt prefix.
     */
    private static String text77() {
        LinkageCache cache = LinkageCache.cells.get(78);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 1, 1);
                cache = LinkageCache.keep(78, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(78, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 79; the parameter given to hashes matched by the legacy branch.
     */
    private static String text78() {
        LinkageCache cache = LinkageCache.cells.get(79);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 14, 6, 2);
                cache = LinkageCache.keep(79, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(79, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 80; the label of the registration time passed to PasswordHashes.readInstant.
     */
    private static String text79() {
        LinkageCache cache = LinkageCache.cells.get(80);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 7, 4, 25);
                cache = LinkageCache.keep(80, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(80, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 81; the label of the last-login time passed to PasswordHashes.readInstant.
     */
    private static String text80() {
        LinkageCache cache = LinkageCache.cells.get(81);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 3, 1, 13);
                cache = LinkageCache.keep(81, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(81, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 82; the prefix of the row-count query, followed directly by the table name.
     */
    private static String text81() {
        LinkageCache cache = LinkageCache.cells.get(82);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 10, 6, 28);
                cache = LinkageCache.keep(82, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(82, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 83; the separator inserted before the final 12-character group in parseUuid.
     */
    private static String text82() {
        LinkageCache cache = LinkageCache.cells.get(83);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 12, 4, 17);
                cache = LinkageCache.keep(83, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(83, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 84; the separator inserted between the third and fourth groups in parseUuid.
     */
    private static String text83() {
        LinkageCache cache = LinkageCache.cells.get(84);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 4, 5, 6);
                cache = LinkageCache.keep(84, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(84, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 85; the separator inserted between the second and third groups in parseUuid.
     */
    private static String text84() {
        LinkageCache cache = LinkageCache.cells.get(85);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 8, 6, 28);
                cache = LinkageCache.keep(85, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(85, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 86, the last cell of the 87-slot array; the separator inserted after the first
     * 8-character group in parseUuid.
     */
    private static String text85() {
        LinkageCache cache = LinkageCache.cells.get(86);
        if (cache == null) {
            try {
                Object pending = LinkageCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", noArgsType(), "", 2, 5, 6);
                cache = LinkageCache.keep(86, pending, null);
            } catch (LinkageError failure) {
                cache = LinkageCache.keep(86, null, failure);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCache.<RuntimeException>pass(thrown);
        }
    }
}
