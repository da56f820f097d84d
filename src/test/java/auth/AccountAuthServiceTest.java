/*
 * Runs AccountAuthService end to end against a SQLite file in a temporary folder, a real Argon2id
 * hasher, the credential validator, the session policy, the two-factor service and two login
 * throttles, all sharing one TestClock. Each test starts from a fresh database, and the helpers
 * wait on every returned stage so assertions see finished results. Lock-outs running out and old
 * accounts being deleted are tested by moving clock.now forward rather than sleeping. totp
 * recomputes codes on its own, so the two-factor checks compare the service with the standard
 * rather than with itself.
 */
package auth;

import account.AccountType;
import algorithm.HashAlgorithm;
import audit.AuditLog;
import authentication.AuthSettings;
import binding.ClientBinding;
import bruteforce.BruteForceSettings;
import concurrency.BoundedTaskRunner;
import database.Database;
import errors.AccountNameConflictException;
import hashing.DefaultPasswordHasher;
import hashing.HashingSettings;
import info.AccountInfo;
import keys.KeyBundle;
import login.LoginResult;
import loginguard.LoginGuard;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import policy.SessionPolicy;
import profile.ProfileKey;
import registration.RegistrationResult;
import registrationguard.RegistrationGuard;
import secrets.KeyMaterial;
import session.SessionSettings;
import setup.TwoFactorSetup;
import status.LoginStatus;
import storage.DatabaseConfig;
import storagetype.StorageType;
import store.AccountStore;
import throttle.LoginThrottle;
import twofactor.TwoFactorService;
import validator.CredentialValidator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;

import static org.junit.jupiter.api.Assertions.*;

/** The account core's jobs, run against the real SQLite store, Argon2 hasher and throttles. */
class AccountAuthServiceTest {

    private static final String IP = "127.0.0.1";

    /** A clock the test moves forward. */
    static final class TestClock extends Clock {
        /**
         * A fixed starting instant that tests move forward by assigning now; withZone returns this
         * same object, so every copy follows those changes.
         */
        Instant now = Instant.parse("2026-01-01T00:00:00Z");

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            return this;
        }

