/*
 * Runs account registration, password and two-factor login, session resumption, password changes
 * and admin account actions for clients identified by a session UUID, doing store and hashing work
 * on the bounded task runner and handing back CompletionStages. Lookups never use raw names or
 * UUIDs: each key is the Database hash of a text prefix joined to a normalized name or a UUID.
 * Four concurrent structures hold shared state: bound sessions, logins waiting for a second
 * factor, per-session request sequences and a ten-minute session cache. register, authenticate,
 * completeTwoFactor, loginWithSessionToken and resolveAccount take a sequence before their async
 * work and bind a session only if it is still the latest, and logout clears that sequence. The
 * textN helpers supply every string constant, each decoded once by the bootstrap a and kept in a
 * CallSiteLinkage cell.
 */
package auth;

import api.AccountSessionApi;

import profile.ProfileKey;

import audit.AuditLog;

import errors.AccountNameConflictException;

import validator.CredentialValidator;

import validation.ValidationResult;

import registration.RegistrationResult;

import twofactor.TwoFactorService;

import setup.TwoFactorSetup;

import binding.ClientBinding;

import policy.SessionPolicy;

import sessions.SessionResult;

import authentication.AuthSettings;

import view.ProfileView;

import account.AccountRecord;

import action.AuthAction;

import eventtype.AccountEventType;

import credential.Credential;

import conflict.Conflict;

import session.Session;

import cache.ExpiringCache;

import database.Database;

import result.HashResult;

import api.PasswordHasher;

import verification.PasswordVerification;

import throttle.LoginThrottle;

import throttlestate.ThrottleState;

import store.AccountStore;

import locked.AccountLockedEvent;

import concurrency.BoundedTaskRunner;

import hashing.DefaultPasswordHasher;

import settings.LoginConfig;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import loginevent.LoginEvent;

import loginfailure.LoginFailureEvent;

import logout.LogoutEvent;

import passwordchange.PasswordChangedEvent;

import loginguard.LoginGuard;

import registrationguard.RegistrationGuard;

import premium.PremiumLinkedEvent;

import registered.RegistrationEvent;

import sessioncreated.SessionCreatedEvent;

import passwordlogin.PasswordLoginEvent;

import info.AccountInfo;

import account.AccountType;

import login.LoginResult;

import status.LoginStatus;

import factory.AccountSessionFactory;

import naming.NameNormalizer;

/**
 * Mutable per-session state lives only in the ConcurrentHashMaps and the cache, and each async
 * task reads them when it runs, not when its method was called, so an entry seen at call time may
 * have changed by the time the task acts on it.
 */
public final class AccountAuthService implements AccountSessionApi, AutoCloseable {

    // Each request bumps the per-session sequence; results of superseded requests are discarded.
    public long nextRequestSequence(UUID sessionId) {
        // compute runs atomically per key on a ConcurrentHashMap, so two requests racing on one
        // session get distinct numbers: an absent key gives 1, then 2, 3 and so on. Callers take
        // the number on their own thread before submitting work, so the numbering follows call
        // order rather than the order in which tasks start.
        return requestSequences.compute(sessionId, (k, v) -> v == null ? 1L : v + 1L);
    }

    /**
     * A request is current only if no later request for the same session has bumped the counter
     * and logout has not removed it. Example: register takes 3, then authenticate takes 4; when
     * register's task finishes it sees 4 against its 3 and returns its superseded failure instead
     * of binding the session.
     */
    public boolean isCurrentSequence(UUID sessionId, long sequence) {
        Long current = requestSequences.get(sessionId);
        // current is a boxed Long; the null test must come first because comparing it with the
        // primitive sequence unboxes it, and unboxing null would throw NullPointerException. The
        // comparison is numeric, not by reference.
        return current != null && current == sequence;
    }

    /**
     * Called by logout before the session maps are cleared, so any task still running for this
     * session finds no entry and fails its isCurrentSequence check; the next nextRequestSequence
     * call starts again at 1.
     */
    public void clearSequence(UUID sessionId) {
        requestSequences.remove(sessionId);
    }

    /**
     * Written as the last field of every AccountRecord this class builds, in register,
     * resolveAccount, convertAccountType and registerOffline.
     */
    private static final int VERSION = 1;
    private final AccountStore store;
    private final BoundedTaskRunner executor;
    /**
     * Used here only through hash(String), to turn prefixed names, UUIDs and sources into byte
     * keys for store lookups and attempt records; passwords go through passwordHasher instead.
     */
    private final Database hasher;
    /**
     * Hashes new passwords into a HashResult of encoded value, algorithm and parameters, and
     * verifies a password against a stored Credential's fields; verify can also report that the
     * stored hash should be replaced.
     */
    private final PasswordHasher passwordHasher;
    private final CredentialValidator validator;
    /**
     * Only maximumAttempts() is read here, to report the full attempt budget on a successful or
     * two-factor-pending login.
     */
    private final AuthSettings loginLimits;
    private final SessionPolicy sessionPolicy;
    private final TwoFactorService twoFactorService;
    /**
     * Counts failures per account key, text11() plus the account id; completeTwoFactor feeds wrong
     * codes into the same key, so password and code failures add up together.
     */
    private final LoginThrottle accountThrottle;
    /**
     * Counts failures per source key, text13() plus the source or text12() when none is given,
     * independently of the account counter; either one refusing is enough to block a login.
     */
    private final LoginThrottle ipThrottle;
    private final AuditLog auditLog;
    private final Clock clock;
    private final String serverId;
    /**
     * Sessions that finished login, by session id; touchSession, the two-factor setup methods,
     * disableTwoFactor and changePassword all require an entry here.
     */
    private final Map<UUID, AccountInfo> activeSessions = new ConcurrentHashMap<>();
    /**
     * Logins whose password matched but whose second factor is still open; entries move to
     * activeSessions in completeTwoFactor and are dropped on logout or once the account throttle
     * refuses.
     */
    private final Map<UUID, AccountInfo> pendingTwoFactorSessions = new ConcurrentHashMap<>();
    /**
     * Latest request number per session, see nextRequestSequence; entries are removed only by
     * clearSequence.
     */
    private final Map<UUID, Long> requestSequences = new ConcurrentHashMap<>();
    /**
     * Secondary lookup used by findSession, hasCachedSession and loadSession; every put into it in
     * this class uses a ten-minute duration.
     */
    private final ExpiringCache<UUID, AccountInfo> sessionCache;

    /**
     * Stores the collaborators as given, with no null checks, so a null collaborator only shows up
     * when a method first uses it; fromSettings builds every part from configuration.
     */
    public AccountAuthService(
            AccountStore store,
            BoundedTaskRunner executor,
            Database hasher,
            PasswordHasher passwordHasher,
            CredentialValidator validator,
            AuthSettings loginLimits,
            SessionPolicy sessionPolicy,
            TwoFactorService twoFactorService,
            LoginThrottle accountThrottle,
            LoginThrottle ipThrottle,
            AuditLog auditLog,
            Clock clock,
            String serverId
    ) {
        this.store = store;
        this.executor = executor;
        this.hasher = hasher;
        this.passwordHasher = passwordHasher;
        this.validator = validator;
        this.loginLimits = loginLimits;
        this.sessionPolicy = sessionPolicy;
        this.twoFactorService = twoFactorService;
        this.accountThrottle = accountThrottle;
        this.ipThrottle = ipThrottle;
        this.auditLog = auditLog;
        this.clock = clock;
        this.serverId = serverId;
        // Built here rather than injected, so each service instance has its own cache, given the
        // same clock as the rest of the service.
        this.sessionCache = new ExpiringCache<>(10_000, clock);
    }

    /** The account core as both plug-in starts build it, each part made from the settings. */
    public static AccountAuthService fromSettings(LoginConfig settings, AccountStore store, Database hasher, Clock clock,
            SecureRandom random, String serverId) {
        // The runner is given max(2, available processors): 2 on a one-processor machine, 8 on an
        // eight-processor one. The two LoginThrottle instances share the bruteForce settings but
        // are separate objects, so account and source counters never mix.
        return new AccountAuthService(store,
                new BoundedTaskRunner("axologin-auth", Math.max(2, Runtime.getRuntime().availableProcessors())),
                hasher, new DefaultPasswordHasher(settings.hashing(), random),
                new CredentialValidator(settings.authentication()), settings.authentication(),
                new SessionPolicy(settings.sessions(), clock), new TwoFactorService(clock, random),
                new LoginThrottle(settings.bruteForce(), clock), new LoginThrottle(settings.bruteForce(), clock),
                new AuditLog(), clock, serverId);
    }

