/*
 * Reads AuthMe's default account table for import. checkTable confirms the username and password
 * columns exist before counting rows through the shared countRows. listEntries reads one page of
 * rows ordered by id and turns each into an OFFLINE record, with a UUID derived from the name and
 * a format chosen by PasswordHashes.algorithmOf with AUTHME_LEGACY as fallback.
 */
package app.plugin.authme;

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

/**
 * Import source for the AuthMe plug-in's account table, with its default table and column names.
 */
public final class AuthMeModule implements AccountRepository {

    private static final String TABLE = "authme";

    @Override
    public AuthMode getPlugin() {
        return AuthMode.AUTHME;
    }

    @Override
    public AccountCheck checkTable(Connection connection) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        // If either column is missing, the check is unusable with a count of zero, so no row is
        // counted.
        if (!PasswordHashes.hasColumn(meta, TABLE, "username") || !PasswordHashes.hasColumn(meta, TABLE, "password")) {
            return new AccountCheck(AuthMode.AUTHME, false, 0L,
                    List.of("No username or password column in table " + TABLE));
        }
        return countRows(connection, TABLE);
    }

    @Override
    public List<AccountRecord> listEntries(Connection connection, long offset, int limit) throws SQLException {
        // Ordering by id keeps pages stable between calls, so offset and limit paging neither
        // skips nor repeats rows while the table is unchanged.
        String sql = "SELECT username, realname, password, regdate, lastlogin FROM " + TABLE
                + " ORDER BY id LIMIT ? OFFSET ?";
        List<AccountRecord> records = new ArrayList<>();
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            st.setInt(1, limit);
            st.setLong(2, offset);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    // realname keeps the player's own case; username is its lower-case key
                    String name = rs.getString("realname");
                    // A null or blank realname falls back to username; if that is null too, the
                    // record gets a null UUID.
                    if (name == null || name.isBlank()) {
                        name = rs.getString("username");
                    }
                    String hash = rs.getString("password");
                    // A null password becomes an empty string, so the record always holds hash
                    // text.
                    hash = hash == null ? "" : hash;
                    // The short constructor leaves the premium UUID and nickname empty, and the
                    // algorithm parameters are always empty.
                    records.add(new AccountRecord(name, name == null ? null : PasswordHashes.offlineUuid(name),
                            AccountType.OFFLINE, hash, PasswordHashes.algorithmOf(hash, HashAlgorithm.AUTHME_LEGACY), "",
                            PasswordHashes.readInstant(rs, "regdate"), PasswordHashes.readInstant(rs, "lastlogin")));
                }
            }
        }
        return records;
    }
}
