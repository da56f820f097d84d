package storagetype;

/** The database the accounts are kept in: a SQLite file in the data folder. */
public enum StorageType {
    SQLITE
}