    /**
     * Validates, checks that name and UUID are free, lets audit listeners veto, then stores the
     * account with its hashed password and binds the session. Rejections come back as failure
     * results; exceptions from the store or hasher fail the stage instead. Both password arrays
     * are zeroed once the task ends, whatever the outcome, so callers must not reuse them.
     */
    public CompletionStage<RegistrationResult> register(UUID sessionId, String requestedName, UUID requestedUuid, AccountType accountType, char[] password, char[] repeat, String source) {
        // Taken on the caller's thread so that a later call for the same session still counts as
        // newer even if its task happens to run first.
        long sequence = nextRequestSequence(sessionId);
        return executor.supplyAsync(() -> {
            try {
                // Runs before any hashing or store access, so invalid input costs no store round
                // trip; the validator sees both password copies, so a mismatch is reported from
                // here.
                ValidationResult validation = validator.validate(requestedName, password, repeat);
                if (!validation.valid()) {
                    return RegistrationResult.failure(validation.messageKey());
                }
                String normalized = NameNormalizer.normalize(requestedName);
                // The store indexes accounts by these hashes; another method's findByNameHash
                // finds this account only if its own prefix and normalization give the same bytes
                // as this one.
                byte[] normalizedHash = hasher.hash(text0() + normalized);
                byte[] uuidHash = hasher.hash(text1() + requestedUuid);
                // Name is checked before UUID, so when both are taken the name failure from
                // text2() is the one returned.
                if (store.findByNameHash(normalizedHash).isPresent()) {
                    return RegistrationResult.failure(text2());
                }
                if (store.findByUuidHash(uuidHash).isPresent()) {
                    return RegistrationResult.failure(text3());
                }
                // The internal account id is random and independent of requestedUuid, which
                // becomes the account's active UUID.
                UUID accountId = UUID.randomUUID();
                RegistrationGuard guard = new RegistrationGuard(accountId, sessionId, clock.instant(), requestedName, accountType);
                // Listeners receive the guard through the audit log and may cancel it; this
                // happens before the costly password hash, so a vetoed registration never hashes
                // the password.
                auditLog.publish(guard);
                if (guard.isCancelled()) {
                    // A cancel with a blank reason falls back to text4(), so the failure always
                    // carries some text.
                    return RegistrationResult.failure(guard.cancelReason().isBlank() ? text4() : guard.cancelReason());
                }
                HashResult hash = passwordHasher.hash(password);
                Instant now = clock.instant();
                // Premium and offline UUID slots follow the type: PREMIUM stores requestedUuid as
                // premium and leaves offline empty, OFFLINE does the reverse, and any other type
                // leaves both empty. Last login and lock time start empty.
                AccountRecord account = new AccountRecord(accountId, requestedName, normalized, requestedUuid,
                        accountType == AccountType.PREMIUM ? Optional.of(requestedUuid) : Optional.empty(),
                        accountType == AccountType.OFFLINE ? Optional.of(requestedUuid) : Optional.empty(),
                        accountType, now, Optional.empty(), Optional.empty(), serverId, VERSION);
                // The final false is the requires-password-change flag; a password the user just
                // chose does not need changing.
                Credential credential = new Credential(accountId, hash.encoded(), hash.algorithm(), hash.parameters(), now, false);
                // Account, credential and both lookup hashes go to the store in a single call.
                store.createAccount(account, credential, normalizedHash, uuidHash);
                store.logEvent(accountId, AccountEventType.REGISTER, requestedName, text5() + accountType, now);
                AccountInfo info = AccountSessionFactory.create(account, credential, false);
                // Checked only after the account is stored: a superseded request still leaves the
                // account in the store, but does not bind this session or publish the registration
                // event.
                if (!isCurrentSequence(sessionId, sequence)) {
                    return RegistrationResult.failure(text6());
                }
                // Binding order is active map, ten-minute cache, client binding in the store, then
                // the event, so listeners only hear of a session that is already fully bound.
                activeSessions.put(sessionId, info);
                sessionCache.put(sessionId, info, Duration.ofMinutes(10));
                sessionPolicy.bindClient(store, accountId, accountType, source);
                auditLog.publish(new RegistrationEvent(accountId, sessionId, now, requestedName, accountType));
                return RegistrationResult.success(info);
            } finally {
                // In finally so early returns and exceptions also wipe the arrays; this runs on
                // the worker, so the caller's arrays keep their contents until the task ends.
                clearChars(password);
                clearChars(repeat);
            }
        });
    }

    @Override
    public CompletionStage<LoginResult> loginWithPassword(UUID sessionId, char[] password) {
        // No name and no source: the account is found only through the session UUID hash, and the
        // source throttle key falls back to text12().
        return authenticate(sessionId, null, password, null);
    }

    public CompletionStage<LoginResult> loginWithSource(UUID sessionId, char[] password, String source) {
        // Same as loginWithPassword but with a source, which feeds the per-source throttle key and
        // the hashed source stored with each attempt.
        return authenticate(sessionId, null, password, source);
    }

    /**
     * Finds the account, refuses locked or throttled ones, lets listeners veto, verifies the
     * password, and on success records the login and either binds the session or parks it for a
     * second factor. The order matters: locked, throttled and vetoed requests never reach password
     * verification and never add failures. The password array is zeroed when the task ends.
     */
    public CompletionStage<LoginResult> authenticate(UUID sessionId, String requestedName, char[] password, String source) {
        long sequence = nextRequestSequence(sessionId);
        return executor.supplyAsync(() -> {
            try {
                // The session UUID itself is the first lookup key; requestedName is only a
                // fallback when that finds nothing.
                Optional<AccountRecord> account = store.findByUuidHash(hasher.hash(text7() + sessionId));
                if (account.isEmpty() && requestedName != null && !requestedName.isBlank()) {
                    String normalized = NameNormalizer.normalize(requestedName);
                    account = store.findByNameHash(hasher.hash(text8() + normalized));
                }
                if (account.isEmpty()) {
                    // Unknown account: no attempt is recorded and neither throttle is touched, so
                    // trying unregistered names never locks anything.
                    return new LoginResult(LoginStatus.REQUIRES_REGISTRATION, Optional.empty(), text9(), 0, Optional.empty());
                }
                AccountRecord currentAccount = account.get();
                Instant now = clock.instant();
                // A stored lock wins over every later check and carries its end time back to the
                // caller.
                if (currentAccount.isLockedAt(now)) {
                    return new LoginResult(LoginStatus.LOCKED, Optional.empty(), text10(), 0, currentAccount.lockedUntil());
                }
                String accountKey = text11() + currentAccount.accountId();
                // Every source-less login shares this one fallback key, so they all count against
                // the same per-source bucket.
                String sourceKey = source == null ? text12() : source;
                String ipKey = text13() + sourceKey;
                ThrottleState accountState = accountThrottle.check(accountKey);
                ThrottleState ipState = ipThrottle.check(ipKey);
                if (!accountState.allowed() || !ipState.allowed()) {
                    // The account's lock time is preferred; the source's is used only when the
                    // account state has none. Example: account allowed with no time and source
                    // blocked until T gives T.
                    Optional<Instant> lockedUntil = accountState.lockedUntil().or(ipState::lockedUntil);
                    return new LoginResult(LoginStatus.RATE_LIMITED, Optional.empty(), text14(), 0, lockedUntil);
                }
                Optional<Credential> credentialOptional = store.findCredential(currentAccount.accountId());
                if (credentialOptional.isEmpty()) {
                    return LoginResult.failure(text15());
                }
                Credential credential = credentialOptional.get();
                // Published after the throttle checks and before verification, so a veto neither
                // costs a hash check nor counts as a failed attempt.
                LoginGuard guard = new LoginGuard(currentAccount.accountId(), sessionId, now);
                auditLog.publish(guard);
                if (guard.isCancelled()) {
                    return LoginResult.failure(guard.cancelReason().isBlank() ? text16() : guard.cancelReason());
                }
                PasswordVerification verification = passwordHasher.verify(password, credential.passwordHash(), credential.hashAlgorithm(), credential.hashParameters());
                if (!verification.verified()) {
                    // Both counters grow on a wrong password, but only the account counter's state
                    // decides locking and the reported remaining count.
                    ThrottleState accountFailure = accountThrottle.recordFailure(accountKey);
                    ipThrottle.recordFailure(ipKey);
                    // The source is stored only in hashed form; a null source records a null hash.
                    byte[] sourceHash = source == null ? null : hasher.hash(text17() + source);
                    store.recordAttempt(currentAccount.accountId(), sourceHash, AuthAction.LOGIN, false, now);
                    // When the throttle reports a lock end, it is written to the account so that
                    // isLockedAt refuses later logins at the first check, before the throttles are
                    // consulted.
                    if (accountFailure.lockedUntil().isPresent()) {
                        store.setLockedUntil(currentAccount.accountId(), accountFailure.lockedUntil());
                        store.logEvent(currentAccount.accountId(), AccountEventType.ACCOUNT_LOCKED, text18(), text19(), now);
                        auditLog.publish(new AccountLockedEvent(currentAccount.accountId(), sessionId, now, accountFailure.lockedUntil().get(), text20()));
                    }
                    store.logEvent(currentAccount.accountId(), AccountEventType.LOGIN_FAILURE, text21(), text22(), now);
                    auditLog.publish(new LoginFailureEvent(currentAccount.accountId(), sessionId, now, text23(), Math.max(0, accountFailure.maximumAttempts() - accountFailure.attempts())));
                    // Remaining attempts are maximumAttempts minus attempts, floored at zero: 5
                    // and 3 give 2, while 5 and 7 give 0 rather than -2. The same number goes into
                    // the failure event.
                    return new LoginResult(LoginStatus.INVALID_PASSWORD, Optional.empty(), text24(), Math.max(0, accountFailure.maximumAttempts() - accountFailure.attempts()), accountFailure.lockedUntil());
                }
                // Success clears both counters, so earlier failures for this account and this
                // source stop counting.
                accountThrottle.reset(accountKey);
                ipThrottle.reset(ipKey);
                // When the verifier says the stored hash is outdated, the plain password, still
                // intact until finally runs, is hashed again and saved; the requires-change flag
                // is carried over.
                if (verification.needsRehash()) {
                    HashResult replacement = passwordHasher.hash(password);
                    credential = new Credential(currentAccount.accountId(), replacement.encoded(), replacement.algorithm(), replacement.parameters(), now, credential.requiresPasswordChange());
                    store.updateCredential(credential);
                }
                store.updateLastLogin(currentAccount.accountId(), now);
                store.recordAttempt(currentAccount.accountId(), source == null ? null : hasher.hash(text25() + source), AuthAction.LOGIN, true, now);
                store.logEvent(currentAccount.accountId(), AccountEventType.LOGIN_SUCCESS, text26(), text27(), now);
                // Computed before the sequence check; it sets the AccountInfo flag and decides
                // whether the session is bound now or parked.
                boolean needsTwoFactor = twoFactorService.isEnabled(store, currentAccount.accountId());
                AccountInfo info = AccountSessionFactory.create(currentAccount, credential, needsTwoFactor);
                // The last-login, attempt and log writes above are already done; a superseded
                // login only skips binding and events.
                if (!isCurrentSequence(sessionId, sequence)) {
                    return LoginResult.failure(text28());
                }
                if (needsTwoFactor) {
                    // Not placed in activeSessions or the cache, so session-based methods treat
                    // this session as not logged in until completeTwoFactor succeeds; client
                    // binding also waits for that step.
                    pendingTwoFactorSessions.put(sessionId, info);
                    return new LoginResult(LoginStatus.REQUIRES_TWO_FACTOR, Optional.of(info), text29(), loginLimits.maximumAttempts(), Optional.empty());
                }
                activeSessions.put(sessionId, info);
                sessionCache.put(sessionId, info, Duration.ofMinutes(10));
                sessionPolicy.bindClient(store, currentAccount.accountId(), currentAccount.accountType(), source);
                auditLog.publish(new LoginEvent(currentAccount.accountId(), sessionId, now, currentAccount.accountType()));
                // A stored requires-change flag turns a successful login into
                // REQUIRES_PASSWORD_CHANGE; the session is bound either way.
                LoginStatus status = credential.requiresPasswordChange() ? LoginStatus.REQUIRES_PASSWORD_CHANGE : LoginStatus.SUCCESS;
                return new LoginResult(status, Optional.of(info), text30(), loginLimits.maximumAttempts(), Optional.empty());
            } finally {
                clearChars(password);
            }
        });
    }

