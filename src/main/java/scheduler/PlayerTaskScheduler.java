package scheduler;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs a player's tasks on the server thread. Delayed tasks are kept per player, so
 * {@link #cancelAll(UUID)} drops those still waiting; {@link #run} hands work back to the server
 * thread at once and is not kept.
 */
public final class PlayerTaskScheduler {
    private static final long MILLIS_PER_TICK = 50L;

    private final Plugin plugin;
    private final Map<UUID, Set<BukkitTask>> delayed = new ConcurrentHashMap<>();

    public PlayerTaskScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    public void run(Player player, Runnable task) {
        plugin.getServer().getScheduler().runTask(plugin, task);
    }

    public void runLater(Player player, Runnable task, long ticks) {
        BukkitTask scheduled = plugin.getServer().getScheduler().runTaskLater(plugin, task, ticks);
        delayed.computeIfAbsent(player.getUniqueId(), id -> ConcurrentHashMap.newKeySet()).add(scheduled);
    }

    public void schedule(Player player, long delayMillis, Runnable task) {
        runLater(player, task, Math.max(1L, (delayMillis + MILLIS_PER_TICK - 1) / MILLIS_PER_TICK));
    }

    public void scheduleTimeout(Player player, long millis, Runnable task) {
        schedule(player, millis, task);
    }

    public void cancelAll(UUID playerId) {
        Set<BukkitTask> tasks = delayed.remove(playerId);
        if (tasks != null) {
            tasks.forEach(BukkitTask::cancel);
        }
    }
}
