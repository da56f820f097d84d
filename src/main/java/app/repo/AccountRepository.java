package app.repo;

import app.account.AccountRecord;
import app.model.AccountCheck;
import auth.AuthMode;

import java.sql.Connection;
import java.sql.SQLException;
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
    AccountCheck loadAccount(Connection connection) throws SQLException;

    /**
     * Reads one page of accounts: at most {@code limit} rows, skipping the first {@code afterId}.
     */
    List<AccountRecord> listEntries(Connection connection, long afterId, int limit) throws SQLException;
}
