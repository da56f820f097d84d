package protection;

/** What a player who has not logged in yet is kept from doing. */
public record ProtectionSettings(
        boolean blockMovement,
        boolean blockChat,
        boolean blockCommands,
        boolean blockInteractions,
        boolean blockDamage,
        boolean blockInventories,
        boolean hideOtherPlayers,
        boolean preventOtherLocation
) {
}
