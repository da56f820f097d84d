package sync;

import java.time.Duration;

/** The channel between proxy and servers that hands on login state, and how old a message may be. */
public record SyncSettings(
        String channel,
        String backendName,
        Duration maximumAge
) {
}
