package privacy;

/** What is kept about players: raw addresses, encrypted identifiers, and how long audit entries stay. */
public record PrivacySettings(
        boolean storeRawIp,
        boolean encryptIdentifiers,
        int auditRetentionDays
) {
}
