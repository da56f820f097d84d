/*
 * Holds values under one lock with an expiry time for each entry. put stamps the clock's instant
 * plus the ttl. get removes and hides an entry once that time is reached. The access-ordered map
 * evicts the least recently used entry whenever the size goes past maxSize.
 */
package cache;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** A size-bounded map whose entries expire after the time given when each was put. */
public final class ExpiringCache<K, V> {

    private record Timed<V>(V value, Instant expiresAt) {
    }

    private final Clock clock;
    private final Map<K, Timed<V>> entries;

    public ExpiringCache(int maxSize, Clock clock) {
        this.clock = clock;
        // accessOrder true makes each get count as use, so eviction follows LRU rather than
        // insertion order. Expired entries leave only on get, remove or eviction.
        this.entries = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Timed<V>> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized Optional<V> get(K key) {
        Timed<V> entry = entries.get(key);
        if (entry == null) {
            return Optional.empty();
        }
        // Expiry is inclusive: an entry put at time t with a 5 s ttl already misses on a get at
        // exactly t+5 s.
        if (!clock.instant().isBefore(entry.expiresAt())) {
            entries.remove(key);
            return Optional.empty();
        }
        return Optional.of(entry.value());
    }

    public synchronized void put(K key, V value, Duration ttl) {
        entries.put(key, new Timed<>(value, clock.instant().plus(ttl)));
    }

    public synchronized void remove(K key) {
        entries.remove(key);
    }
}
