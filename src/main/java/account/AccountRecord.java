package account;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

/** An account as stored. */
public record AccountRecord(
        UUID accountId,
        String currentName,
        String normalizedName,
        UUID activeUuid,
        Optional<UUID> premiumUuid,
        Optional<UUID> offlineUuid,
        AccountType accountType,
        Instant registeredAt,
        Optional<Instant> lastLoginAt,
        Optional<Instant> lockedUntil,
        String serverId,
        int version
) {

    /** True while a lock-out is still running at {@code now}. */
    public boolean isLockedAt(Instant now) {
        return lockedUntil.filter(now::isBefore).isPresent();
    }
}
