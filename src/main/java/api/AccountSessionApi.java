/*
 * Declares what other parts ask of the account core about a player's session, always keyed by a
 * session UUID. Password login and session invalidation return a CompletionStage, the cached and
 * active checks and the type lookup answer at once, and a session lookup comes in both forms.
 */
package api;

import account.AccountType;
import info.AccountInfo;
import login.LoginResult;
import profile.ProfileKey;
import view.ProfileView;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionStage;

/** What other parts ask of the account core about a player's session. */
public interface AccountSessionApi {

    CompletionStage<LoginResult> loginWithPassword(UUID sessionId, char[] password);

    boolean hasCachedSession(UUID sessionId);

    boolean hasActiveSession(UUID sessionId);

    Optional<AccountInfo> findSession(UUID sessionId);

    CompletionStage<Optional<AccountInfo>> findSessionAsync(UUID sessionId);

    CompletionStage<Void> invalidateSessions(UUID sessionId);

    AccountType accountTypeOf(UUID sessionId);

    ProfileView resolveProfile(ProfileKey key);
}
