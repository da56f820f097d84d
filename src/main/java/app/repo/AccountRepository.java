package app.repo;

import app.account.AccountRecord;
import app.model.AccountCheck;
import auth.AuthMode;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Reads the accounts of another login plug-in from its database.
 */
public interface AccountRepository {

    /**
     * The plug-in this source reads.
     */
    AuthMode getPlugin();

    /**
     * Checks the account table and counts its rows.
     */
    AccountCheck checkTable(Connection connection) throws SQLException;

    /**
     * The check of a table found ready: this source's plug-in and the number of rows in {@code table}.
     */
    default AccountCheck countRows(Connection connection, String table) throws SQLException {
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
            return new AccountCheck(getPlugin(), true, rs.next() ? rs.getLong(1) : 0L, List.of());
        }
    }

    /**
     * Reads one page of accounts: at most {@code limit} rows, skipping the first {@code offset}.
     */
    List<AccountRecord> listEntries(Connection connection, long offset, int limit) throws SQLException;
}