    /**
     * Logs a client back in from a stored session without a password. Returns empty when sessions
     * are disabled, immediately and without queueing work, and also when no account matches, it is
     * locked, the session policy rejects it, or the credential demands a password change. It takes
     * no request sequence, so a logout that runs meanwhile does not stop it from binding.
     */
    public CompletionStage<Optional<AccountInfo>> resumeSession(UUID sessionId, String playerName, String source, AccountType accountType) {
        if (!sessionPolicy.settings().enabled()) {
            return CompletableFuture.completedFuture(Optional.empty());
        }
        return executor.supplyAsync(() -> {
            Instant now = clock.instant();
            // Same two-step lookup as authenticate: session UUID hash first, player name only as a
            // fallback.
            Optional<AccountRecord> account = store.findByUuidHash(hasher.hash(text31() + sessionId));
            if (account.isEmpty() && playerName != null && !playerName.isBlank()) {
                String normalized = NameNormalizer.normalize(playerName);
                account = store.findByNameHash(hasher.hash(text32() + normalized));
            }
            if (account.isEmpty()) {
                return Optional.empty();
            }
            AccountRecord record = account.get();
            if (record.isLockedAt(now)) {
                return Optional.empty();
            }
            SessionResult result = sessionPolicy.validateSession(store, record.accountId(), source, accountType);
            if (!result.valid()) {
                return Optional.empty();
            }
            Optional<Credential> credential = store.findCredential(record.accountId());
            // A missing credential does not block resumption here; only a stored requires-change
            // flag does.
            if (credential.isPresent() && credential.get().requiresPasswordChange()) {
                return Optional.empty();
            }
            boolean twoFactor = twoFactorService.isEnabled(store, record.accountId());
            // With no stored credential, createCredentials supplies a random-password credential
            // that is only used to build the AccountInfo and is not saved.
            AccountInfo info = AccountSessionFactory.create(record, credential.orElseGet(() -> createCredentials(record.accountId())), twoFactor);
            activeSessions.put(sessionId, info);
            sessionCache.put(sessionId, info, Duration.ofMinutes(10));
            store.updateLastLogin(record.accountId(), now);
            // Blank sources are treated like null here, whereas authenticate hashes any non-null
            // source.
            byte[] sourceHash = source != null && !source.isBlank() ? hasher.hash(text33() + source) : null;
            store.recordAttempt(record.accountId(), sourceHash, AuthAction.LOGIN, true, now);
            store.logEvent(record.accountId(), AccountEventType.LOGIN_SUCCESS, text34(), text35(), now);
            // Uses the validated session's own expiry when there is one, else now plus the
            // configured session duration.
            Instant expiry = result.session().map(Session::expiresAt).orElseGet(() -> now.plus(sessionPolicy.settings().duration()));
            auditLog.publish(new SessionCreatedEvent(record.accountId(), sessionId, now, expiry));
            auditLog.publish(new LoginEvent(record.accountId(), sessionId, now, record.accountType()));
            return Optional.of(info);
        });
    }

    /**
     * Only for bound sessions: the AccountInfo is read on the caller's thread and captured, so the
     * binding uses the account as it was at call time.
     */
    public CompletionStage<Optional<ClientBinding>> touchSession(UUID sessionId, String source) {
        AccountInfo info = activeSessions.get(sessionId);
        if (info == null) {
            return CompletableFuture.completedFuture(Optional.empty());
        }
        return executor.supplyAsync(() -> sessionPolicy.bindClient(store, info.accountId(), info.accountType(), source));
    }

    /**
     * Finishes a login parked by authenticate, accepting a TOTP code or, failing that, a recovery
     * code. After a wrong code the entry stays pending until the account throttle refuses, so the
     * user can retry the code without the password.
     */
    public CompletionStage<LoginResult> completeTwoFactor(UUID sessionId, String code) {
        long sequence = nextRequestSequence(sessionId);
        return executor.supplyAsync(() -> {
            // Read inside the task, so a logout that lands after the call but before the task runs
            // removes the entry and yields the text36() failure.
            AccountInfo info = pendingTwoFactorSessions.get(sessionId);
            if (info == null) {
                return LoginResult.failure(text36());
            }
            boolean validTotp = twoFactorService.verifyCode(store, info.accountId(), code);
            // A recovery code is only tried when the regular code did not match.
            boolean validRecovery = !validTotp && twoFactorService.useRecoveryCode(store, info.accountId(), code);
            if (!validTotp && !validRecovery) {
                // Wrong codes count against the account as wrong passwords do; once it is locked out
                // the pending login is dropped, so the password must be given again.
                ThrottleState failure = accountThrottle.recordFailure(text11() + info.accountId());
                if (!failure.allowed()) {
                    pendingTwoFactorSessions.remove(sessionId);
                }
                auditLog.publish(new LoginFailureEvent(info.accountId(), sessionId, clock.instant(), text37(), 0));
                // Reported as INVALID_PASSWORD with zero remaining attempts whatever the counter
                // holds; the lock time comes from the throttle.
                return new LoginResult(LoginStatus.INVALID_PASSWORD, Optional.of(info), text38(), 0, failure.lockedUntil());
            }
            // Checked only after the code was accepted, so with a recovery code useRecoveryCode
            // has already run before a superseded request returns.
            if (!isCurrentSequence(sessionId, sequence)) {
                return LoginResult.failure(text39());
            }
            // Moves the entry from pending to active and clears the account counter; the source
            // counter was already cleared when the password matched.
            pendingTwoFactorSessions.remove(sessionId);
            accountThrottle.reset(text11() + info.accountId());
            activeSessions.put(sessionId, info);
            sessionCache.put(sessionId, info, Duration.ofMinutes(10));
            // No source reaches this step, so the client binding gets null.
            sessionPolicy.bindClient(store, info.accountId(), info.accountType(), null);
            // The boolean passed is whether the code was longer than six characters.
            auditLog.publish(new PasswordLoginEvent(info.accountId(), sessionId, clock.instant(), code.length() > 6));
            auditLog.publish(new LoginEvent(info.accountId(), sessionId, clock.instant(), info.accountType()));
            return new LoginResult(LoginStatus.SUCCESS, Optional.of(info), text40(), loginLimits.maximumAttempts(), Optional.empty());
        });
    }

    /**
     * Requires a bound session; otherwise returns a stage already failed with
     * IllegalStateException, without touching the executor.
     */
    public CompletionStage<TwoFactorSetup> beginTwoFactorSetup(UUID sessionId, String label) {
        AccountInfo info = activeSessions.get(sessionId);
        if (info == null) {
            return CompletableFuture.failedFuture(new IllegalStateException(text41()));
        }
        return executor.supplyAsync(() -> twoFactorService.beginSetup(store, info.accountId(), label, info.currentName()));
    }

    /**
     * Confirms a setup started by beginTwoFactorSetup. The session's AccountInfo is replaced with
     * a copy whose two-factor flag is true only after confirmSetup returns; if that throws, the
     * stage fails and the stored AccountInfo is left as it was.
     */
    public CompletionStage<TwoFactorSetup> confirmTwoFactorSetup(UUID sessionId, String secretUri, String totp) {
        AccountInfo info = activeSessions.get(sessionId);
        if (info == null) {
            return CompletableFuture.failedFuture(new IllegalStateException(text42()));
        }
        return executor.supplyAsync(() -> {
            TwoFactorSetup setup = twoFactorService.confirmSetup(store, info.accountId(), secretUri, info.currentName(), totp);
            AccountInfo updated = new AccountInfo(info.accountId(), info.currentName(), info.activeUuid(), info.premiumUuid(), info.offlineUuid(), info.accountType(), info.registeredAt(), info.lastLoginAt(), info.lockedUntil(), true, info.requiresPasswordChange());
            activeSessions.put(sessionId, updated);
            return setup;
        });
    }

    /**
     * Accepts only a TOTP code, never a recovery code, and returns false with no bound session or
     * a wrong code; a wrong code here does not touch either throttle.
     */
    public CompletionStage<Boolean> disableTwoFactor(UUID sessionId, String code) {
        AccountInfo info = activeSessions.get(sessionId);
        if (info == null) {
            return CompletableFuture.completedFuture(false);
        }
        return executor.supplyAsync(() -> {
            if (!twoFactorService.verifyCode(store, info.accountId(), code)) {
                return false;
            }
            twoFactorService.disable(store, info.accountId());
            store.logEvent(info.accountId(), AccountEventType.TWO_FACTOR_REMOVED, text43(), text44(), clock.instant());
            return true;
        });
    }

    /**
     * Binds a session from a stored token. Returns false on an invalid token, a missing account or
     * credential, or a superseded request. The session goes only into activeSessions, with the
     * two-factor flag false, and no client binding is made.
     */
    public CompletionStage<Boolean> loginWithSessionToken(UUID sessionId, String tokenHash, String source, AccountType accountType) {
        long sequence = nextRequestSequence(sessionId);
        return executor.supplyAsync(() -> {
            SessionResult result = sessionPolicy.validateToken(store, tokenHash, source, accountType);
            if (!result.valid()) {
                return false;
            }
            // A valid result is taken to carry a session; if it did not, get() would throw and
            // fail the stage.
            Optional<AccountRecord> account = store.findById(result.session().get().accountId());
            Optional<Credential> credential = account.flatMap(a -> store.findCredential(a.accountId()));
            if (account.isEmpty() || credential.isEmpty()) {
                return false;
            }
            if (!isCurrentSequence(sessionId, sequence)) {
                return false;
            }
            AccountInfo info = AccountSessionFactory.create(account.get(), credential.get(), false);
            activeSessions.put(sessionId, info);
            auditLog.publish(new SessionCreatedEvent(info.accountId(), sessionId, clock.instant(), result.session().get().expiresAt()));
            return true;
        });
    }

