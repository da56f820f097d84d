/*
 * Imports from another database of this plug-in. checkTable requires accounts.current_name and
 * credentials.password_hash before counting accounts rows. listEntries left-joins each account to
 * its credentials, ordered by account_id, and maps every row to a record that keeps the type,
 * premium UUID, hash format and parameters. Values that are missing or cannot be parsed fall back
 * to defaults.
 */
package app.plugin.axologin;

import account.AccountType;
import algorithm.HashAlgorithm;
import app.account.AccountRecord;
import app.model.AccountCheck;
import app.repo.AccountRepository;
import auth.AuthMode;
import support.PasswordHashes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Import source for another database of this plug-in: its accounts table with the credentials
 * kept beside it (the schema of {@code store/schema-sqlite.sql}).
 */
public final class AxoLoginModule implements AccountRepository {

    @Override
    public AuthMode getPlugin() {
        return AuthMode.AXOLOGIN_LEGACY;
    }

    @Override
    public AccountCheck checkTable(Connection connection) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        if (!hasColumn(meta, "accounts", "current_name") || !hasColumn(meta, "credentials", "password_hash")) {
            return new AccountCheck(AuthMode.AXOLOGIN_LEGACY, false, 0L,
                    List.of("No accounts table with credentials"));
        }
        return countRows(connection, "accounts");
    }

    @Override
    public List<AccountRecord> listEntries(Connection connection, long offset, int limit) throws SQLException {
        String sql = "SELECT a.current_name, a.active_uuid, a.premium_uuid, a.offline_uuid, a.account_type,"
                + " a.registered_at, a.last_login_at, c.password_hash, c.hash_algorithm, c.hash_parameters"
                + " FROM accounts a LEFT JOIN credentials c ON c.account_id = a.account_id"
                + " ORDER BY a.account_id LIMIT ? OFFSET ?";
        List<AccountRecord> records = new ArrayList<>();
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            st.setInt(1, limit);
            st.setLong(2, offset);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    // A null or unknown account_type becomes OFFLINE. For example, " PREMIUM "
                    // trims to PREMIUM, but "premium" fails the case-sensitive valueOf and falls
                    // back.
                    AccountType type = parse(AccountType.class, rs.getString("account_type"), AccountType.OFFLINE);
                    Optional<UUID> premiumUuid = Optional.ofNullable(PasswordHashes.parseUuid(rs.getString("premium_uuid")));
                    // The record's UUID prefers offline_uuid and uses active_uuid only when
                    // parseUuid gives null for it; both null leaves the UUID null.
                    UUID uuid = PasswordHashes.parseUuid(rs.getString("offline_uuid"));
                    if (uuid == null) {
                        uuid = PasswordHashes.parseUuid(rs.getString("active_uuid"));
                    }
                    String hash = rs.getString("password_hash");
                    hash = hash == null ? "" : hash;
                    // A readable stored algorithm name wins; otherwise algorithmOf picks a format
                    // from the hash with ARGON2ID as fallback. That fallback is worked out even
                    // when the name parses.
                    HashAlgorithm algorithm = parse(HashAlgorithm.class, rs.getString("hash_algorithm"),
                            PasswordHashes.algorithmOf(hash, HashAlgorithm.ARGON2ID));
                    String params = rs.getString("hash_parameters");
                    records.add(new AccountRecord(rs.getString("current_name"), uuid, type, hash, algorithm,
                            params == null ? "" : params, PasswordHashes.readInstant(rs, "registered_at"),
                            PasswordHashes.readInstant(rs, "last_login_at"), premiumUuid, Optional.empty()));
                }
            }
        }
        return records;
    }

    /**
     * Only the IllegalArgumentException from valueOf is caught, so any name outside the enum gives
     * the fallback instead of failing the page.
     */
    private static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        try {
            return name == null ? fallback : Enum.valueOf(type, name.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static boolean hasColumn(DatabaseMetaData meta, String table, String column) throws SQLException {
        // Null catalog and schema search everywhere, and table and column act as patterns, so any
        // matching column row counts as present.
        try (ResultSet rs = meta.getColumns(null, null, table, column)) {
            return rs.next();
        }
    }
}
