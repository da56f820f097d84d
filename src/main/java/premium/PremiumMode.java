package premium;

/**
 * Which players the premium (paid account) check applies to. {@code auth3.AuthListener} names
 * OFFLINE_ONLY (no lookup) and PREMIUM_ONLY (a premium name that does not prove itself is turned
 * away); its other branch, where such a player may register under a protected name, is MIXED.
 */
public enum PremiumMode {
    OFFLINE_ONLY,
    MIXED,
    PREMIUM_ONLY
}