    /**
     * Needs a bound session and the current password. On success stores a new credential,
     * invalidates the account's stored sessions and replaces this session's AccountInfo with one
     * whose requires-change flag is false. A wrong old password is reported without recording a
     * failure in either throttle. Both arrays are zeroed when the task ends.
     */
    public CompletionStage<LoginResult> changePassword(UUID sessionId, char[] oldPassword, char[] newPassword) {
        return executor.supplyAsync(() -> {
            try {
                AccountInfo info = activeSessions.get(sessionId);
                if (info == null) {
                    return LoginResult.failure(text45());
                }
                Optional<Credential> credentialOptional = store.findCredential(info.accountId());
                if (credentialOptional.isEmpty()) {
                    return LoginResult.failure(text46());
                }
                PasswordVerification verification = passwordHasher.verify(oldPassword, credentialOptional.get().passwordHash(), credentialOptional.get().hashAlgorithm(), credentialOptional.get().hashParameters());
                if (!verification.verified()) {
                    return new LoginResult(LoginStatus.INVALID_PASSWORD, Optional.of(info), text47(), 0, Optional.empty());
                }
                // The new password is passed as its own repeat, so only the validator's other
                // rules can reject it here.
                ValidationResult validation = validator.validate(info.currentName(), newPassword, newPassword);
                if (!validation.valid()) {
                    return LoginResult.failure(validation.messageKey());
                }
                HashResult hash = passwordHasher.hash(newPassword);
                Credential replacement = new Credential(info.accountId(), hash.encoded(), hash.algorithm(), hash.parameters(), clock.instant(), false);
                store.updateCredential(replacement);
                // Runs after the new credential is saved and acts on the store; this session stays
                // in activeSessions with the updated info below.
                store.invalidateSessions(info.accountId());
                store.logEvent(info.accountId(), AccountEventType.PASSWORD_CHANGED, text48(), text49(), clock.instant());
                auditLog.publish(new PasswordChangedEvent(info.accountId(), sessionId, clock.instant(), true));
                AccountInfo updated = new AccountInfo(info.accountId(), info.currentName(), info.activeUuid(), info.premiumUuid(), info.offlineUuid(), info.accountType(), info.registeredAt(), info.lastLoginAt(), info.lockedUntil(), info.twoFactorEnabled(), false);
                activeSessions.put(sessionId, updated);
                return new LoginResult(LoginStatus.SUCCESS, Optional.of(updated), text50(), 0, Optional.empty());
            } finally {
                clearChars(oldPassword);
                clearChars(newPassword);
            }
        });
    }

    /**
     * Writes the same info to the active map and the ten-minute cache; resolveAccount binds
     * sessions through it.
     */
    public void storeSession(UUID sessionId, AccountInfo accountInfo) {
        activeSessions.put(sessionId, accountInfo);
        sessionCache.put(sessionId, accountInfo, Duration.ofMinutes(10));
    }

    /**
     * Finds or creates the account for a client's name and UUID without a password. A UUID match
     * wins; a name match with an unknown UUID goes through checkUuidConflict, which throws and so
     * fails the stage. Premium logins can switch the account type. The AccountInfo is returned
     * even when superseded, but then no session is stored and no event published.
     */
    public CompletionStage<AccountInfo> resolveAccount(UUID sessionId, String currentName, UUID activeUuid, AccountType accountType, String source) {
        long sequence = nextRequestSequence(sessionId);
        return executor.supplyAsync(() -> {
            String normalized = NameNormalizer.normalize(currentName);
            byte[] nameHash = hasher.hash(text51() + normalized);
            byte[] uuidHash = hasher.hash(text52() + activeUuid);
            Optional<AccountRecord> existing = store.findByUuidHash(uuidHash);
            if (existing.isEmpty()) {
                // Only reached when the UUID is unknown; a name hit whose UUIDs do not include
                // activeUuid throws inside checkUuidConflict before the account is changed.
                existing = store.findByNameHash(nameHash);
                existing.ifPresent(record -> checkUuidConflict(record, activeUuid, accountType));
            }
            if (existing.isPresent()) {
                AccountRecord record = convertAccountType(existing.get(), activeUuid, accountType, uuidHash);
                store.updateLastLogin(record.accountId(), clock.instant());
                // A missing credential is replaced by an unsaved random one, only to build the
                // AccountInfo.
                AccountInfo info = AccountSessionFactory.create(record, store.findCredential(record.accountId()).orElseGet(() -> createCredentials(record.accountId())), twoFactorService.isEnabled(store, record.accountId()));
                if (isCurrentSequence(sessionId, sequence)) {
                    storeSession(sessionId, info);
                    if (accountType == AccountType.PREMIUM) {
                        auditLog.publish(new PremiumLinkedEvent(record.accountId(), sessionId, clock.instant(), activeUuid));
                    }
                }
                return info;
            }
            UUID accountId = UUID.randomUUID();
            Instant now = clock.instant();
            // Unlike register, last login is set to now at creation, since this call itself is the
            // first login.
            AccountRecord record = new AccountRecord(accountId, currentName, normalized, activeUuid,
                    accountType == AccountType.PREMIUM ? Optional.of(activeUuid) : Optional.empty(),
                    accountType == AccountType.OFFLINE ? Optional.of(activeUuid) : Optional.empty(),
                    accountType, now, Optional.of(now), Optional.empty(), serverId, VERSION);
            // Saved with the account, so the account has a stored credential whose plain password
            // is never returned by createCredentials.
            Credential credential = createCredentials(accountId);
            store.createAccount(record, credential, nameHash, uuidHash);
            store.logEvent(accountId, AccountEventType.REGISTER, source, text53() + accountType, now);
            AccountInfo info = AccountSessionFactory.create(record, credential, false);
            if (isCurrentSequence(sessionId, sequence)) {
                storeSession(sessionId, info);
                if (accountType == AccountType.PREMIUM) {
                    auditLog.publish(new PremiumLinkedEvent(accountId, sessionId, now, activeUuid));
                }
            }
            return info;
        });
    }

    /**
     * Only a PREMIUM login can change the record: other types return it untouched, as does a
     * record already PREMIUM with the same active UUID. Otherwise it becomes PREMIUM with
     * activeUuid as both active and premium UUID, keeping an offline UUID. Example: an OFFLINE
     * record with active X and no offline slot, logging in premium with Y, ends with active Y,
     * premium Y, offline X.
     */
    private AccountRecord convertAccountType(AccountRecord record, UUID activeUuid, AccountType accountType, byte[] uuidHash) {
        if (accountType != AccountType.PREMIUM) {
            return record;
        }
        if (record.accountType() == AccountType.PREMIUM && record.activeUuid().equals(activeUuid)) {
            return record;
        }
        // An existing offline slot is kept; otherwise the old active UUID becomes the offline one
        // only if the record was OFFLINE.
        Optional<UUID> offlineUuid = record.offlineUuid().or(() -> record.accountType() == AccountType.OFFLINE ? Optional.of(record.activeUuid()) : Optional.empty());
        AccountRecord updated = new AccountRecord(record.accountId(), record.currentName(), record.normalizedName(), activeUuid, Optional.of(activeUuid), offlineUuid, AccountType.PREMIUM, record.registeredAt(), Optional.of(clock.instant()), record.lockedUntil(), serverId, VERSION);
        // uuidHash is the hash of the new active UUID, so later UUID lookups find the account
        // under it.
        store.updateAccount(updated, uuidHash);
        store.logEvent(record.accountId(), AccountEventType.ACCOUNT_TYPE_CHANGED, text54(), text55(), clock.instant());
        return updated;
    }

    /**
     * A conflict exists only when activeUuid matches none of the record's active, premium or
     * offline UUIDs. At most one conflict row per normalized name is saved, with the slot for the
     * incoming type set to activeUuid. Whenever there is a conflict the method throws, so
     * resolveAccount stops before touching the account.
     */
    private void checkUuidConflict(AccountRecord record, UUID activeUuid, AccountType accountType) {
        boolean conflict = !record.activeUuid().equals(activeUuid)
                && record.premiumUuid().filter(activeUuid::equals).isEmpty()
                && record.offlineUuid().filter(activeUuid::equals).isEmpty();
        if (!conflict) {
            return;
        }
        if (store.findConflict(record.normalizedName()).isEmpty()) {
            Optional<UUID> premiumUuid = accountType == AccountType.PREMIUM ? Optional.of(activeUuid) : record.premiumUuid();
            Optional<UUID> offlineUuid = accountType == AccountType.OFFLINE ? Optional.of(activeUuid) : record.offlineUuid();
            store.saveConflict(new Conflict(UUID.randomUUID(), record.accountId(), record.normalizedName(), text56(), premiumUuid, offlineUuid, clock.instant(), false));
        }
        throw new AccountNameConflictException(record.normalizedName(), record.accountId());
    }

    /**
     * The sequence is cleared first, so tasks still running for this session fail their current
     * check even if they finish after the maps below are emptied. The logout event is published
     * only if a bound session existed; a pending two-factor login is dropped without an event.
     */
    public void logout(UUID sessionId, String source) {
        clearSequence(sessionId);
        AccountInfo info = activeSessions.remove(sessionId);
        sessionCache.remove(sessionId);
        pendingTwoFactorSessions.remove(sessionId);
        if (info != null) {
            auditLog.publish(new LogoutEvent(info.accountId(), sessionId, clock.instant(), source));
        }
    }

    /**
     * Clears only the stored lock; the throttles' counters are not reset here.
     */
    public CompletionStage<Void> unlockAccount(UUID accountId, String actor) {
        return executor.runAsync(() -> {
            store.setLockedUntil(accountId, Optional.empty());
            store.logEvent(accountId, AccountEventType.ADMIN_ACTION, actor, text57(), clock.instant());
        });
    }

