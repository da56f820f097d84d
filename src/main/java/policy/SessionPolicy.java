package policy;

import account.AccountType;
import binding.ClientBinding;
import session.Session;
import session.SessionSettings;
import sessions.SessionResult;
import store.AccountStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Optional;
import java.util.UUID;

/**
 * Remembers logins as sessions in the store, bound to the client's address and account type as the
 * session settings say, and decides whether one may be resumed.
 */
public final class SessionPolicy {

    private final SessionSettings settings;
    private final Clock clock;
    private final SecureRandom random = new SecureRandom();

    public SessionPolicy(SessionSettings settings, Clock clock) {
        this.settings = settings;
        this.clock = clock;
    }

    public SessionSettings settings() {
        return settings;
    }

    /** Stores a new session for the account bound to {@code source} (may be null); empty when sessions are off. */
    public Optional<ClientBinding> bindClient(AccountStore store, UUID accountId, AccountType accountType, String source) {
        if (!settings.enabled()) {
            return Optional.empty();
        }
        Instant now = clock.instant();
        byte[] raw = new byte[32];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        Session session = new Session(UUID.randomUUID(), accountId, hashToken(token), sourceHash(source), accountType,
                now, now.plus(settings.duration()));
        store.saveSession(session, settings.maximumPerAccount());
        return Optional.of(new ClientBinding(session.sessionId(), accountId, token, session.expiresAt()));
    }

    /** Checks the account's newest live session against the client's address and account type. */
    public SessionResult validateSession(AccountStore store, UUID accountId, String source, AccountType accountType) {
        if (!settings.enabled()) {
            return SessionResult.invalid();
        }
        return store.findLatestSession(accountId, clock.instant())
                .filter(session -> matches(session, source, accountType))
                .map(SessionResult::valid)
                .orElseGet(SessionResult::invalid);
    }

    /** Checks the live session whose token hashes to {@code tokenHash}. */
    public SessionResult validateToken(AccountStore store, String tokenHash, String source, AccountType accountType) {
        if (!settings.enabled() || tokenHash == null) {
            return SessionResult.invalid();
        }
        return store.findSessionByToken(tokenHash, clock.instant())
                .filter(session -> matches(session, source, accountType))
                .map(SessionResult::valid)
                .orElseGet(SessionResult::invalid);
    }

    /** The hash a token is stored and presented under. */
    public static String hashToken(String token) {
        return sha256(token);
    }

    private boolean matches(Session session, String source, AccountType accountType) {
        if (settings.bindIp() && (session.sourceHash() == null || !session.sourceHash().equals(sourceHash(source)))) {
            return false;
        }
        return !settings.bindAccountType() || session.accountType() == accountType;
    }

    private static String sourceHash(String source) {
        return source == null || source.isBlank() ? null : sha256(source);
    }

    private static String sha256(String value) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
