package authenticator;

import account.PremiumAccount;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

/**
 * What the server knows about a connection's premium (paid) status.
 */
public interface Authenticator {
    /** Whether the connection's premium ownership has been verified. */
    boolean isPremiumVerified(UUID playerId, String name, InetSocketAddress address);

    /** Whether the name belongs to a premium account this connection does not own, so it gets the offline alias. */
    boolean isNameProtected(UUID playerId, String name, InetSocketAddress address);

    /** The verified premium account of this connection, if any. */
    Optional<PremiumAccount> findPremium(UUID playerId, String name, InetSocketAddress address);
}
