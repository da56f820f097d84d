package lock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers, per player, whether the last check found them unlocked (allowed past the login), and
 * reports when that changes. The first observation of a player is no change.
 */
public final class LockTracker {
    public enum LockChange {
        /** The player is newly unlocked. */
        GAINED,
        /** The player is newly locked again. */
        LOST,
        UNCHANGED
    }

    private final Map<UUID, Boolean> unlocked = new ConcurrentHashMap<>();

    public LockChange track(UUID playerId, boolean nowUnlocked) {
        Boolean before = unlocked.put(playerId, nowUnlocked);
        if (before == null || before == nowUnlocked) {
            return LockChange.UNCHANGED;
        }
        return nowUnlocked ? LockChange.GAINED : LockChange.LOST;
    }

    public void remove(UUID playerId) {
        unlocked.remove(playerId);
    }
}
