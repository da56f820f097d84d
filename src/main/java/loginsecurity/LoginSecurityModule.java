/*
 * Reads the LoginSecurity player table as an account import source. checkTable confirms that the
 * name and password columns exist before counting rows. listEntries returns one page of rows in id
 * order, each as an offline account, with the hash algorithm judged from the hash itself.
 */
package loginsecurity;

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
import java.util.UUID;

/**
 * Import source for the LoginSecurity plug-in's player table, with its default table and column names.
 */
public final class LoginSecurityModule implements AccountRepository {

    private static final String TABLE = "ls_players";

    @Override
    public AuthMode getPlugin() {
        return AuthMode.LOGINSECURITY;
    }

    @Override
    public AccountCheck checkTable(Connection connection) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        // Both columns are needed; without either, the source is reported as not usable, with zero
        // rows and the reason.
        if (!PasswordHashes.hasColumn(meta, TABLE, "last_name") || !PasswordHashes.hasColumn(meta, TABLE, "password")) {
            return new AccountCheck(AuthMode.LOGINSECURITY, false, 0L,
                    List.of("No last_name or password column in table " + TABLE));
        }
        return countRows(connection, TABLE);
    }

    @Override
    public List<AccountRecord> listEntries(Connection connection, long offset, int limit) throws SQLException {
        // Ordering by id keeps the pages stable, so offset paging neither repeats nor skips rows
        // while the table is unchanged.
        String sql = "SELECT unique_user_id, last_name, password, registration_date, last_login FROM " + TABLE
                + " ORDER BY id LIMIT ? OFFSET ?";
        List<AccountRecord> records = new ArrayList<>();
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            st.setInt(1, limit);
            st.setLong(2, offset);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String name = rs.getString("last_name");
                    UUID uuid = PasswordHashes.parseUuid(rs.getString("unique_user_id"));
                    // A missing or unreadable stored UUID falls back to the offline UUID derived
                    // from the name; a row with neither keeps a null UUID, which the import engine
                    // skips.
                    if (uuid == null && name != null) {
                        uuid = PasswordHashes.offlineUuid(name);
                    }
                    String hash = rs.getString("password");
                    // A null hash becomes empty so the algorithm check always gets text; BCRYPT is
                    // passed as the fallback algorithm.
                    hash = hash == null ? "" : hash;
                    records.add(new AccountRecord(name, uuid, AccountType.OFFLINE, hash,
                            PasswordHashes.algorithmOf(hash, HashAlgorithm.BCRYPT), "",
                            PasswordHashes.readInstant(rs, "registration_date"), PasswordHashes.readInstant(rs, "last_login")));
                }
            }
        }
        return records;
    }
}
