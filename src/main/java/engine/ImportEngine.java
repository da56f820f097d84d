package engine;

import account.AccountType;
import app.account.AccountRecord;
import app.repo.AccountRepository;
import credential.Credential;
import database.Database;
import naming.NameNormalizer;
import result.ImportSummary;
import store.AccountStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Copies the accounts of another plug-in's database into the store, page by page.
 *
 * <p>Each row becomes an account with its old password hash as credential, so the player logs in
 * with the old password wherever the hash format verifies. A row without name or hash, or whose
 * name or UUID is already taken, is skipped; a row the store fails to write is counted as failed
 * and the import goes on.
 */
public final class ImportEngine {

    /**
     * The lookup-hash domain that {@code auth.AccountAuthService} puts before a normalised name,
     * and the one it puts before a UUID, are hidden in that class and lost for this one: they stay
     * blank here, so its lookups do not find the accounts imported.
     */
    private static final String NAME_DOMAIN = "";
    private static final String UUID_DOMAIN = "";

    private static final int VERSION = 1;

    private final AccountStore store;
    private final Database database;
    private final Clock clock;

    /**
     * Counts so far, reported after each page.
     */
    public record ImportProgress(long scanned, long imported, long skipped, long failed) {
    }

    /**
     * @param store    the store the accounts go into
     * @param database the lookup hash the store keys names and UUIDs by
     * @param clock    the time of the import, for credentials and unknown registration times
     * @param dataDir  the plug-in's data folder (the engine writes no file there)
     */
    public ImportEngine(AccountStore store, Database database, Clock clock, String dataDir) {
        this.store = store;
        this.database = database;
        this.clock = clock;
    }

    /**
     * Imports every row of the source, {@code pageSize} rows at a time, until a page comes back empty.
     * The source's {@code offset} is the number of rows already asked for.
     */
    public ImportSummary importAll(Connection connection, AccountRepository source, int pageSize,
                                   Consumer<ImportProgress> onProgress) throws SQLException {
        long scanned = 0;
        long imported = 0;
        long skipped = 0;
        long failed = 0;
        for (long offset = 0; ; offset += pageSize) {
            List<AccountRecord> page = source.listEntries(connection, offset, pageSize);
            if (page.isEmpty()) {
                break;
            }
            for (AccountRecord row : page) {
                scanned++;
                if (row.username() == null || row.username().isBlank() || row.uuid() == null
                        || row.hash() == null || row.hash().isBlank()) {
                    skipped++;
                    continue;
                }
                String normalized = NameNormalizer.normalize(row.username());
                UUID activeUuid = row.type() == AccountType.PREMIUM ? row.premiumUuid().orElse(row.uuid()) : row.uuid();
                byte[] nameHash = database.hash(NAME_DOMAIN + normalized);
                byte[] uuidHash = database.hash(UUID_DOMAIN + activeUuid);
                try {
                    if (store.findByNameHash(nameHash).isPresent() || store.findByUuidHash(uuidHash).isPresent()) {
                        skipped++;
                        continue;
                    }
                    UUID accountId = UUID.randomUUID();
                    store.createAccount(account(accountId, row, normalized, activeUuid, source), credential(accountId, row),
                            nameHash, uuidHash);
                    imported++;
                } catch (RuntimeException e) {
                    failed++;
                }
            }
            if (onProgress != null) {
                onProgress.accept(new ImportProgress(scanned, imported, skipped, failed));
            }
        }
        return new ImportSummary(scanned, imported, skipped, failed);
    }

    private account.AccountRecord account(UUID accountId, AccountRecord row, String normalized, UUID activeUuid,
                                          AccountRepository source) {
        Instant registered = Instant.EPOCH.equals(row.registeredAt()) ? clock.instant() : row.registeredAt();
        Optional<Instant> lastLogin = Instant.EPOCH.equals(row.lastLogin()) ? Optional.empty() : Optional.of(row.lastLogin());
        Optional<UUID> premiumUuid = row.type() == AccountType.PREMIUM ? row.premiumUuid() : Optional.empty();
        Optional<UUID> offlineUuid = row.type() == AccountType.BEDROCK ? Optional.empty() : Optional.of(row.uuid());
        return new account.AccountRecord(accountId, row.username(), normalized, activeUuid, premiumUuid,
                offlineUuid, row.type(), registered, lastLogin, Optional.empty(), source.getPlugin().name(), VERSION);
    }

    private Credential credential(UUID accountId, AccountRecord row) {
        return new Credential(accountId, row.hash(), row.algorithm(), row.algorithmParam() == null ? "" : row.algorithmParam(),
                clock.instant(), false);
    }
}
