package account;

/** The kind of account a player name belongs to. */
public enum AccountType {
    /** A paid account whose name and UUID the profile service confirms. */
    PREMIUM,
    /** A name-only account that logs in with a password. */
    OFFLINE,
    /** An account joining from the Bedrock edition. */
    BEDROCK
}
