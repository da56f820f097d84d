package app.account;

import account.AccountType;
import algorithm.HashAlgorithm;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

/**
 * One account as read from another plug-in's database, before it is imported.
 *
 * @param username       the player name
 * @param uuid           the player's UUID in the source
 * @param type           the account type
 * @param hash           the stored password hash, as the source keeps it
 * @param algorithm      the format of {@code hash}
 * @param algorithmParam the parameters of that format, if the source records any
 * @param registeredAt   when the account was registered ({@link Instant#EPOCH} when unknown)
 * @param lastLogin      the last login ({@link Instant#EPOCH} when unknown)
 * @param premiumUuid    the premium UUID of a premium account
 * @param nickname       a display name the source keeps beside the name
 */
public record AccountRecord(
        String username,
        UUID uuid,
        AccountType type,
        String hash,
        HashAlgorithm algorithm,
        String algorithmParam,
        Instant registeredAt,
        Instant lastLogin,
        Optional<UUID> premiumUuid,
        Optional<String> nickname
) {

    /**
     * A record without premium UUID and nickname.
     */
    public AccountRecord(String username, UUID uuid, AccountType type, String hash,
                         HashAlgorithm algorithm, String algorithmParam, Instant registeredAt, Instant lastLogin) {
        this(username, uuid, type, hash, algorithm, algorithmParam, registeredAt, lastLogin,
                Optional.empty(), Optional.empty());
    }
}
