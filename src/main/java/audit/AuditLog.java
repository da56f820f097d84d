package audit;

import account.AccountEvent;
import profile.ProfileKey;
import view.ProfileView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands each published account event to the listeners of its type, synchronously and in the
 * publisher's thread (so a listener may cancel a guard before the publisher reads it back), and keeps
 * the most recent events of each account for {@link #lookup}.
 */
public final class AuditLog {

    private static final int HISTORY = 50;

    private record Listener<T>(Class<T> type, Consumer<? super T> consumer) {
        void offer(AccountEvent event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }

    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();
    private final Map<UUID, Deque<AccountEvent>> history = new ConcurrentHashMap<>();

    /** Registers a listener for events of {@code type} (and its subtypes). */
    public <T extends AccountEvent> void subscribe(Class<T> type, Consumer<? super T> listener) {
        listeners.add(new Listener<>(type, listener));
    }

    public void publish(AccountEvent event) {
        if (event.accountId() != null) {
            Deque<AccountEvent> events = history.computeIfAbsent(event.accountId(), id -> new ArrayDeque<>());
            synchronized (events) {
                events.addLast(event);
                if (events.size() > HISTORY) {
                    events.removeFirst();
                }
            }
        }
        for (Listener<?> listener : listeners) {
            listener.offer(event);
        }
    }

    /** The recent events of the account the key names. */
    public ProfileView lookup(ProfileKey key) {
        Deque<AccountEvent> events = history.get(key.accountId());
        if (events == null) {
            return new ProfileView(key.accountId(), List.of());
        }
        synchronized (events) {
            return new ProfileView(key.accountId(), List.copyOf(events));
        }
    }
}
