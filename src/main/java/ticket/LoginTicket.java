package ticket;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/** What the proxy tells a backend server about a player's login, signed by {@code app.sync.LoginSyncSigner}. */
public record LoginTicket(
        UUID playerUuid,
        UUID accountId,
        AccountType accountType,
        boolean authenticated,
        Instant timestamp,
        String nonce,
        String destinationServer
) {
}
