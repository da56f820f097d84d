package platform;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/**
 * Facts about the server the plug-in runs on.
 */
public final class Environment {
    private static final boolean ASYNC = hasAsyncTeleport();

    private Environment() {
    }

    /** True on servers with Paper's asynchronous API (teleports that complete later). */
    public static boolean isAsyncAvailable() {
        return ASYNC;
    }

    private static boolean hasAsyncTeleport() {
        try {
            Entity.class.getMethod("teleportAsync", Location.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
