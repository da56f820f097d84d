package conflict;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

/** A name held by an account under one UUID and claimed under another. */
public record Conflict(
        UUID conflictId,
        UUID accountId,
        String normalizedName,
        String reason,
        Optional<UUID> premiumUuid,
        Optional<UUID> offlineUuid,
        Instant createdAt,
        boolean resolved
) {
}