    /**
     * Marks the account suspended, invalidates its stored sessions and logs the action, in that
     * order within one task.
     */
    public CompletionStage<Void> suspendAccount(UUID accountId, String actor) {
        return executor.runAsync(() -> {
            store.setSuspended(accountId, true);
            store.invalidateSessions(accountId);
            store.logEvent(accountId, AccountEventType.ADMIN_ACTION, actor, text58(), clock.instant());
        });
    }

    /**
     * Changes the stored type and invalidates the account's stored sessions; the log detail is
     * text59() followed by the new type.
     */
    public CompletionStage<Void> changeAccountType(UUID accountId, AccountType accountType, String actor) {
        return executor.runAsync(() -> {
            store.updateAccountType(accountId, accountType);
            store.invalidateSessions(accountId);
            store.logEvent(accountId, AccountEventType.ACCOUNT_TYPE_CHANGED, actor, text59() + accountType, clock.instant());
        });
    }

    /**
     * Same pattern for the active UUID, logged under ACCOUNT_TYPE_CHANGED with text60() followed
     * by the new UUID.
     */
    public CompletionStage<Void> changeAccountUuid(UUID accountId, UUID uuid, String actor) {
        return executor.runAsync(() -> {
            store.updateUuid(accountId, uuid);
            store.invalidateSessions(accountId);
            store.logEvent(accountId, AccountEventType.ACCOUNT_TYPE_CHANGED, actor, text60() + uuid, clock.instant());
        });
    }

    /**
     * The event is logged before deletion, while the account still exists in the store.
     */
    public CompletionStage<Void> removeAccount(UUID accountId, String actor) {
        return executor.runAsync(() -> {
            store.logEvent(accountId, AccountEventType.ACCOUNT_REMOVED, actor, text61(), clock.instant());
            store.deleteAccount(accountId);
        });
    }

    /**
     * Hashes the trimmed name as given rather than NameNormalizer's form, so a record is found
     * only if this prefix and this form were used when its hash was stored. Null or blank input
     * returns an empty list without touching the store.
     */
    public CompletionStage<List<AccountInfo>> listAccountsByName(String currentName) {
        return executor.supplyAsync(() -> {
            if (currentName == null || currentName.isBlank()) {
                return List.of();
            }
            byte[] nameHash = hasher.hash(text62() + currentName.trim());
            List<AccountRecord> records = store.listByHash(nameHash);
            List<AccountInfo> accounts = new ArrayList<>(records.size());
            for (AccountRecord record : records) {
                // Accounts without a stored credential get an unsaved random one, so each record
                // still yields an AccountInfo.
                Credential credential = store.findCredential(record.accountId()).orElseGet(() -> createCredentials(record.accountId()));
                accounts.add(AccountSessionFactory.create(record, credential, false));
            }
            return accounts;
        });
    }

    /**
     * Finds the account by normalized name, then, if the store links it to a group hash, lists
     * every account under that hash. Without a group only that one account is returned; no match
     * gives an empty list.
     */
    public CompletionStage<List<AccountInfo>> findAccounts(String currentName) {
        return executor.supplyAsync(() -> {
            if (currentName == null || currentName.isBlank()) {
                return List.of();
            }
            String normalized = NameNormalizer.normalize(currentName);
            byte[] nameHash = hasher.hash(text63() + normalized);
            Optional<AccountRecord> primary = store.findByNameHash(nameHash);
            if (primary.isEmpty()) {
                return List.of();
            }
            Optional<byte[]> group = store.findGroupHash(primary.get().accountId());
            if (group.isEmpty()) {
                Optional<Credential> credential = store.findCredential(primary.get().accountId());
                return List.of(AccountSessionFactory.create(primary.get(), credential.orElseGet(() -> createCredentials(primary.get().accountId())), false));
            }
            List<AccountRecord> records = store.listByHash(group.get());
            List<AccountInfo> accounts = new ArrayList<>(records.size());
            for (AccountRecord record : records) {
                Credential credential = store.findCredential(record.accountId()).orElseGet(() -> createCredentials(record.accountId()));
                accounts.add(AccountSessionFactory.create(record, credential, false));
            }
            return accounts;
        });
    }

    /**
     * days must be positive; zero or a negative value throws inside the task, so the stage fails
     * rather than the call itself. Example: 30 at time T passes T minus 30 days to
     * deleteOlderThan, then logs how many went.
     */
    public CompletionStage<Integer> deleteAccountsOlderThan(int days, String actor) {
        return executor.supplyAsync(() -> {
            if (days <= 0) {
                throw new IllegalArgumentException(text64());
            }
            Instant cutoff = clock.instant().minus(Duration.ofDays(days));
            int deleted = store.deleteOlderThan(cutoff);
            // The log entry has no account id; its detail is text66(), the count, text65() and the
            // day count, in that order.
            store.logEvent(null, AccountEventType.ADMIN_ACTION, actor, text66() + deleted + text65() + days, clock.instant());
            return deleted;
        });
    }

    /**
     * Creates an OFFLINE account directly from a name and password, with no session, request
     * sequence or guard event. The UUID is derived from the name, so the same name always yields
     * the same UUID. Returns a failure if validation fails or the name hash is taken; the password
     * array is zeroed when the task ends.
     */
    public CompletionStage<RegistrationResult> registerOffline(String currentName, char[] password, String source) {
        return executor.supplyAsync(() -> {
            try {
                // The password is passed twice, so no repeat mismatch can occur here.
                ValidationResult validation = validator.validate(currentName, password, password);
                if (!validation.valid()) {
                    return RegistrationResult.failure(validation.messageKey());
                }
                String normalized = NameNormalizer.normalize(currentName);
                byte[] nameHash = hasher.hash(text67() + normalized);
                if (store.findByNameHash(nameHash).isPresent()) {
                    return RegistrationResult.failure(text68());
                }
                // nameUUIDFromBytes gives a type 3 UUID from the MD5 of these UTF-8 bytes; only
                // the name hash is checked for an existing account, not this UUID's hash.
                UUID offlineUuid = UUID.nameUUIDFromBytes((text69() + normalized).getBytes(StandardCharsets.UTF_8));
                byte[] uuidHash = hasher.hash(text70() + offlineUuid);
                UUID accountId = UUID.randomUUID();
                Instant now = clock.instant();
                HashResult hash = passwordHasher.hash(password);
                AccountRecord account = new AccountRecord(accountId, currentName, normalized, offlineUuid, Optional.empty(), Optional.of(offlineUuid), AccountType.OFFLINE, now, Optional.empty(), Optional.empty(), serverId, VERSION);
                Credential credential = new Credential(accountId, hash.encoded(), hash.algorithm(), hash.parameters(), now, false);
                store.createAccount(account, credential, nameHash, uuidHash);
                store.logEvent(accountId, AccountEventType.REGISTER, source, text71(), now);
                return RegistrationResult.success(AccountSessionFactory.create(account, credential, false));
            } finally {
                clearChars(password);
            }
        });
    }

    /**
     * Passes limit straight to the store.
     */
    public CompletionStage<List<Conflict>> listConflicts(int limit) {
        return executor.supplyAsync(() -> store.listConflicts(limit));
    }

    @Override
    public boolean hasCachedSession(UUID sessionId) {
        // Cache only: a session still in activeSessions whose cache entry has expired reports
        // false here.
        return sessionCache.get(sessionId).isPresent();
    }

    @Override
    public boolean hasActiveSession(UUID sessionId) {
        // True for bound sessions only; a login still waiting on a second factor is not counted.
        return activeSessions.containsKey(sessionId);
    }

    @Override
    public Optional<AccountInfo> findSession(UUID sessionId) {
        // Active map first, cache second; neither step reads the store.
        return Optional.ofNullable(activeSessions.get(sessionId)).or(() -> sessionCache.get(sessionId));
    }

    @Override
    public CompletionStage<Optional<AccountInfo>> findSessionAsync(UUID sessionId) {
        // Same as findOrLoadSession with no name, so only the cache and the session-UUID lookup
        // are tried.
        return executor.supplyAsync(() -> loadSessionOrByName(sessionId, null));
    }

    public CompletionStage<Optional<AccountInfo>> findOrLoadSession(UUID sessionId, String playerName) {
        return executor.supplyAsync(() -> loadSessionOrByName(sessionId, playerName));
    }

    /**
     * Looks up by normalized name only. Unlike most lookups here, an account without a stored
     * credential yields empty, and nothing is cached.
     */
    public CompletionStage<Optional<AccountInfo>> findSessionByName(String currentName) {
        return executor.supplyAsync(() -> {
            String normalized = NameNormalizer.normalize(currentName);
            byte[] nameHash = hasher.hash(text72() + normalized);
            Optional<AccountRecord> account = store.findByNameHash(nameHash);
            if (account.isEmpty()) {
                return Optional.empty();
            }
            return store.findCredential(account.get().accountId()).map(credential -> AccountSessionFactory.create(account.get(), credential, false));
        });
    }

    @Override
    public CompletionStage<Void> invalidateSessions(UUID sessionId) {
        return executor.runAsync(() -> loadSession(sessionId).ifPresent(info -> {
            store.invalidateSessions(info.accountId());
            store.logEvent(info.accountId(), AccountEventType.SESSIONS_INVALIDATED, text73(), text74(), clock.instant());
        }));
    }

    /**
     * Takes the account id directly; reason is written as the log entry's actor field.
     */
    public CompletionStage<Void> invalidateSessionsWithReason(UUID accountId, String reason) {
        return executor.runAsync(() -> {
            store.invalidateSessions(accountId);
            store.logEvent(accountId, AccountEventType.SESSIONS_INVALIDATED, reason, text75(), clock.instant());
        });
    }

    @Override
    public AccountType accountTypeOf(UUID sessionId) {
        // Sessions found neither active nor cached count as OFFLINE.
        return findSession(sessionId).map(AccountInfo::accountType).orElse(AccountType.OFFLINE);
    }

    @Override
    public ProfileView resolveProfile(ProfileKey key) {
        // Profile views come from the audit log's lookup, not from the store.
        return auditLog.lookup(key);
    }

    @Override
    public void close() {
        store.close();
        executor.close();
    }

