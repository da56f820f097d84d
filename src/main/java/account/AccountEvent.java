package account;

import java.time.Instant;
import java.util.UUID;

/** An event about one account: which account, which player, and when. */
public interface AccountEvent {

    UUID accountId();

    UUID playerId();

    Instant occurredAt();
}
