package limbo;

import limbomode.LimboMode;

import java.time.Duration;

/** The proxy's waiting area for players who have not logged in yet. */
public record LimboSettings(
        boolean enabled,
        LimboMode mode,
        String authServer,
        String fallbackServer,
        Duration timeout,
        boolean restoreOriginalDestination
) {
}