    /**
     * Cache first; on a miss, looks up by the session UUID hash and caches the result for ten
     * minutes. activeSessions is not consulted, and the info built here always has the two-factor
     * flag false. An account without a credential yields empty and is not cached.
     */
    private Optional<AccountInfo> loadSession(UUID sessionId) {
        Optional<AccountInfo> cached = sessionCache.get(sessionId);
        if (cached.isPresent()) {
            return cached;
        }
        Optional<AccountRecord> account = store.findByUuidHash(hasher.hash(text76() + sessionId));
        if (account.isEmpty()) {
            return Optional.empty();
        }
        Optional<AccountInfo> result = store.findCredential(account.get().accountId()).map(credential -> AccountSessionFactory.create(account.get(), credential, false));
        result.ifPresent(info -> sessionCache.put(sessionId, info, Duration.ofMinutes(10)));
        return result;
    }

    /**
     * Falls back to the normalized player name only when the session lookup finds nothing and a
     * non-blank name is given; a name hit is cached under this session id.
     */
    private Optional<AccountInfo> loadSessionOrByName(UUID sessionId, String playerName) {
        Optional<AccountInfo> session = loadSession(sessionId);
        if (session.isPresent()) {
            return session;
        }
        if (playerName != null && !playerName.isBlank()) {
            String normalized = NameNormalizer.normalize(playerName);
            Optional<AccountRecord> account = store.findByNameHash(hasher.hash(text77() + normalized));
            if (account.isPresent()) {
                AccountRecord record = account.get();
                Optional<AccountInfo> accountInfo = store.findCredential(record.accountId()).map(credential -> AccountSessionFactory.create(record, credential, false));
                accountInfo.ifPresent(info -> sessionCache.put(sessionId, info, Duration.ofMinutes(10)));
                return accountInfo;
            }
        }
        return Optional.empty();
    }

    /**
     * Null-safe; overwrites every char with zero in place, so the caller's array is wiped as well.
     */
    private static void clearChars(char[] value) {
        if (value != null) {
            Arrays.fill(value, '\0');
        }
    }

    /**
     * Builds a credential for a random password made from a random UUID's text with every
     * occurrence of text78() removed. The plain chars are wiped in finally and are never returned
     * or kept, only their hash.
     */
    private Credential createCredentials(UUID accountId) {
        char[] password = UUID.randomUUID().toString().replace(text78(), "").toCharArray();
        try {
            HashResult hash = passwordHasher.hash(password);
            return new Credential(accountId, hash.encoded(), hash.algorithm(), hash.parameters(), clock.instant(), false);
        } finally {
            clearChars(password);
        }
    }


    private static final int startTicks = (int) System.nanoTime();
    /**
     * Computed once at class initialization from constant terms and the class name's hash; + binds
     * tighter than ^, so the two decimal terms are added first. Because the class name feeds in,
     * renaming or moving this class changes every text the bootstrap produces.
     */
    private static int cipherKey = 7767 + 29873 ^ 0xfcc73167 ^ AccountAuthService.class.getName().hashCode();

