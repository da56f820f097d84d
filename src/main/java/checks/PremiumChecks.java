package checks;

import java.util.Optional;
import java.util.UUID;

/**
 * Rules on premium (paid) accounts.
 */
public final class PremiumChecks {
    private PremiumChecks() {
    }

    /**
     * A premium name may log in without a password only when its ownership is proven: a verified
     * premium account is on record for the connection, or the player joined under the premium
     * account's own UUID (which only an authenticated session gets).
     */
    public static boolean canAutoLogin(boolean verifiedPremiumPresent, UUID playerUuid, Optional<UUID> premiumUuid) {
        return verifiedPremiumPresent || premiumUuid.filter(playerUuid::equals).isPresent();
    }
}