        @Override
        public Instant instant() {
            return now;
        }
    }

    @TempDir
    Path dir;

    private final TestClock clock = new TestClock();
    private final AuditLog auditLog = new AuditLog();
    private DatabaseConfig storage;
    private AccountStore store;
    private AccountAuthService service;

    /**
     * The AuthSettings minimum of 4 and forbidden set {"password"} are what make "abc" too short
     * and "PASSWORD" forbidden in the tests below.
     */
    @BeforeEach
    void start() {
        // Built as the plug-in builds it, from the settings records.
        AuthSettings auth = new AuthSettings(Duration.ofMinutes(1), Duration.ofMinutes(1), 4, 64, 3, true, true, 3,
                Duration.ZERO, Set.of("password"));
        // Three failures set a lock-out; the tests move the clock 16 minutes to get past one.
        BruteForceSettings bruteForce = new BruteForceSettings(true, 3, Duration.ofMinutes(10), Duration.ofMinutes(15),
                Duration.ofHours(1), false, "");
        SessionSettings sessions = new SessionSettings(true, Duration.ofHours(1), true, true, true, 3);
        storage = new DatabaseConfig(StorageType.SQLITE, dir.resolve("accounts.db"), false,
                Duration.ofSeconds(5), "", 0, "", "", "", false, false, 1, Duration.ofSeconds(5));
        byte[] index = new byte[32];
        new SecureRandom().nextBytes(index);
        KeyBundle keys = new KeyBundle("k1", new KeyMaterial(new byte[32]), new KeyMaterial(index), new KeyMaterial(new byte[32]));
        store = AccountStore.open(storage);
        // The task runner has 4 threads, so every result arrives as a stage that the tests wait on
        // through await.
        service = new AccountAuthService(store, new BoundedTaskRunner("auth-test", 4), new Database(keys),
                new DefaultPasswordHasher(new HashingSettings(HashAlgorithm.ARGON2ID, 1024, 1, 1, false), new SecureRandom()),
                new CredentialValidator(auth), auth, new SessionPolicy(sessions, clock),
                new TwoFactorService(clock, new SecureRandom()), new LoginThrottle(bruteForce, clock),
                new LoginThrottle(bruteForce, clock), auditLog, clock, "server-1");
    }

    @AfterEach
    void stop() {
        // The field is null when a test has already closed the service itself.
        if (service != null) {
            service.close();
        }
    }

    private static <T> T await(CompletionStage<T> stage) {
        // join wraps a failure in CompletionException, which is why the error cases expect that
        // type and read getCause().
        return stage.toCompletableFuture().join();
    }

    /**
     * Fails the test on any refusal; the password and its confirmation are the same text.
     */
    private UUID register(UUID player, String name, String password) {
        RegistrationResult result = await(service.register(player, name, player, AccountType.OFFLINE,
                password.toCharArray(), password.toCharArray(), IP));
        assertTrue(result.successful(), "registration of " + name);
        return result.account().orElseThrow().accountId();
    }

    private LoginResult login(UUID player, String name, String password) {
        return await(service.authenticate(player, name, password.toCharArray(), IP));
    }

    @Test
    void registersAndLogsInWithPassword() {
        UUID player = UUID.randomUUID();
        UUID accountId = register(player, "Steve", "secret1");
        // Registration logs the player in at once, before any login call.
        assertTrue(service.hasActiveSession(player));
        service.logout(player, IP);
        assertFalse(service.hasActiveSession(player));
        // logout clears the cached session as well as the active one.
        assertFalse(service.hasCachedSession(player));
        assertTrue(service.findSession(player).isEmpty());

        LoginResult result = login(player, "Steve", "secret1");
        assertEquals(LoginStatus.SUCCESS, result.status());
        assertEquals(accountId, result.account().orElseThrow().accountId());
        assertTrue(service.hasActiveSession(player));
        assertEquals(AccountType.OFFLINE, service.accountTypeOf(player));
        // The login left audit events, which resolveProfile returns.
        assertFalse(service.resolveProfile(new ProfileKey(accountId)).recentEvents().isEmpty());

        // The account outlives a restart on the same file.
        service.close();
        // The same file is opened again directly after the service closed, so the account must
        // have been written to disk.
        store = AccountStore.open(storage);
        assertEquals("Steve", store.findById(accountId).orElseThrow().currentName());
        store.close();
        // Set to null so stop() does not close the service again.
        service = null;
    }

    @Test
    void refusesInvalidOrTakenRegistrations() {
        UUID player = UUID.randomUUID();
        register(player, "Steve", "secret1");
        // Same name (other case) under another UUID; same UUID under another name.
        assertFalse(await(service.register(UUID.randomUUID(), "STEVE", UUID.randomUUID(), AccountType.OFFLINE,
                "secret1".toCharArray(), "secret1".toCharArray(), IP)).successful());
        assertFalse(await(service.register(player, "Alex", player, AccountType.OFFLINE,
                "secret1".toCharArray(), "secret1".toCharArray(), IP)).successful());
        // Validator: confirmation mismatch, too short, forbidden.
        UUID other = UUID.randomUUID();
        // A fresh UUID and a free name leave only the validator to refuse, and each call breaks
        // exactly one of its rules.
        assertEquals(CredentialValidator.MISMATCH, await(service.register(other, "Alex", other, AccountType.OFFLINE,
                "secret1".toCharArray(), "secret2".toCharArray(), IP)).messageKey());
        assertEquals(CredentialValidator.TOO_SHORT, await(service.register(other, "Alex", other, AccountType.OFFLINE,
                "abc".toCharArray(), "abc".toCharArray(), IP)).messageKey());
        assertEquals(CredentialValidator.FORBIDDEN, await(service.register(other, "Alex", other, AccountType.OFFLINE,
                "PASSWORD".toCharArray(), "PASSWORD".toCharArray(), IP)).messageKey());
        // None of the refused attempts left an account under the name.
        assertTrue(await(service.findSessionByName("alex")).isEmpty());
    }

    @Test
    void wrongPasswordCountsDownAndLocksUntilUnlockedOrExpired() {
        UUID player = UUID.randomUUID();
        UUID accountId = register(player, "Steve", "secret1");
        service.logout(player, IP);
        // An unknown name is told to register rather than told the password is wrong.
        assertEquals(LoginStatus.REQUIRES_REGISTRATION, login(UUID.randomUUID(), "Nobody", "secret1").status());

        LoginResult first = login(player, "Steve", "wrong1");
        assertEquals(LoginStatus.INVALID_PASSWORD, first.status());
        // The throttle allows three failures: the remaining count goes 2, 1, 0, and the third
        // failure also sets a lock-out end.
        assertEquals(2, first.remainingAttempts());
        assertEquals(1, login(player, "Steve", "wrong2").remainingAttempts());
        LoginResult third = login(player, "Steve", "wrong3");
        assertEquals(0, third.remainingAttempts());
        assertTrue(third.lockedUntil().isPresent());

        // Locked: even the right password is refused.
        assertEquals(LoginStatus.LOCKED, login(player, "Steve", "secret1").status());
        // The lock is also kept on the stored account, which unlockAccount clears.
        assertTrue(store.findById(accountId).orElseThrow().lockedUntil().isPresent());
        await(service.unlockAccount(accountId, "admin"));
        assertTrue(store.findById(accountId).orElseThrow().lockedUntil().isEmpty());
        // The throttle still holds the lock-out until it runs out.
        assertEquals(LoginStatus.RATE_LIMITED, login(player, "Steve", "secret1").status());
        // Sixteen minutes moves past the throttle's lock-out, after which the right password
        // succeeds.
        clock.now = clock.now.plus(Duration.ofMinutes(16));
        assertEquals(LoginStatus.SUCCESS, login(player, "Steve", "secret1").status());
    }

    @Test
    void guardsCancelAndSupersededRequestsAreDiscarded() {
        UUID player = UUID.randomUUID();
        // A newer request arrives while this registration runs: its result is discarded.
        auditLog.subscribe(RegistrationGuard.class, guard -> service.nextRequestSequence(player));
        // The subscriber asks for a new request sequence while this registration is running, so
        // its result is discarded and no session is kept.
        assertFalse(await(service.register(player, "Steve", player, AccountType.OFFLINE,
                "secret1".toCharArray(), "secret1".toCharArray(), IP)).successful());
        assertFalse(service.hasActiveSession(player));

        // A guard that cancels with a key makes the login fail, and the key comes back as its
        // messageKey.
        auditLog.subscribe(LoginGuard.class, guard -> guard.cancel("blocked"));
        LoginResult cancelled = login(player, "Steve", "secret1");
        assertFalse(cancelled.successful());
        assertEquals("blocked", cancelled.messageKey());
    }

    @Test
    void twoFactorNeedsValidCodeAndRecoveryCodeWorksOnce() throws Exception {
        UUID player = UUID.randomUUID();
        register(player, "Steve", "secret1");
        TwoFactorSetup pending = await(service.beginTwoFactorSetup(player, "Server"));
        // The code used differs from the current one, so confirmation must fail; the failure
        // reaches the test wrapped in CompletionException.
        assertThrows(CompletionException.class,
                () -> await(service.confirmTwoFactorSetup(player, pending.secretUri(), "000000".equals(totp(pending.secret())) ? "111111" : "000000")));
        TwoFactorSetup setup = await(service.confirmTwoFactorSetup(player, pending.secretUri(), totp(pending.secret())));
        assertEquals(8, setup.recoveryCodes().size());
        service.logout(player, IP);

        // With two-factor on, the right password only leaves the login pending, with no session
        // yet.
        assertEquals(LoginStatus.REQUIRES_TWO_FACTOR, login(player, "Steve", "secret1").status());
        assertFalse(service.hasActiveSession(player));
        // A malformed code counts as a wrong password.
        assertEquals(LoginStatus.INVALID_PASSWORD, await(service.completeTwoFactor(player, "12345x")).status());
        assertEquals(LoginStatus.SUCCESS, await(service.completeTwoFactor(player, totp(setup.secret()))).status());
        assertTrue(service.hasActiveSession(player));

        String recovery = setup.recoveryCodes().get(0);
        service.logout(player, IP);
        login(player, "Steve", "secret1");
        // A recovery code completes the pending login in place of a time-based code; the same code
        // used again at the next login is refused.
        assertEquals(LoginStatus.SUCCESS, await(service.completeTwoFactor(player, recovery)).status());
        service.logout(player, IP);
        login(player, "Steve", "secret1");
        assertEquals(LoginStatus.INVALID_PASSWORD, await(service.completeTwoFactor(player, recovery)).status());
        // Wrong codes count as wrong passwords: at the third the pending login is dropped and the account locked out.
        await(service.completeTwoFactor(player, "12345x"));
        // The reused recovery code, "12345x" and "12345y" make three failures in this login, so
        // the third sets the lock-out.
        assertTrue(await(service.completeTwoFactor(player, "12345y")).lockedUntil().isPresent());
        // Once locked, even the current code no longer completes the dropped login.
        assertFalse(await(service.completeTwoFactor(player, totp(setup.secret()))).successful());
        assertEquals(LoginStatus.RATE_LIMITED, login(player, "Steve", "secret1").status());
        clock.now = clock.now.plus(Duration.ofMinutes(16));
        // Past the lock-out, the password is accepted and two-factor is required again.
        assertEquals(LoginStatus.REQUIRES_TWO_FACTOR, login(player, "Steve", "secret1").status());

        assertEquals(LoginStatus.SUCCESS, await(service.completeTwoFactor(player, totp(setup.secret()))).status());
        // Turning two-factor off needs a valid code; after that the password alone logs in.
        assertTrue(await(service.disableTwoFactor(player, totp(setup.secret()))));
        service.logout(player, IP);
        assertEquals(LoginStatus.SUCCESS, login(player, "Steve", "secret1").status());
    }

    @Test
    void sessionsResumeFromTheBoundClientAndTokensLogIn() {
        UUID player = UUID.randomUUID();
        UUID accountId = register(player, "Steve", "secret1");
        service.logout(player, IP);
        // Resuming needs the remembered address and account type: another IP or the PREMIUM type
        // gives nothing.
        assertTrue(await(service.resumeSession(player, "Steve", "10.0.0.9", AccountType.OFFLINE)).isEmpty());
        assertTrue(await(service.resumeSession(player, "Steve", IP, AccountType.PREMIUM)).isEmpty());
        assertEquals(accountId, await(service.resumeSession(player, "Steve", IP, AccountType.OFFLINE)).orElseThrow().accountId());
        assertTrue(service.hasActiveSession(player));

        // touchSession returns the client binding; loginWithSessionToken takes its token in the
        // hashed form given by SessionPolicy.hashToken.
        ClientBinding binding = await(service.touchSession(player, IP)).orElseThrow();
        UUID proxyPlayer = UUID.randomUUID();
        assertFalse(await(service.loginWithSessionToken(proxyPlayer, "bad", IP, AccountType.OFFLINE)));
        // The token logs in a player id other than the one that made it.
        assertTrue(await(service.loginWithSessionToken(proxyPlayer, SessionPolicy.hashToken(binding.token()), IP, AccountType.OFFLINE)));
        assertTrue(service.hasActiveSession(proxyPlayer));

        // After the account's sessions are invalidated, the same token fails and the original
        // player can no longer resume.
        await(service.invalidateSessionsWithReason(accountId, "admin"));
        assertFalse(await(service.loginWithSessionToken(UUID.randomUUID(), SessionPolicy.hashToken(binding.token()), IP, AccountType.OFFLINE)));
        service.logout(player, IP);
        assertTrue(await(service.resumeSession(player, "Steve", IP, AccountType.OFFLINE)).isEmpty());
    }

    @Test
    void changedPasswordReplacesTheOldOne() {
        UUID player = UUID.randomUUID();
        register(player, "Steve", "secret1");
        // A wrong old password is reported as INVALID_PASSWORD and leaves the password unchanged.
        assertEquals(LoginStatus.INVALID_PASSWORD, await(service.changePassword(player, "nope".toCharArray(), "secret2".toCharArray())).status());
        assertEquals(LoginStatus.SUCCESS, await(service.changePassword(player, "secret1".toCharArray(), "secret2".toCharArray())).status());
        service.logout(player, IP);
        // Remembered logins of the old password are gone.
        assertTrue(await(service.resumeSession(player, "Steve", IP, AccountType.OFFLINE)).isEmpty());
        // The change also dropped the remembered login, so only the new password works from here.
        assertEquals(LoginStatus.INVALID_PASSWORD, login(player, "Steve", "secret1").status());
        assertEquals(LoginStatus.SUCCESS, login(player, "Steve", "secret2").status());
    }

    @Test
    void premiumAndBedrockAccountsResolveAndNameConflictsAreRecorded() {
        UUID premium = UUID.randomUUID();
        // The first resolve creates a premium account; the second returns the same account.
        AccountInfo created = await(service.resolveAccount(premium, "Notch", premium, AccountType.PREMIUM, IP));
        assertEquals(AccountType.PREMIUM, created.accountType());
        assertEquals(created.accountId(), await(service.resolveAccount(premium, "Notch", premium, AccountType.PREMIUM, IP)).accountId());
        UUID bedrock = UUID.randomUUID();
        assertEquals(AccountType.BEDROCK, await(service.resolveAccount(bedrock, ".Bedrock", bedrock, AccountType.BEDROCK, IP)).accountType());

        // An offline account whose player turns out premium under the same UUID is converted.
        UUID offline = UUID.randomUUID();
        register(offline, "Steve", "secret1");
        // The offline account under this UUID is converted in place to premium, keeping its old
        // UUID as offlineUuid.
        AccountInfo converted = await(service.resolveAccount(offline, "Steve", offline, AccountType.PREMIUM, IP));
        assertEquals(AccountType.PREMIUM, converted.accountType());
        assertEquals(Optional.of(offline), converted.offlineUuid());

        // The name under another UUID: refused, and the conflict is kept once.
        UUID claimant = UUID.randomUUID();
        // Both tries by a new UUID with the name in another case fail with
        // AccountNameConflictException inside CompletionException, yet only one conflict is
        // listed, naming the account that holds the name.
        for (int i = 0; i < 2; i++) {
            CompletionException error = assertThrows(CompletionException.class,
                    () -> await(service.resolveAccount(claimant, "steve", claimant, AccountType.PREMIUM, IP)));
            assertInstanceOf(AccountNameConflictException.class, error.getCause());
        }
        assertEquals(1, await(service.listConflicts(10)).size());
        assertEquals(converted.accountId(), await(service.listConflicts(10)).get(0).accountId());
    }

    @Test
    void adminActionsAndQueries() {
        UUID player = UUID.randomUUID();
        UUID accountId = register(player, "Steve", "secret1");
        UUID alt = UUID.randomUUID();
        register(alt, "Alex", "secret1");
        assertTrue(service.hasCachedSession(player));
        // The session is found by name, in any case, whatever UUID is given.
        assertEquals(accountId, await(service.findOrLoadSession(UUID.randomUUID(), "steve")).orElseThrow().accountId());
        // Accounts that logged in from one client are listed together.
        assertEquals(1, await(service.findAccounts("Steve")).size());
        service.logout(player, IP);
        service.logout(alt, IP);
        login(player, "Steve", "secret1");
        login(alt, "Alex", "secret1");
        // Registration alone did not link the two accounts; after both log in from the same
        // address, findAccounts lists both.
        assertEquals(2, await(service.findAccounts("Steve")).size());

        service.logout(player, IP);
        // A suspended account can no longer resume a session.
        await(service.suspendAccount(accountId, "admin"));
        assertTrue(await(service.resumeSession(player, "Steve", IP, AccountType.OFFLINE)).isEmpty());
        await(service.changeAccountType(accountId, AccountType.PREMIUM, "admin"));
        assertEquals(AccountType.PREMIUM, await(service.findSessionByName("Steve")).orElseThrow().accountType());
        UUID newUuid = UUID.randomUUID();
        await(service.changeAccountUuid(accountId, newUuid, "admin"));
        // The type and UUID changes show through findSessionByName at once.
        assertEquals(newUuid, await(service.findSessionByName("Steve")).orElseThrow().activeUuid());

        await(service.removeAccount(accountId, "admin"));
        assertTrue(await(service.findSessionByName("Steve")).isEmpty());
        // Zero days is refused as a failed stage; with 30 days nothing is deleted until the clock
        // moves 31 days, and then the one remaining account goes.
        assertThrows(CompletionException.class, () -> await(service.deleteAccountsOlderThan(0, "admin")));
        assertEquals(0, await(service.deleteAccountsOlderThan(30, "admin")));
        clock.now = clock.now.plus(Duration.ofDays(31));
        assertEquals(1, await(service.deleteAccountsOlderThan(30, "admin")));
        assertEquals(List.of(), await(service.findAccounts("Alex")));
    }

    /** The current RFC 6238 code (HmacSHA1, 30 s, 6 digits), computed here independently. */
    private String totp(String base32Secret) throws Exception {
        // Decodes the secret in its own loop, with no upper-casing and no skipping of unknown
        // characters.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteBuffer key = ByteBuffer.allocate(base32Secret.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : base32Secret.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        // The step is plain division of the clock's seconds by 30, which equals floorDiv for the
        // positive times used here; only the current step is computed, with no drift.
        byte[] digest = mac.doFinal(ByteBuffer.allocate(8).putLong(clock.now.getEpochSecond() / 30).array());
        int offset = digest[digest.length - 1] & 0x0f;
        // The same dynamic truncation as the service, kept to six digits and zero-padded by %06d.
        int value = ((digest[offset] & 0x7f) << 24 | (digest[offset + 1] & 0xff) << 16 | (digest[offset + 2] & 0xff) << 8 | (digest[offset + 3] & 0xff)) % 1_000_000;
        return String.format("%06d", value);
    }
}