    // Bootstrap that decodes the string constants; it is found by its name "a" in bootstrapHandle().
    private static CallSite a(MethodHandles.Lookup caller, String name, MethodType type, String encoded, int step, int shift, int scale) {
        // Each char is XORed with cipherKey, index*step, index>>shift and seed, where seed is
        // length*scale. With text0's arguments, 5 chars, step 5, shift 6 and scale 17, seed is 85,
        // and at index 3 the other terms are 15 and 0. Changing a literal, its three ints or this
        // formula changes the resulting text.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int seed = (length * scale);
        for (int index = 0; index < length; ++index) {
            chars[index] ^= (cipherKey) ^ (index * step) ^ (index >> shift) ^ seed;
        }
        // ConstantCallSite pins the result, so invoking its target returns that same String on
        // every call.
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(chars)));
    }
    /**
     * Pattern shared by every textN: read its own cell; if empty, run the bootstrap through
     * CallSiteLinkage.site and keep the call site, or keep the LinkageError. Cell 0 belongs to
     * text0, cell 1 to bootstrapHandle, and textN for N of 1 or more uses cell N+1.
     */
    private static String text0() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b5a\u1b50\u1b53\u1b5e\u1b1a", 5, 6, 17), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        try {
            // invokeExact needs the target type to be exactly no arguments returning String;
            // site() has already checked that, and the cast to String makes the invocation's type
            // match it.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            // pass rethrows the caught throwable unchanged, checked or not, including an error
            // stored in the cell; pass never returns, and the throw keyword only lets this branch
            // end the method.
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Looks up the static method a with bootstrapType() once and keeps the handle in cell 1.
     * Reflective failures are turned into a matching LinkageError by failure() and kept, so every
     * textN first built after that fails the same way.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(AccountAuthService.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException bootstrapFailure) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(bootstrapFailure));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    /**
     * One per cell: either a value or the LinkageError met while building it; get() hands back the
     * first or throws the second.
     */
    private static final class CallSiteLinkage {

        /**
         * Fixed at 80 cells, indexes 0 to 79, exactly enough for text0, bootstrapHandle and text1
         * through text78; another textN would need a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(80);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet from null keeps only the first value stored: when two threads build
            // the same cell at once, both return whatever won, so all callers share one call site
            // or one error.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is thrown again on every get, the same instance each time.
            if (error != null)
                throw error;
            return value;
        }

        /**
         * arguments[2] is the MethodType passed by textN, so the result must be a CallSite whose
         * target type equals it exactly. Errors pass through as they are; any other throwable,
         * including the ClassCastException and WrongMethodTypeException raised here, is wrapped in
         * BootstrapMethodError, which textN catches as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error bootstrapFailure) {
                throw bootstrapFailure;
            } catch (Throwable bootstrapFailure) {
                throw new BootstrapMethodError(bootstrapFailure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                MethodHandle accessor = MethodHandles.identity((Class<?>) arguments[2]);
                return accessor.invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error bootstrapFailure) {
                throw bootstrapFailure;
            } catch (Throwable bootstrapFailure) {
                throw new BootstrapMethodError(bootstrapFailure);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError: a LinkageError cause is returned as is;
         * otherwise IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
         * IncompatibleClassChangeError. The new error's cause is the original's own cause when it
         * has one, else the original.
         */
        static LinkageError failure(ReflectiveOperationException bootstrapFailure) {
            if (bootstrapFailure.getCause() instanceof LinkageError)
                return (LinkageError) bootstrapFailure.getCause();
            LinkageError error = new IncompatibleClassChangeError(bootstrapFailure.getMessage());
            if (bootstrapFailure instanceof IllegalAccessException)
                error = new IllegalAccessError(bootstrapFailure.getMessage());
            if (bootstrapFailure instanceof NoSuchMethodException)
                error = new NoSuchMethodError(bootstrapFailure.getMessage());
            if (bootstrapFailure instanceof NoSuchFieldException)
                error = new NoSuchFieldError(bootstrapFailure.getMessage());
            error.initCause(bootstrapFailure.getCause() == null ? bootstrapFailure : bootstrapFailure.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }

    /**
     * Must match a's parameter list exactly; a change to one without the other makes findStatic
     * fail, and the resulting NoSuchMethodError is kept in cell 1.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The type every textN call site must have: no arguments and a String result.
     */
    private static MethodType stringGetterType() {
        Class<?>[] parameters = new Class<?>[]{};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 2; prefix of the UUID lookup hash built by register. Other methods find the account by
     * UUID only if their own prefix gives the same bytes as this one.
     */
    private static String text1() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b96\u1b94\u1b8e\u1b81\u1bd1", 2, 6, 26), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 3; register's failure text when the name hash is already taken.
     */
    private static String text2() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b48\u1b56\u1b49\u1b5f\u1b2f\u1b69\u1b70\u1b08\u1b10\u1b00\u1b39\u1b22\u1b23\u1b85\u1bcb\u1bde\u1be4\u1be6\u1bb0\u1be3\u1b80\u1b90\u1b90\u1ba1", 10, 5, 3), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 4; register's failure text when the UUID hash is already taken.
     */
    private static String text3() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u19a0\u19b6\u19b0\u19ae\u19e5\u19bb\u19ab\u19ab\u19bc\u19a4\u19a4\u19b7\u19ad\u19f3\u19af\u19ad\u1980\u198f\u19c1\u199a\u1982\u198a\u1983\u198a", 2, 1, 28), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 5; fallback reason when a registration guard is cancelled with a blank reason.
     */
    private static String text4() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u196d\u197a\u197e\u196d\u192e\u1971\u197b\u197e\u197d\u1964\u1966\u1948\u195a\u1905\u1945\u1940\u1952\u195c\u195f\u1959\u195c\u1956\u192a", 3, 6, 27), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 6; joined with the account type to form the register log detail.
     */
    private static String text5() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b8f\u1b8c\u1b8f\u1b82\u1b9f\u1b85\u1b9c\u1bb6\u1b93\u1b9f\u1b95\u1b81\u1bde", 1, 3, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 7; register's result text when a newer request for the session has taken over.
     */
    private static String text6() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a9e\u1a83\u1a99\u1a8c\u1af5\u1aa0\u1aac\u1aa7\u1ade\u1add\u1ad1\u1af9\u1ae1\u1aa4\u1ae2\u1a19\u1a00\u1a04\u1a39\u1a39\u1a26\u1a26\u1a5c", 9, 4, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 8; prefix of authenticate's session-UUID lookup hash.
     */
    private static String text7() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b5f\u1b56\u1b51\u1b55\u1b34", 9, 6, 15), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 9; prefix of authenticate's fallback name lookup hash.
     */
    private static String text8() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b72\u1b76\u1b66\u1b59\u1b08", 11, 1, 25), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 10; message of the REQUIRES_REGISTRATION result.
     */
    private static String text9() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1baf\u1bbf\u1bb2\u1baa\u1bf1\u1bb7\u1bb8\u1bb4\u1b85\u1b86\u1bca\u1b8e\u1b92\u1b8d\u1bd8\u1b83\u1bef\u1be9\u1beb\u1bf5\u1bef\u1bfa\u1be1\u1bf2\u1bcc", 4, 2, 7), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 11; message of the LOCKED result.
     */
    private static String text10() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a32\u1a2b\u1a3d\u1a1c\u1a49\u1a7e\u1a72\u1a6f\u1a52\u1a48\u1aff\u1ab0\u1aa0\u1a99\u1a8e\u1af5\u1ae7", 13, 5, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 12; prefix of the account throttle key. authenticate and completeTwoFactor both call
     * this one method, so they always build the same key for one account and share its failure
     * count.
     */
    private static String text11() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b50\u1b54\u1b5e\u1b4c\u1b5c\u1b41\u1b61\u1b21", 6, 5, 10), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 13; source key used when a login has no source, so all such logins share one per-source
     * bucket.
     */
    private static String text12() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b52\u1b43\u1b58\u1b57\u1b60\u1b62\u1b75", 10, 3, 10), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 14; prefix of the per-source throttle key.
     */
    private static String text13() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b29\u1b38\u1b6a", 8, 4, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 15; message of the RATE_LIMITED result.
     */
    private static String text14() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1ba1\u1bb7\u1bb0\u1bae\u1be7\u1ba7\u1ba2\u1ba8\u1bbb\u1bbe\u1bf8\u1ba6\u1bba\u1bad\u1bba\u1bf0\u1b88\u1b8f\u1b8d\u1b8b\u1b99\u1b8a\u1b8d", 2, 2, 7), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 16; failure text when an account has no stored credential.
     */
    private static String text15() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a68\u1a7e\u1a79\u1a67\u1a2f\u1a6f\u1a6a\u1a60\u1a71\u1a74\u1a32\u1a73\u1a79\u1a61\u1a67\u1a7f\u1a45\u1a4e\u1a02\u1a4e\u1a51\u1a44\u1a43\u1a40\u1a54\u1a4c\u1a57\u1a5d\u1a5e\u1a43", 2, 3, 12), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 17; fallback reason for a cancelled login guard.
     */
    private static String text16() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1ab8\u1aae\u1aa9\u1ab7\u1aff\u1abf\u1aba\u1ab0\u1aa1\u1aa4\u1ae2\u1aad\u1aa1\u1aac\u1aa7\u1aa3\u1a97\u1a95\u1a9a\u1a99", 2, 3, 22), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 18; prefix for hashing the source of a failed attempt; successful attempts use text25()
     * and resumed sessions text33().
     */
    private static String text17() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b07\u1b1b\u1b5e", 5, 4, 5), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 19; actor field of the ACCOUNT_LOCKED log entry, with text19() as its detail.
     */
    private static String text18() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b5c\u1b58\u1b41\u1b70\u1b70\u1b06", 14, 1, 13), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text19() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a4d\u1a48\u1a46\u1a41\u1a46\u1a45\u1a78\u1a44\u1a4f\u1a4d\u1a5a\u1a50\u1a43\u1a45\u1a44", 2, 6, 22), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 21; reason carried by AccountLockedEvent.
     */
    private static String text20() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a5e\u1a5f\u1a5d\u1a46\u1a45\u1a42\u1a43\u1a73\u1a7c\u1a7a\u1a61\u1a17\u1a00\u1a02\u1a1f", 6, 6, 23), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 22; actor field of the LOGIN_FAILURE log entry, with text22() as its detail.
     */
    private static String text21() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b63\u1b74\u1b64\u1b4b\u1b5b\u1b57", 11, 2, 19), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text22() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a58\u1a5c\u1a41\u1a59\u1a50\u1a56\u1a46\u1a7a\u1a5b\u1a49\u1a5e\u1a61\u1a61\u1a7a\u1a6a\u1a7b", 3, 2, 21), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 24; reason in LoginFailureEvent after a wrong password; wrong codes use text37().
     */
    private static String text23() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b88\u1b86\u1b85\u1b9b\u1ba9\u1ba5\u1bb3\u1b81\u1bd9\u1bd1\u1bc8\u1bf1\u1bfa\u1bfb\u1bed\u1b02", 9, 4, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 25; message of the INVALID_PASSWORD result from authenticate.
     */
    private static String text24() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bbd\u1ba4\u1bb2\u1b93\u1bc6\u1bf1\u1bfd\u1be0\u1bdc\u1bc6\u1b71\u1b3b\u1b2f\u1b02\u1b0a\u1b72\u1b67\u1b67\u1b19\u1b59\u1abb\u1abc\u1ab3\u1a82\u1a88\u1ae8\u1ae9", 13, 3, 7), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 26; prefix for hashing the source of a successful password login.
     */
    private static String text25() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b4d\u1b58\u1b06", 12, 3, 23), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 27; actor field of authenticate's LOGIN_SUCCESS log entry, with text27() as its detail.
     */
    private static String text26() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b95\u1b8d\u1b8c\u1b90\u1b90\u1b83", 4, 6, 22), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text27() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b29\u1b33\u1b3c\u1b0b\u1b03\u1b00\u1b68\u1b71", 11, 2, 7), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 29; authenticate's result text when a newer request has taken over.
     */
    private static String text28() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b50\u1b4e\u1b50\u1b46\u1b35\u1b6d\u1b61\u1b13\u1b0c\u1b01\u1b7e\u1b39\u1b2e\u1bdb\u1bd9\u1bc5\u1bf5\u1bff\u1be9\u1be2", 10, 1, 4), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 30; message of the REQUIRES_TWO_FACTOR result.
     */
    private static String text29() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b45\u1b5f\u1b4c\u1b66\u1b32\u1b0e\u1b1f\u1b21\u1b3d\u1b34\u1b86\u1bcc\u1be9\u1be3\u1b95\u1b9f\u1bb7\u1bae\u1baa\u1a02\u1a0f\u1a65\u1a70", 14, 4, 3), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 31; message of a bound password login, whether SUCCESS or REQUIRES_PASSWORD_CHANGE.
     */
    private static String text30() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bc6\u1bd1\u1bd4\u1bc7\u1b87\u1bc6\u1bd9\u1bd6\u1bd2\u1bd6\u1b92\u1bf0\u1bf0\u1be5\u1be9\u1be8\u1bec\u1bef", 3, 1, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 32; resumeSession's session-UUID prefix; text32() is its name prefix.
     */
    private static String text31() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b26\u1b2a\u1b22\u1b13\u1b59", 12, 6, 10), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text32() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b05\u1b00\u1b12\u1b10\u1b79", 10, 4, 2), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 34; resumeSession's prefix for hashing a non-blank source.
     */
    private static String text33() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b1a\u1b09\u1b5d", 10, 2, 6), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 35; actor field of resumeSession's LOGIN_SUCCESS entry, with text35() as its detail.
     */
    private static String text34() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b81\u1b92\u1b8a\u1b8f\u1b8d\u1b86\u1b81", 5, 1, 21), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text35() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1be7\u1bf1\u1bf6\u1bef\u1bd1\u1bfe\u1bef\u1bfb\u1be3\u1bf9\u1bf7", 2, 6, 21), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 37; completeTwoFactor's failure when no login is waiting for this session.
     */
    private static String text36() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1adb\u1ad1\u1ad2\u1a99\u1aed\u1ae3\u1afa\u1ae4\u1a88\u1a8c\u1adb\u1aa2\u1aac\u1aae\u1afc\u1a58\u1a5b\u1a59\u1a68\u1a6c\u1a74\u1a74", 9, 4, 21), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 38; reason in LoginFailureEvent after a wrong code.
     */
    private static String text37() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b50\u1b59\u1b53\u1b72\u1b6c\u1b17\u1b08\u1b05\u1b79\u1b23\u1bd6", 14, 2, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 39; message of the result for a wrong code.
     */
    private static String text38() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a57\u1a5a\u1a50\u1a24\u1a7d\u1a04\u1a14\u1a35\u1a3c\u1a2f\u1a81\u1ad0\u1ae5\u1ae3\u1a86\u1a9d\u1aab\u1aa8\u1af3\u1b4b\u1b55\u1b60\u1b73", 14, 4, 14), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 40; completeTwoFactor's result when a newer request has taken over.
     */
    private static String text39() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bdc\u1bc4\u1bd1\u1bf1\u1ba2\u1bec\u1b9b\u1b8f\u1bb6\u1bbd\u1be9\u1b58\u1b4f\u1b4c\u1b75\u1b6f\u1b15\u1b19\u1b04\u1b39", 12, 2, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 41; message of a successful second-factor login.
     */
    private static String text40() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a43\u1a46\u1a54\u1a08\u1a49\u1a48\u1a70\u1a69\u1a68\u1a73\u1a25\u1a03\u1a1a\u1a0b\u1a0a\u1a0b\u1a3e\u1a34\u1a3f", 6, 5, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 42; IllegalStateException message in beginTwoFactorSetup without a bound session.
     */
    private static String text41() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1ba7\u1b83\u1b97\u1bc6\u1b9c\u1b85\u1b83\u1ba2\u1ba4\u1baa\u1baf\u1bb7\u1bb6\u1bc9\u1bdb\u1bc7\u1bdd", 5, 6, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 43; the same for confirmTwoFactorSetup.
     */
    private static String text42() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1af3\u1ad8\u1add\u1a83\u1af5\u1afb\u1af4\u1a92\u1a8a\u1a8b\u1aaf\u1ab8\u1aa5\u1a5d\u1a46\u1a4d\u1a7d", 10, 2, 28), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 44; actor field of the TWO_FACTOR_REMOVED entry, with text44() as its detail.
     */
    private static String text43() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b87\u1b92\u1b84\u1b95\u1bb7\u1ba9", 9, 2, 25), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text44() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bde\u1bc4\u1bd8\u1bee\u1bc0\u1be0\u1b83\u1b88\u1bbf\u1bac\u1bb3\u1b49", 12, 1, 17), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 46; changePassword's failure without a bound session.
     */
    private static String text45() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1914\u190e\u191c\u1936\u1961\u1952\u194a\u1975\u196f\u1968\u1999\u19c7\u19ab\u19a4\u19c5\u19d3\u19ea\u19fc\u19f2\u1812\u1849\u1837\u1825\u1848\u1804\u1846\u1861\u1876\u189b\u1888\u18b0\u18bc\u18cc\u18c8\u18d9\u18fa\u18fa\u1b05", 14, 1, 14), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 47; changePassword's failure when no credential is stored.
     */
    private static String text46() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1ae0\u1afe\u1ae1\u1af7\u1a87\u1ad0\u1ad5\u1aa6\u1abe\u1abd\u1a81\u1ac3\u1a88\u1a63\u1a7f\u1a65\u1a54\u1a46\u1a45\u1a59\u1a65\u1a3c\u1a36\u1a16\u1a01\u1a11\u1be8\u1beb\u1bb7\u1bc3\u1bdc\u1bd1\u1ba1\u1baa\u1bbf\u1baf\u1b84\u1b96\u1b95\u1b70", 10, 3, 12), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 48; message when the old password does not verify.
     */
    private static String text47() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u19d0\u19ce\u19d0\u19c6\u19b5\u19e2\u19e6\u1995\u198b\u1988\u19b5\u19f7\u19bf\u1954\u1949\u1953\u196e\u197c\u197e\u1962\u195d\u1900\u1908\u192a\u192c\u192b\u18d1\u18d6\u188a\u18fe\u18e7\u18fa\u1893\u188e\u189a\u188a", 10, 1, 20), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 49; actor field of PASSWORD_CHANGED, with text49() as its detail.
     */
    private static String text48() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b71\u1b69\u1b68\u1b74\u1b75\u1b66", 4, 2, 16), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text49() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1ac9\u1ad5\u1add\u1ad7\u1afb\u1ae7\u1ae8\u1a8f\u1ab5\u1a89\u1ab0\u1aa2\u1aa3\u1a54\u1a5f\u1a48\u1a7b\u1a64\u1a6b\u1a60\u1a4f\u1a1c\u1a14\u1a29\u1a2f", 10, 6, 19), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 51; message of a successful password change.
     */
    private static String text50() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a50\u1a47\u1a43\u1a50\u1a12\u1a5c\u1a4a\u1a44\u1a45\u1a4f\u1a48\u1a3f\u1a66\u1a74\u1a6b\u1a6c\u1a72\u1a69\u1a71\u1a68\u1a26\u1a78\u1a03\u1a12\u1a1c\u1a19\u1a0a\u1a15", 3, 2, 12), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 52; resolveAccount's name prefix; text52() is its UUID prefix, also passed on to
     * convertAccountType.
     */
    private static String text51() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b0a\u1b09\u1b10\u1b24\u1b6c", 12, 1, 1), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text52() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b85\u1b83\u1b95\u1b86\u1bd2", 6, 6, 29), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 54; joined with the type in the log of an account created by resolveAccount.
     */
    private static String text53() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b12\u1b05\u1b17\u1b0c\u1b2d\u1b2b\u1b2a\u1b5d\u1b78\u1b4c\u1b70\u1b7a\u1b60\u1b80\u1b95\u1b95\u1b89\u1ba8\u1bbb\u1bb8\u1bdb\u1b99", 10, 4, 1), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 55; actor field of a premium conversion log entry, with text55() as its detail.
     */
    private static String text54() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b01\u1b07\u1b1c\u1b10\u1b09\u1b11\u1b05\u1b41\u1b21\u1b32\u1b28\u1b30\u1b2e\u1b30\u1b2f\u1b3c", 4, 2, 1), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(55, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text55() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b5f\u1b51\u1b4c\u1b61\u1b51\u1b51\u1b5f\u1b77\u1b24\u1b4c\u1b51\u1b43\u1b40\u1b39\u1b22\u1b37", 5, 6, 5), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(56, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 57; text stored in a new Conflict row.
     */
    private static String text56() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u182e\u1838\u1829\u180f\u1814\u1813\u1869\u186b\u184e\u1843\u1843\u1855\u18a2\u18b3\u18bb\u1899\u1886\u18ab\u18ea\u18f1\u18fe\u18c5\u18d5\u18c0\u192c\u1931\u193d", 11, 2, 30), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(57, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 58; detail of the unlock log entry.
     */
    private static String text57() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b30\u1b2e\u1b23\u1b25\u1b32\u1b37", 5, 3, 6), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(58, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 59; detail of the suspend log entry.
     */
    private static String text58() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bf5\u1bec\u1bea\u1bd8\u1bd6\u1bb3\u1bb6\u1bba\u1b87\u1b98\u1b78\u1b6e\u1b58\u1b5e\u1b31\u1b31\u1b38\u1b0a\u1b13\u1aec\u1af1\u1ac6\u1ad6", 14, 6, 10), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(59, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 60; prefix before the new type in changeAccountType's log.
     */
    private static String text59() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a0a\u1a05\u1a1a\u1a36\u1a02\u1a0b\u1a0f\u1a1e\u1a7d", 4, 1, 29), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(60, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 61; prefix before the new UUID in changeAccountUuid's log.
     */
    private static String text60() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b9e\u1b9b\u1b9a\u1b84\u1bbe\u1bcd\u1bd7\u1bf4\u1bb9\u1bda\u1b2b\u1b2a\u1b13\u1b09\u1b66\u1b68\u1b34\u1b7b\u1b6a\u1a99\u1a83\u1ab2\u1aa8\u1ae6\u1ad9\u1ad7\u1af8\u1ae3\u1a4b", 14, 1, 5), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(61, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 62; detail of the removal log entry.
     */
    private static String text61() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1baa\u1bb0\u1baf\u1bb9\u1bbc\u1bb3\u1baa\u1bac\u1bb2\u1ba4", 1, 5, 19), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(62, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 63; listAccountsByName's prefix, joined with the trimmed name.
     */
    private static String text62() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b59\u1b43\u1b0c", 3, 5, 27), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(63, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 64; findAccounts' prefix for the normalized name.
     */
    private static String text63() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b66\u1b65\u1b7d\u1b49\u1b02", 12, 3, 21), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(64, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 65; IllegalArgumentException message for a non-positive day count.
     */
    private static String text64() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bb9\u1b9a\u1b88\u1b9c\u1bc5\u1b8e\u1bac\u1ba4\u1bb8\u1bea\u1ba2\u1bdb\u1b94\u1bd5\u1bda\u1bc3\u1bfe\u1bed\u1bf6\u1bff\u1ba7\u1bf5\u1b13\u1b14\u1b00\u1b48\u1b0d\u1b2e\u1b76\u1b35\u1b3b\u1b31\u1b58\u1b53\u1b15\u1b5f\u1b4e\u1b07\u1b2c", 6, 3, 4), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(65, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 66; text placed between the deleted count and the day count.
     */
    private static String text65() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b03\u1b47\u1b56\u1b72\u1b6c\u1b2e", 12, 3, 13), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(66, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 67; text placed before the deleted count.
     */
    private static String text66() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b01\u1b05\u1b01\u1b15\u1b10\u1b10\u1b28\u1b17\u1b1a\u1b1b\u1b14\u1b0f\u1b13\u1b08\u1b0c\u1b43", 1, 6, 1), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(67, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 68; registerOffline's name prefix.
     */
    private static String text67() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b38\u1b39\u1b26\u1b18\u1b56", 14, 1, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(68, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 69; registerOffline's failure when the name is taken.
     */
    private static String text68() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1a05\u1a0b\u1a1f\u1a2c\u1a26\u1a7d\u1a54\u1a4c\u1a5b\u1a6e\u1a79\u1a69\u1a85\u1a99\u1ad0\u1aa0\u1ab8\u1aad\u1ac7\u1ad4\u1adc\u1afa\u1abb\u1afc\u1b14\u1b1e\u1b09\u1b39\u1b23", 11, 5, 9), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(69, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 70; joined with the normalized name to seed the offline UUID, so a different output
     * here would give every name a different offline UUID.
     */
    private static String text69() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1aa6\u1a8c\u1a89\u1a8c\u1a8c\u1a88\u1a9e\u1aac\u1a9d\u1a93\u1a8e\u1aad\u1abf\u1af4", 3, 6, 28), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(70, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 71; registerOffline's UUID hash prefix.
     */
    private static String text70() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b98\u1b96\u1b98\u1ba3\u1bef", 14, 5, 28), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(71, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 72; detail of the offline registration log entry.
     */
    private static String text71() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b39\u1b30\u1b2d\u1b15\u1b07\u1b3a\u1b63\u1b68\u1b5d\u1b5f\u1b51\u1baa\u1bae\u1bb5\u1bce\u1b9b\u1bee\u1be5\u1be1", 12, 2, 3), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(72, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 73; findSessionByName's prefix.
     */
    private static String text72() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b8d\u1b88\u1b9b\u1b99\u1bf3", 10, 1, 26), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(73, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 74; actor field of invalidateSessions' log entry, with text74() as its detail.
     */
    private static String text73() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b2d\u1b38\u1b2d", 4, 2, 15), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(74, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    private static String text74() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1aee\u1ae2\u1ae6\u1ac6\u1ac5\u1adb\u1aa2\u1aa8\u1aaf\u1a85\u1abf\u1a9e\u1a76\u1a7d\u1a73\u1a4a\u1a51\u1a47", 11, 1, 27), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(75, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 76; detail of invalidateSessionsWithReason's log entry.
     */
    private static String text75() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1bd0\u1bdc\u1bd9\u1bf9\u1bf9\u1be7\u1b9f\u1b95\u1b95\u1bbf\u1b88\u1ba1\u1b5e\u1b55\u1b4c\u1b69\u1b67\u1b76\u1b20\u1b1b\u1b00\u1b2d\u1b38\u1b2d\u1ade\u1ac4\u1ad4", 11, 6, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(76, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 77; loadSession's session-UUID prefix.
     */
    private static String text76() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b3c\u1b32\u1b3c\u1b07\u1b4b", 14, 4, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(77, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 78; loadSessionOrByName's name prefix.
     */
    private static String text77() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(78);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b22\u1b2f\u1b25\u1b2f\u1b7e", 2, 5, 9), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(78, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

    /**
     * Cell 79, the last of the 80; createCredentials removes every occurrence of this text from
     * the random UUID string.
     */
    private static String text78() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(79);
        if (linked == null)
            try {
                linked = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringGetterType(), "\u1b5a", 14, 4, 22), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(79, null, error);
            }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable bootstrapFailure) {
            throw CallSiteLinkage.pass(bootstrapFailure);
        }
    }

}
