package lookup;

import java.util.Optional;
import java.util.UUID;

/**
 * The answer of a premium name lookup: a premium name with its account's UUID, a name with no
 * premium account (offline), or no answer at all because the profile service could not be reached
 * (unavailable).
 */
public record PremiumLookupResult(boolean premium, Optional<UUID> premiumUuid, boolean unavailable) {
    private static final PremiumLookupResult OFFLINE = new PremiumLookupResult(false, Optional.empty(), false);

    private static final PremiumLookupResult UNAVAILABLE = new PremiumLookupResult(false, Optional.empty(), true);

    /**
     * The name has no premium account.
     */
    public static PremiumLookupResult offline() {
        return OFFLINE;
    }

    /**
     * The service gave no answer, so nothing is known about the name.
     */
    public static PremiumLookupResult unavailableResult() {
        return UNAVAILABLE;
    }

    /**
     * The name belongs to the premium account with this UUID.
     */
    public static PremiumLookupResult ofPremium(UUID uuid) {
        return new PremiumLookupResult(true, Optional.of(uuid), false);
    }
}
