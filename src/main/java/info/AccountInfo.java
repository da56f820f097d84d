package info;

import account.AccountType;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

/** The view of an account that a logged-in (or resolving) session holds. */
public record AccountInfo(
        UUID accountId,
        String currentName,
        UUID activeUuid,
        Optional<UUID> premiumUuid,
        Optional<UUID> offlineUuid,
        AccountType accountType,
        Instant registeredAt,
        Optional<Instant> lastLoginAt,
        Optional<Instant> lockedUntil,
        boolean twoFactorEnabled,
        boolean requiresPasswordChange
) {
}
