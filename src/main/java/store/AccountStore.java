package store;

import account.AccountRecord;
import account.AccountType;
import action.AuthAction;
import algorithm.HashAlgorithm;
import conflict.Conflict;
import credential.Credential;
import eventtype.AccountEventType;
import resolution.ResolutionAction;
import session.Session;
import storage.DatabaseConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * The account store over JDBC: accounts with their lookup hashes, credentials, login attempts,
 * lock-outs, sessions, two-factor secrets and recovery codes, name conflicts and the event log.
 * The schema ships as a resource and is created on first start. Every value goes in as a
 * statement parameter. One connection is shared; calls are serialised on it.
 */
public final class AccountStore implements AutoCloseable {

    /**
     * An absolute classpath path, so getResourceAsStream resolves it from the classpath root
     * rather than from this class's package.
     */
    private static final String SQLITE_SCHEMA = "/store/schema-sqlite.sql";
    /**
     * The column order here is a contract: bindAccount fills parameters 1 to 12 in this order and
     * readAccount reads result columns 1 to 12 by the same positions, so adding or moving a column
     * means changing both.
     */
    private static final String ACCOUNT_COLUMNS = "account_id, current_name, normalized_name, active_uuid, premium_uuid, "
            + "offline_uuid, account_type, registered_at, last_login_at, locked_until, server_id, version";
    /**
     * The same positional contract for sessions: saveSession binds its seven values in this order
     * and querySession reads columns 1 to 7 by position.
     */
    private static final String SESSION_COLUMNS = "session_id, account_id, token_hash, source_hash, account_type, created_at, expires_at";

    /**
     * The only connection the store uses, held until close; every access happens under this
     * instance's lock, which also keeps inTransaction's auto-commit switching away from another
     * thread's statements.
     */
    private final Connection connection;

    private AccountStore(Connection connection) {
        this.connection = connection;
    }

    /** Opens the store the settings name and creates its schema when missing. */
    public static AccountStore open(DatabaseConfig config) {
        // SQLException and IOException from opening are rethrown unchecked, so a store that fails
        // to start surfaces as one IllegalStateException carrying the cause.
        try {
            // An exhaustive switch expression over StorageType, so a new constant will not compile
            // until it gets a case here.
            return switch (config.type()) {
                case SQLITE -> openSqlite(config);
            };
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("Cannot open the account store", e);
        }
    }

    private static AccountStore openSqlite(DatabaseConfig config) throws SQLException, IOException {
        // Made absolute so a bare file name still has a parent: accounts.db alone has no parent,
        // but its absolute form has the working directory, which is then created if missing.
        Path file = config.sqliteFile().toAbsolutePath();
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        try (Statement statement = connection.createStatement()) {
            statement.execute("PRAGMA foreign_keys = ON");
            statement.execute("PRAGMA busy_timeout = " + config.sqliteBusyTimeout().toMillis());
            if (config.sqliteWal()) {
                // Write-ahead logging is switched on only when configured; otherwise the database
                // keeps whatever journal mode it already has.
                statement.execute("PRAGMA journal_mode = WAL");
            }
        }
        // The schema script runs on every open, not only the first, so its statements must leave
        // an existing database as it is.
        createSchema(connection, SQLITE_SCHEMA);
        return new AccountStore(connection);
    }

