package engine;

import account.AccountType;
import algorithm.HashAlgorithm;
import app.account.AccountRecord;
import app.model.AccountCheck;
import app.plugin.authme.AuthMeModule;
import app.plugin.axologin.AxoLoginModule;
import app.repo.AccountRepository;
import at.favre.lib.crypto.bcrypt.BCrypt;
import auth.AuthMode;
import credential.Credential;
import database.Database;
import de.mkammerer.argon2.Argon2Factory;
import hashing.DefaultPasswordHasher;
import hashing.HashingSettings;
import keys.KeyBundle;
import loginsecurity.LoginSecurityModule;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import result.ImportSummary;
import secrets.KeyMaterial;
import storage.DatabaseConfig;
import storagetype.StorageType;
import store.AccountStore;

import java.nio.file.Path;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImportEngineTest {

    @TempDir
    Path dir;

    private AccountStore store;
    private ImportEngine engine;

    @BeforeEach
    void open() {
        store = AccountStore.open(config(dir.resolve("accounts.db")));
        Database database = new Database(new KeyBundle("test", new KeyMaterial(new byte[32]),
                new KeyMaterial(new byte[32]), new KeyMaterial(new byte[32])));
        engine = new ImportEngine(store, database,
                Clock.fixed(Instant.parse("2026-01-01T00:00:00Z"), ZoneOffset.UTC), dir.toString());
    }

    @AfterEach
    void close() {
        store.close();
    }

    @Test
    void authMeDatabaseImportsAndTheOldPasswordsVerify() throws Exception {
        String bcrypt = BCrypt.withDefaults().hashToString(4, "alice-pass".toCharArray());
        String argon2 = Argon2Factory.create(Argon2Factory.Argon2Types.ARGON2id).hash(1, 1024, 1, "bob-pass".toCharArray());
        try (Connection source = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("authme.db"))) {
            try (Statement st = source.createStatement()) {
                st.execute("CREATE TABLE authme (id INTEGER PRIMARY KEY, username TEXT, realname TEXT, password TEXT,"
                        + " regdate INTEGER, lastlogin INTEGER)");
            }
            try (PreparedStatement ps = source.prepareStatement(
                    "INSERT INTO authme (username, realname, password, regdate, lastlogin) VALUES (?, ?, ?, 1000, 2000)")) {
                for (String[] row : new String[][]{{"alice", "Alice", bcrypt}, {"bob", "Bob", argon2},
                        {"", "", bcrypt}, {"carol", "Carol", ""}}) {
                    ps.setString(1, row[0]);
                    ps.setString(2, row[1]);
                    ps.setString(3, row[2]);
                    ps.executeUpdate();
                }
            }

            ImportSummary summary = engine.importAll(source, new AuthMeModule(), 100, progress -> { });

            assertEquals(new ImportSummary(4, 2, 2, 0), summary);
        }
        DefaultPasswordHasher hasher = new DefaultPasswordHasher(
                new HashingSettings(HashAlgorithm.ARGON2ID, 1024, 1, 1, false), new SecureRandom());
        Credential alice = credentialOf("alice");
        assertTrue(hasher.verify("alice-pass".toCharArray(), alice.passwordHash(), alice.hashAlgorithm(),
                alice.hashParameters()).verified());
        assertFalse(hasher.verify("wrong".toCharArray(), alice.passwordHash(), alice.hashAlgorithm(),
                alice.hashParameters()).verified());
        Credential bob = credentialOf("bob");
        assertTrue(hasher.verify("bob-pass".toCharArray(), bob.passwordHash(), bob.hashAlgorithm(),
                bob.hashParameters()).verified());
    }

    @Test
    void skipsTakenAndEmptyRowsCountsFailedWritesAndReportsEachPage() throws Exception {
        Instant at = Instant.parse("2025-05-05T00:00:00Z");
        List<AccountRecord> rows = List.of(
                row("Dave", HashAlgorithm.BCRYPT, at),
                row(" ", HashAlgorithm.BCRYPT, at),
                row("dave", HashAlgorithm.BCRYPT, at),
                // the store refuses a credential without algorithm
                row("Erin", null, at),
                row("Frank", HashAlgorithm.BCRYPT, Instant.EPOCH));
        PagedSource source = new PagedSource(rows);
        List<ImportEngine.ImportProgress> progress = new ArrayList<>();

        ImportSummary summary = engine.importAll(null, source, 2, progress::add);

        assertEquals(new ImportSummary(5, 2, 2, 1), summary);
        assertEquals(List.of(0L, 2L, 4L, 6L), source.asked);
        assertEquals(List.of(new ImportEngine.ImportProgress(2, 1, 1, 0), new ImportEngine.ImportProgress(4, 1, 2, 1),
                new ImportEngine.ImportProgress(5, 2, 2, 1)), progress);
        UUID dave = accountIdOf("dave");
        assertEquals(at, store.findById(dave).orElseThrow().registeredAt());
        // an unknown registration time becomes the time of the import
        assertEquals(Instant.parse("2026-01-01T00:00:00Z"), store.findById(accountIdOf("frank")).orElseThrow().registeredAt());
    }

    @Test
    void loginSecurityTableAndAnotherStoreOfThisPluginImport() throws Exception {
        String bcrypt = BCrypt.withDefaults().hashToString(4, "secret".toCharArray());
        Instant at = Instant.parse("2025-05-05T00:00:00Z");
        Path other = dir.resolve("other.db");
        try (AccountStore otherStore = AccountStore.open(config(other))) {
            UUID id = UUID.randomUUID();
            UUID uuid = UUID.randomUUID();
            otherStore.createAccount(new account.AccountRecord(id, "Gina", "gina", uuid, Optional.empty(),
                    Optional.of(uuid), AccountType.OFFLINE, at, Optional.empty(), Optional.empty(), "other", 1),
                    new Credential(id, bcrypt, HashAlgorithm.BCRYPT, "", at, false), new byte[]{1}, new byte[]{2});
        }
        try (Connection source = DriverManager.getConnection("jdbc:sqlite:" + other)) {
            assertEquals(new ImportSummary(1, 1, 0, 0), engine.importAll(source, new AxoLoginModule(), 100, p -> { }));
        }
        try (Connection source = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("ls.db"));
             Statement st = source.createStatement()) {
            st.execute("CREATE TABLE ls_players (id INTEGER PRIMARY KEY, unique_user_id TEXT, last_name TEXT,"
                    + " password TEXT, registration_date TEXT, last_login TEXT)");
            try (PreparedStatement ps = source.prepareStatement("INSERT INTO ls_players (unique_user_id, last_name,"
                    + " password, registration_date) VALUES (?, 'Hank', ?, '2025-05-05 00:00:00')")) {
                ps.setString(1, UUID.randomUUID().toString());
                ps.setString(2, bcrypt);
                ps.executeUpdate();
            }
            assertEquals(new ImportSummary(1, 1, 0, 0), engine.importAll(source, new LoginSecurityModule(), 100, p -> { }));
        }
        DefaultPasswordHasher hasher = new DefaultPasswordHasher(
                new HashingSettings(HashAlgorithm.ARGON2ID, 1024, 1, 1, false), new SecureRandom());
        for (String name : List.of("gina", "hank")) {
            Credential credential = credentialOf(name);
            assertTrue(hasher.verify("secret".toCharArray(), credential.passwordHash(), credential.hashAlgorithm(),
                    credential.hashParameters()).verified(), name);
        }
    }

    private static DatabaseConfig config(Path file) {
        return new DatabaseConfig(StorageType.SQLITE, file, false, Duration.ofSeconds(5), null, 0, null, null, null,
                false, false, 1, Duration.ofSeconds(5));
    }

    private static AccountRecord row(String name, HashAlgorithm algorithm, Instant at) {
        return new AccountRecord(name, UUID.nameUUIDFromBytes(name.getBytes()), AccountType.OFFLINE, "$2a$hash",
                algorithm, "", at, at);
    }

    private UUID accountIdOf(String normalizedName) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("accounts.db"));
             PreparedStatement ps = connection.prepareStatement("SELECT account_id FROM accounts WHERE normalized_name = ?")) {
            ps.setString(1, normalizedName);
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(rs.next(), normalizedName + " was not imported");
                return UUID.fromString(rs.getString(1));
            }
        }
    }

    private Credential credentialOf(String normalizedName) throws Exception {
        return store.findCredential(accountIdOf(normalizedName)).orElseThrow();
    }

    /** A source serving fixed rows, a page per call, that keeps the offsets it was asked for. */
    private static final class PagedSource implements AccountRepository {

        final List<AccountRecord> rows;
        final List<Long> asked = new ArrayList<>();

        PagedSource(List<AccountRecord> rows) {
            this.rows = rows;
        }

        @Override
        public AuthMode getPlugin() {
            return AuthMode.AUTHME;
        }

        @Override
        public AccountCheck checkTable(Connection connection) {
            return new AccountCheck(AuthMode.AUTHME, true, rows.size(), List.of());
        }

        @Override
        public List<AccountRecord> listEntries(Connection connection, long offset, int limit) {
            asked.add(offset);
            return rows.subList((int) Math.min(offset, rows.size()), (int) Math.min(offset + limit, rows.size()));
        }
    }
}
