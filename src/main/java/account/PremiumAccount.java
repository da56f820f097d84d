package account;

import java.util.Optional;
import java.util.UUID;

/**
 * A premium (paid) profile as the profile service reports it: its UUID, its name, and the signed
 * profile data that came with it, when there was some.
 */
public record PremiumAccount(UUID uuid, String name, Optional<ProfileLink> link) {
    /**
     * One signed entry of the profile, kept as it was received: its type, the Base64 value and the
     * Base64 signature over that value.
     */
    public record ProfileLink(String type, String value, String signature) {
    }
}
