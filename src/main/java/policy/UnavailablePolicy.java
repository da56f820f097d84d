package policy;

/** What happens to a joining player when the premium lookup service cannot be reached. */
public enum UnavailablePolicy {
    /** The player is let in and asked for a password. */
    ALLOW_OFFLINE,
    /** The player is turned away. */
    DENY_UNKNOWN
}
