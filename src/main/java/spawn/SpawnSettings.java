package spawn;

/** Where players are sent before and after they log in. */
public record SpawnSettings(
        boolean enabled,
        boolean teleportUnauthedToSpawn,
        boolean restorePreviousLocation,
        boolean teleportToLobbyOnLogin
) {
}