    private static void createSchema(Connection connection, String resource) throws SQLException, IOException {
        String script;
        try (InputStream in = AccountStore.class.getResourceAsStream(resource)) {
            // getResourceAsStream returns null rather than throwing when the resource is absent,
            // so the null is turned into an IOException here.
            if (in == null) {
                throw new IOException("Missing schema resource " + resource);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder cleaned = new StringBuilder();
        // Only whole lines whose first non-blank characters are -- are dropped; a comment after
        // SQL on the same line stays in the text.
        for (String line : script.split("\n")) {
            if (!line.trim().startsWith("--")) {
                cleaned.append(line).append('\n');
            }
        }
        try (Statement statement = connection.createStatement()) {
            // Statements are split on every semicolon, so the script must not hold one inside a
            // statement, such as in a string literal or a trigger body. A script ending in a
            // semicolon and a newline leaves a last piece holding only the newline, which the
            // blank check skips.
            for (String sql : cleaned.toString().split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }

    // ---- accounts ----

    public synchronized Optional<AccountRecord> findByNameHash(byte[] nameHash) {
        // The name and UUID lookups match stored hash bytes, not plain values, so the caller must
        // hash exactly as it did when the account was created or updated; only the first matching
        // row is read.
        return queryAccount("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE name_hash = ?", nameHash);
    }

    public synchronized Optional<AccountRecord> findByUuidHash(byte[] uuidHash) {
        return queryAccount("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE uuid_hash = ?", uuidHash);
    }

    public synchronized Optional<AccountRecord> findById(UUID accountId) {
        // account_id is stored as UUID text, so the id is passed in its string form.
        return queryAccount("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE account_id = ?", accountId.toString());
    }

    /** Creates the account and its credential together; a taken name or UUID hash is refused. */
    public synchronized void createAccount(AccountRecord account, Credential credential, byte[] nameHash, byte[] uuidHash) {
        // The account row and its credential are written in one transaction: if either insert
        // fails both are rolled back, so no account is left without a credential.
        inTransaction(() -> {
            try (PreparedStatement ps = connection.prepareStatement("INSERT INTO accounts (" + ACCOUNT_COLUMNS
                    + ", name_hash, uuid_hash) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                bindAccount(ps, account);
                // bindAccount fills parameters 1 to 12 from ACCOUNT_COLUMNS, so the two lookup
                // hashes take positions 13 and 14, matching name_hash and uuid_hash appended to
                // the column list.
                ps.setBytes(13, nameHash);
                ps.setBytes(14, uuidHash);
                ps.executeUpdate();
            }
            insertCredential(credential);
        });
    }

    /** Rewrites the account's fields and its UUID lookup hash. */
    public synchronized void updateAccount(AccountRecord account, byte[] uuidHash) {
        // Values follow placeholder order with account_id last for the WHERE clause; name_hash is
        // not in the SET list, only uuid_hash is rewritten.
        update("UPDATE accounts SET current_name = ?, normalized_name = ?, active_uuid = ?, premium_uuid = ?, offline_uuid = ?, "
                        + "account_type = ?, registered_at = ?, last_login_at = ?, locked_until = ?, server_id = ?, version = ?, "
                        + "uuid_hash = ? WHERE account_id = ?",
                account.currentName(), account.normalizedName(), account.activeUuid(), account.premiumUuid().orElse(null),
                account.offlineUuid().orElse(null), account.accountType(), account.registeredAt(),
                account.lastLoginAt().orElse(null), account.lockedUntil().orElse(null), account.serverId(),
                account.version(), uuidHash, account.accountId());
    }

    public synchronized void updateLastLogin(UUID accountId, Instant at) {
        update("UPDATE accounts SET last_login_at = ? WHERE account_id = ?", at, accountId);
    }

    /** Sets or (with an empty value) lifts the account's lock-out. */
    public synchronized void setLockedUntil(UUID accountId, Optional<Instant> lockedUntil) {
        update("UPDATE accounts SET locked_until = ? WHERE account_id = ?", lockedUntil.orElse(null), accountId);
    }

    public synchronized void setSuspended(UUID accountId, boolean suspended) {
        // The flag is written as 1 or 0, the integer form every boolean column in this store uses.
        update("UPDATE accounts SET suspended = ? WHERE account_id = ?", suspended ? 1 : 0, accountId);
    }

    public synchronized void updateAccountType(UUID accountId, AccountType accountType) {
        update("UPDATE accounts SET account_type = ? WHERE account_id = ?", accountType, accountId);
    }

    /** Sets the account's active UUID (the lookup hash of the UUID is written by {@link #updateAccount}). */
    public synchronized void updateUuid(UUID accountId, UUID uuid) {
        update("UPDATE accounts SET active_uuid = ? WHERE account_id = ?", uuid, accountId);
    }

    /** Deletes the account with its credential, attempts, sessions and two-factor data; the event log stays. */
    public synchronized void deleteAccount(UUID accountId) {
        update("DELETE FROM accounts WHERE account_id = ?", accountId);
    }

    /** Deletes the accounts not seen (last login, else registration) since {@code cutoff}; returns how many. */
    public synchronized int deleteOlderThan(Instant cutoff) {
        // COALESCE takes last_login_at when set, else registered_at. With epoch milliseconds and
        // cutoff 200, an account registered at 100 that never logged in is deleted, while one
        // registered at 100 that last logged in at 300 is kept. The result is the deleted row
        // count.
        return update("DELETE FROM accounts WHERE COALESCE(last_login_at, registered_at) < ?", cutoff);
    }

    /** The accounts whose name or UUID lookup hash is {@code hash}, or that logged in from the source hashed to it. */
    public synchronized List<AccountRecord> listByHash(byte[] hash) {
        List<AccountRecord> records = new ArrayList<>();
        // The one hash is compared against name_hash, uuid_hash and the source_hash of login
        // attempts, so it is bound three times; each account row appears once however many
        // conditions it meets, oldest registration first.
        try (PreparedStatement ps = connection.prepareStatement("SELECT " + ACCOUNT_COLUMNS + " FROM accounts "
                + "WHERE name_hash = ? OR uuid_hash = ? OR account_id IN "
                + "(SELECT account_id FROM login_attempts WHERE source_hash = ?) ORDER BY registered_at")) {
            ps.setBytes(1, hash);
            ps.setBytes(2, hash);
            ps.setBytes(3, hash);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    records.add(readAccount(rs));
                }
            }
        } catch (SQLException e) {
            throw failure(e);
        }
        return records;
    }

    /** The source hash of the account's latest successful login, which groups accounts used from one client. */
    public synchronized Optional<byte[]> findGroupHash(UUID accountId) {
        try (PreparedStatement ps = connection.prepareStatement("SELECT source_hash FROM login_attempts "
                + "WHERE account_id = ? AND success = 1 AND source_hash IS NOT NULL ORDER BY attempted_at DESC, attempt_id DESC LIMIT 1")) {
            ps.setString(1, accountId.toString());
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? Optional.of(rs.getBytes(1)) : Optional.empty();
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    // ---- credentials and attempts ----

    public synchronized Optional<Credential> findCredential(UUID accountId) {
        try (PreparedStatement ps = connection.prepareStatement("SELECT password_hash, hash_algorithm, hash_parameters, "
                + "updated_at, requires_password_change FROM credentials WHERE account_id = ?")) {
            ps.setString(1, accountId.toString());
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return Optional.empty();
                }
                // hash_algorithm is stored as the enum constant's name and rebuilt with valueOf;
                // updated_at is epoch milliseconds and requires_password_change is 0 or 1.
                return Optional.of(new Credential(accountId, rs.getString(1), HashAlgorithm.valueOf(rs.getString(2)),
                        rs.getString(3), Instant.ofEpochMilli(rs.getLong(4)), rs.getInt(5) != 0));
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    public synchronized void updateCredential(Credential credential) {
        // Replacing by delete then insert inside one transaction means a failed insert rolls the
        // delete back, leaving the old credential in place.
        inTransaction(() -> {
            update("DELETE FROM credentials WHERE account_id = ?", credential.accountId());
            insertCredential(credential);
        });
    }

    public synchronized void recordAttempt(UUID accountId, byte[] sourceHash, AuthAction action, boolean success, Instant at) {
        // sourceHash may be null and is then stored as SQL NULL; findGroupHash skips such rows.
        update("INSERT INTO login_attempts (account_id, source_hash, action, success, attempted_at) VALUES (?, ?, ?, ?, ?)",
                accountId, sourceHash, action, success ? 1 : 0, at);
    }

    // ---- sessions ----

    /** Stores a session and keeps only the newest {@code maximumPerAccount} live ones of its account. */
    public synchronized void saveSession(Session session, int maximumPerAccount) {
        // The new session and the pruning are committed together, or neither is.
        inTransaction(() -> {
            update("INSERT INTO sessions (" + SESSION_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
                    session.sessionId(), session.accountId(), session.tokenHash(), session.sourceHash(),
                    session.accountType(), session.createdAt(), session.expiresAt());
            // A limit of zero or less turns pruning off. With a limit of 3 and three live
            // sessions, the insert makes four; the subquery picks the three newest
            // not-yet-invalidated ones by created_at and every other session of the account is
            // marked invalidated, so the oldest is cut. Expired sessions still count toward the
            // limit until invalidated.
            if (maximumPerAccount > 0) {
                update("UPDATE sessions SET invalidated = 1 "
                        + "WHERE account_id = ? AND session_id NOT IN (SELECT session_id FROM sessions WHERE account_id = ? "
                        + "AND invalidated = 0 ORDER BY created_at DESC LIMIT ?)",
                        session.accountId(), session.accountId(), maximumPerAccount);
            }
        });
    }

    /** The account's newest session that is neither invalidated nor expired at {@code now}. */
    public synchronized Optional<Session> findLatestSession(UUID accountId, Instant now) {
        // expires_at is compared in epoch milliseconds with a strict greater-than, so a session
        // expiring exactly at now is not returned.
        return querySession("SELECT " + SESSION_COLUMNS + " FROM sessions WHERE account_id = ? AND invalidated = 0 "
                + "AND expires_at > ? ORDER BY created_at DESC LIMIT 1", accountId, now);
    }

    /** The live session stored under {@code tokenHash}. */
    public synchronized Optional<Session> findSessionByToken(String tokenHash, Instant now) {
        // Matches the stored token hash, so the caller passes the hash, not the token itself; only
        // the first matching row is read.
        return querySession("SELECT " + SESSION_COLUMNS + " FROM sessions WHERE token_hash = ? AND invalidated = 0 "
                + "AND expires_at > ?", tokenHash, now);
    }

    public synchronized void invalidateSessions(UUID accountId) {
        // Sessions are marked invalid rather than deleted; both finders then skip them.
        update("UPDATE sessions SET invalidated = 1 WHERE account_id = ?", accountId);
    }

    // ---- two-factor ----

    /** The account's two-factor secret, if one is stored in the given state (confirmed or pending). */
    public synchronized Optional<String> findTwoFactorSecret(UUID accountId, boolean enabled) {
        // enabled is bound as 1 or 0, so a pending secret is never returned when asking for a
        // confirmed one, and the reverse.
        try (PreparedStatement ps = connection.prepareStatement("SELECT secret FROM two_factor WHERE account_id = ? AND enabled = ?")) {
            bind(ps, accountId, enabled ? 1 : 0);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? Optional.of(rs.getString(1)) : Optional.empty();
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    public synchronized void saveTwoFactorSecret(UUID accountId, String secret, boolean enabled, Instant at) {
        inTransaction(() -> {
            // Deleting first inside the transaction leaves one two-factor row per account after
            // this call, whatever state the old one had.
            update("DELETE FROM two_factor WHERE account_id = ?", accountId);
            update("INSERT INTO two_factor (account_id, secret, enabled, updated_at) VALUES (?, ?, ?, ?)",
                    accountId, secret, enabled ? 1 : 0, at);
        });
    }

    /** Replaces the account's recovery codes (stored as hashes). */
    public synchronized void saveRecoveryCodes(UUID accountId, List<String> codeHashes) {
        inTransaction(() -> {
            // An empty list deletes every stored code and inserts none.
            update("DELETE FROM recovery_codes WHERE account_id = ?", accountId);
            try (PreparedStatement ps = connection.prepareStatement(
                    "INSERT INTO recovery_codes (account_id, code_hash) VALUES (?, ?)")) {
                for (String codeHash : codeHashes) {
                    // One statement is reused for each code; bind overwrites both parameters
                    // before each execution.
                    bind(ps, accountId, codeHash);
                    ps.executeUpdate();
                }
            }
        });
    }

    /** Marks an unused recovery code as used; false when there is none such. */
    public synchronized boolean useRecoveryCode(UUID accountId, String codeHash) {
        // The used = 0 condition makes a code work once: the first call changes one row and
        // returns true, a repeat changes none and returns false. The result is true only when
        // exactly one row changed.
        return update("UPDATE recovery_codes SET used = 1 WHERE account_id = ? AND code_hash = ? AND used = 0",
                accountId, codeHash) == 1;
    }

    public synchronized void deleteTwoFactor(UUID accountId) {
        inTransaction(() -> {
            // Secret and recovery codes are removed in one transaction, so on failure both stay.
            update("DELETE FROM two_factor WHERE account_id = ?", accountId);
            update("DELETE FROM recovery_codes WHERE account_id = ?", accountId);
        });
    }

    // ---- conflicts ----

    /** The open conflict recorded for a name. */
    public synchronized Optional<Conflict> findConflict(String normalizedName) {
        // With more than one open conflict for a name, the oldest by created_at is returned.
        List<Conflict> found = queryConflicts("SELECT " + CONFLICT_COLUMNS + " FROM conflicts WHERE normalized_name = ? "
                + "AND resolved = 0 ORDER BY created_at LIMIT 1", normalizedName);
        return found.stream().findFirst();
    }

    public synchronized void saveConflict(Conflict conflict) {
        // resolved is stored as 1 or 0; absent UUIDs become SQL NULL, which queryConflicts reads
        // back as empty Optionals.
        update("INSERT INTO conflicts (" + CONFLICT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                conflict.conflictId(), conflict.accountId(), conflict.normalizedName(), conflict.reason(),
                conflict.premiumUuid().orElse(null), conflict.offlineUuid().orElse(null), conflict.createdAt(),
                conflict.resolved() ? 1 : 0);
    }

    /** The newest conflicts, open and resolved, at most {@code limit}. */
    public synchronized List<Conflict> listConflicts(int limit) {
        // The limit is bound as an Integer parameter; rows come newest first.
        return queryConflicts("SELECT " + CONFLICT_COLUMNS + " FROM conflicts ORDER BY created_at DESC LIMIT ?", limit);
    }

    /** Closes a conflict with the action taken, the reason and the time. */
    public synchronized void markResolved(UUID conflictId, ResolutionAction action, String reason, Instant at) {
        // The action is written by its name, the same text form bind uses for enums.
        update("UPDATE conflicts SET resolved = 1, resolution = ?, resolution_reason = ?, resolved_at = ? WHERE conflict_id = ?",
                action.name(), reason, at, conflictId);
    }

    // ---- event log ----

    /** Appends to the event log; {@code accountId} is null for entries about no single account. */
    public synchronized void logEvent(UUID accountId, AccountEventType type, String actor, String details, Instant at) {
        // A null accountId reaches bind's null case and is stored as SQL NULL.
        update("INSERT INTO account_events (account_id, event_type, actor, details, occurred_at) VALUES (?, ?, ?, ?, ?)",
                accountId, type.name(), actor, details, at);
    }

    /**
     * Synchronized, so closing waits for any call already running on the connection.
     */
    @Override
    public synchronized void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    // ---- helpers ----

    private static final String CONFLICT_COLUMNS = "conflict_id, account_id, normalized_name, reason, premium_uuid, "
            + "offline_uuid, created_at, resolved";

    /**
     * A unit of database work allowed to throw SQLException, which a plain Runnable could not.
     */
    private interface SqlWork {
        void run() throws SQLException;
    }

    /**
     * Runs work as one transaction on the shared connection; callers hold the instance lock, so no
     * other statement slips in between the auto-commit switch and the commit.
     */
    private void inTransaction(SqlWork work) {
        try {
            connection.setAutoCommit(false);
            try {
                work.run();
                connection.commit();
            } catch (SQLException | RuntimeException e) {
                connection.rollback();
                throw e;
            } finally {
                // Auto-commit is restored in every case, so later single statements commit on
                // their own again.
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    /**
     * Joins whatever transaction the caller has open and does not commit by itself.
     */
    private void insertCredential(Credential credential) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO credentials (account_id, password_hash, "
                + "hash_algorithm, hash_parameters, updated_at, requires_password_change) VALUES (?, ?, ?, ?, ?, ?)")) {
            bind(ps, credential.accountId(), credential.passwordHash(), credential.hashAlgorithm(),
                    credential.hashParameters(), credential.updatedAt(), credential.requiresPasswordChange() ? 1 : 0);
            ps.executeUpdate();
        }
    }

    /**
     * Runs one data-changing statement and returns the affected row count; inside inTransaction it
     * takes part in the open transaction.
     */
    private int update(String sql, Object... values) {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            bind(ps, values);
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    /**
     * Reads only the first row; any further matches are ignored.
     */
    private Optional<AccountRecord> queryAccount(String sql, Object value) {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            bind(ps, value);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? Optional.of(readAccount(rs)) : Optional.empty();
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    private Optional<Session> querySession(String sql, Object... values) {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            bind(ps, values);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return Optional.empty();
                }
                // Columns are read by position in SESSION_COLUMNS order; created_at and expires_at
                // come back from epoch milliseconds.
                return Optional.of(new Session(UUID.fromString(rs.getString(1)), UUID.fromString(rs.getString(2)),
                        rs.getString(3), rs.getString(4), AccountType.valueOf(rs.getString(5)),
                        Instant.ofEpochMilli(rs.getLong(6)), Instant.ofEpochMilli(rs.getLong(7))));
            }
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    private List<Conflict> queryConflicts(String sql, Object... values) {
        List<Conflict> conflicts = new ArrayList<>();
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            bind(ps, values);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Premium and offline UUIDs may be NULL and become empty Optionals through
                    // uuid; resolved counts as true when nonzero.
                    conflicts.add(new Conflict(UUID.fromString(rs.getString(1)), UUID.fromString(rs.getString(2)),
                            rs.getString(3), rs.getString(4), uuid(rs.getString(5)), uuid(rs.getString(6)),
                            Instant.ofEpochMilli(rs.getLong(7)), rs.getInt(8) != 0));
                }
            }
        } catch (SQLException e) {
            throw failure(e);
        }
        return conflicts;
    }

    private static AccountRecord readAccount(ResultSet rs) throws SQLException {
        // Positions follow ACCOUNT_COLUMNS. active_uuid is parsed with no null check, unlike
        // columns 5 and 6; last_login_at and locked_until go through instant so NULL stays empty
        // rather than becoming epoch zero.
        return new AccountRecord(UUID.fromString(rs.getString(1)), rs.getString(2), rs.getString(3),
                UUID.fromString(rs.getString(4)), uuid(rs.getString(5)), uuid(rs.getString(6)),
                AccountType.valueOf(rs.getString(7)), Instant.ofEpochMilli(rs.getLong(8)), instant(rs, 9), instant(rs, 10),
                rs.getString(11), rs.getInt(12));
    }

    private static void bindAccount(PreparedStatement ps, AccountRecord account) throws SQLException {
        bind(ps, account.accountId(), account.currentName(), account.normalizedName(), account.activeUuid(),
                account.premiumUuid().orElse(null), account.offlineUuid().orElse(null), account.accountType(),
                account.registeredAt(), account.lastLoginAt().orElse(null), account.lockedUntil().orElse(null),
                account.serverId(), account.version());
    }

    /** Binds values in order: UUIDs and enums as text, instants as epoch milliseconds, null as SQL NULL. */
    private static void bind(PreparedStatement ps, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            int index = i + 1;
            // A pattern switch with a null case, so null values bind as SQL NULL instead of
            // throwing. Booleans have no case of their own; callers pass them as 1 or 0 so they
            // take the Integer branch.
            switch (value) {
                case null -> ps.setNull(index, Types.NULL);
                case UUID uuid -> ps.setString(index, uuid.toString());
                case Enum<?> constant -> ps.setString(index, constant.name());
                case Instant instant -> ps.setLong(index, instant.toEpochMilli());
                case byte[] bytes -> ps.setBytes(index, bytes);
                case String text -> ps.setString(index, text);
                case Integer number -> ps.setInt(index, number);
                // Any other type is left to the driver's setObject.
                default -> ps.setObject(index, value);
            }
        }
    }

    /**
     * Maps SQL NULL to empty, otherwise parses the stored UUID text.
     */
    private static Optional<UUID> uuid(String value) {
        return value == null ? Optional.empty() : Optional.of(UUID.fromString(value));
    }

    private static Optional<Instant> instant(ResultSet rs, int column) throws SQLException {
        // getLong gives 0 for SQL NULL, so wasNull is what tells a missing time apart from the
        // epoch itself.
        long value = rs.getLong(column);
        return rs.wasNull() ? Optional.empty() : Optional.of(Instant.ofEpochMilli(value));
    }

    private static IllegalStateException failure(SQLException e) {
        // Wraps the checked exception so the public methods need not declare SQLException; the
        // driver's message is kept in the text and the exception as the cause.
        return new IllegalStateException("Account store failure: " + e.getMessage(), e);
    }
}
