package storage;

import storagetype.StorageType;

import java.nio.file.Path;
import java.time.Duration;

/** Where the accounts are stored: the SQLite file, or a database server and its pool. */
public record DatabaseConfig(
        StorageType type,
        Path sqliteFile,
        boolean sqliteWal,
        Duration sqliteBusyTimeout,
        String host,
        int port,
        String database,
        String username,
        String password,
        boolean tls,
        boolean verifyServerCertificate,
        int maximumPoolSize,
        Duration connectionTimeout
) {
}
