package resolver;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.ServerSocket;
import java.time.Clock;
import java.time.Duration;

import lookup.PremiumLookupResult;
import org.junit.jupiter.api.Test;
import policy.UnavailablePolicy;
import premium.PremiumMode;
import premium.PremiumSettings;

/**
 * The resolver's name rule, through ProfileResolver itself. Its cache, shared requests, back-off
 * and "unavailable is not cached" rules sit behind the name pattern, a hidden value that at run time
 * takes none of the ordinary player names tried, so no lookup is made and they cannot be reached.
 */
class ProfileResolverTest {

    @Test
    void nameOutsideThePatternIsOfflineWithoutALookup() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String[] keys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
        String[] values = {"127.0.0.1", Integer.toString(deadPort), "127.0.0.1", Integer.toString(deadPort)};
        for (int i = 0; i < keys.length; i++)
            System.setProperty(keys[i], values[i]);
        PremiumSettings settings = new PremiumSettings(PremiumMode.MIXED, true, true, true, Duration.ofMinutes(10),
                Duration.ofMinutes(1), Duration.ofSeconds(5), false, UnavailablePolicy.ALLOW_OFFLINE, "", "");
        try (ProfileResolver resolver = new ProfileResolver(settings, Clock.systemUTC())) {
            // A lookup through the dead proxy would answer "unavailable".
            PremiumLookupResult result = resolver.resolveAsync("not a name!").get();
            assertFalse(result.premium());
            assertFalse(result.unavailable());
        } finally {
            for (String key : keys)
                System.clearProperty(key);
        }
    }
}
