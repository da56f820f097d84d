/* Stand-in Paper server (not part of the plug-in): starts the plug-in the way Paper does and turns typed lines into what players do. */
package stubs.paper;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.event.player.AsyncPlayerSpawnLocationEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.PlainMessageDialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.TextDialogInput;
import io.papermc.paper.registry.data.dialog.type.ConfirmationType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TranslatableComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.spigotmc.event.player.PlayerSpawnLocationEvent;
import org.yaml.snakeyaml.Yaml;

/**
 * A small stand-in for a Paper server. It reads {@code plugin.yml} from the class path, creates the
 * main class, calls {@code onEnable} (data folder {@code DIR/<name>}, DIR from the command line or
 * a temporary directory; {@code online-mode=true|false} from {@code DIR/server.properties}, offline
 * mode without it), then reads one action per line from standard input and prints what the
 * plug-in does to each player. It does the host's part only: events go through the registered
 * listeners by priority (honouring cancellation), tasks run on one server thread, 20 ticks a second.
 *
 * <pre>
 * join NAME [UUID] [IP]        quit NAME              chat NAME TEXT...
 * cmd NAME /COMMAND ARGS...    move NAME X Y Z        dialog NAME yes|no [VALUE...]   (one value per input, in order; "" for empty)
 * break|place|interact|interactentity|drop|pickup|swap|portal|eat|vehicle|inventory|click|damage NAME
 * hit NAME VICTIM              wait SECONDS           list               stop
 * sleep SECONDS                (real time, for the plug-in's work off the server thread; wait runs game time at once)
 * message NAME CHANNEL BASE64  (a plug-in message from the proxy, through the player's connection)
 * (a plug-in message a player's connection sends to the proxy is printed, its data in Base64)
 * </pre>
 */
public final class PaperRunner implements Server, PluginManager, BukkitScheduler, Messenger {
    private static final Logger LOG = Logger.getLogger("server");

    private final PrintStream out;
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private final World world = new StandInWorld("world");
    private final Map<UUID, StandInPlayer> online = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, PluginMessageListener> channels = new ConcurrentHashMap<>();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::seq));
    private final LinkedBlockingQueue<Runnable> inbox = new LinkedBlockingQueue<>();
    private final Thread serverThread;
    private volatile boolean running = true;
    private boolean onlineMode;
    private long tick;
    private long seq;
    private JavaPlugin plugin;

    private PaperRunner(PrintStream out) {
        this.out = out;
        this.serverThread = new Thread(this::loop, "Server thread");
        this.serverThread.setDaemon(true);
    }

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("paper-standin");
        PaperRunner runner = start(dir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.startsWith("sleep ")) {
                Thread.sleep(Math.round(Double.parseDouble(line.substring(6).trim()) * 1000));
            } else {
                runner.execute(line);
            }
        }
        runner.stop();
        System.exit(0);
    }

    /** Starts the server thread and enables the plug-in named by {@code plugin.yml}. */
    public static PaperRunner start(Path dir, PrintStream out) throws Exception {
        PaperRunner runner = new PaperRunner(out);
        Bukkit.setServer(runner);
        runner.serverThread.start();
        runner.onServerThread(() -> {
            runner.enable(dir);
            return null;
        });
        return runner;
    }

    /** Runs one input line on the server thread and waits until it has been handled. */
    public void execute(String line) {
        onServerThread(() -> {
            handle(line.trim());
            return null;
        });
    }

    /** Disables the plug-in and stops the server thread. */
    public void stop() {
        onServerThread(() -> {
            for (StandInPlayer player : List.copyOf(online.values())) {
                player.disconnect("server stopped");
            }
            if (plugin != null) {
                plugin.onDisable();
                print("[server] disabled");
            }
            return null;
        });
        running = false;
    }

    public JavaPlugin plugin() {
        return plugin;
    }

    /** Every line printed so far. */
    public List<String> lines() {
        return List.copyOf(lines);
    }

    /** Waits until a line printed after {@code from} lines matches, and returns its index. */
    public int await(int from, Predicate<String> match, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            for (int i = from; i < lines.size(); i++) {
                if (match.test(lines.get(i))) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no matching line after line " + from + " in " + lines.subList(from, lines.size()));
    }

    private void enable(Path dir) throws Exception {
        Map<String, Object> description;
        try (InputStream in = PaperRunner.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml not found on the class path");
            }
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Class<?> main = Class.forName(String.valueOf(description.get("main")));
        plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        File dataFolder = dir.resolve(name).toFile();
        Path properties = dir.resolve("server.properties");
        if (Files.exists(properties)) {
            Properties values = new Properties();
            try (Reader in = Files.newBufferedReader(properties)) {
                values.load(in);
            }
            onlineMode = Boolean.parseBoolean(values.getProperty("online-mode", "false").trim());
        }
        print("[server] online mode " + (onlineMode ? "on" : "off"));
        plugin.init(this, dataFolder, name);
        print("[server] enabling " + name + " " + description.get("version") + " (data folder " + dataFolder + ")");
        plugin.onEnable();
        print("[server] enabled " + name);
    }

    // ---- the server thread ----

    private void loop() {
        while (running) {
            long start = System.nanoTime();
            for (Runnable r = inbox.poll(); r != null; r = inbox.poll()) {
                r.run();
            }
            runDue();
            tick++;
            for (long left = start + TimeUnit.MILLISECONDS.toNanos(50) - System.nanoTime(); left > 0 && running;
                    left = start + TimeUnit.MILLISECONDS.toNanos(50) - System.nanoTime()) {
                try {
                    Runnable r = inbox.poll(left, TimeUnit.NANOSECONDS);
                    if (r != null) {
                        r.run();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void runDue() {
        while (true) {
            Task task;
            synchronized (tasks) {
                task = tasks.peek();
                if (task == null || task.due > tick) {
                    return;
                }
                tasks.poll();
            }
            if (!task.cancelled) {
                try {
                    task.body.run();
                } catch (Throwable t) {
                    LOG.log(Level.WARNING, "task failed", t);
                }
            }
        }
    }

    private <T> T onServerThread(ThrowingSupplier<T> body) {
        if (Thread.currentThread() == serverThread) {
            return get(body);
        }
        CompletableFuture<T> done = new CompletableFuture<>();
        inbox.add(() -> {
            try {
                done.complete(body.get());
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        return done.join();
    }

    private static <T> T get(ThrowingSupplier<T> body) {
        try {
            return body.get();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String line) {
        lines.add(line);
        out.println(line);
    }

    // ---- input lines ----

    private void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        List<String> words = split(line);
        String action = words.get(0).toLowerCase();
        try {
            switch (action) {
                case "join" -> join(words.get(1), words.size() > 2 ? UUID.fromString(words.get(2)) : offlineUuid(words.get(1)),
                        words.size() > 3 ? words.get(3) : "127.0.0.1");
                case "quit" -> player(words.get(1)).disconnect(null);
                case "chat" -> chat(player(words.get(1)), rest(line, 2));
                case "cmd" -> command(player(words.get(1)), rest(line, 2));
                case "move" -> move(player(words.get(1)), Double.parseDouble(words.get(2)), Double.parseDouble(words.get(3)),
                        Double.parseDouble(words.get(4)));
                case "dialog" -> click(player(words.get(1)), words.get(2), words.subList(3, words.size()));
                case "hit" -> act(player(words.get(1)), "hit", new EntityDamageByEntityEvent(player(words.get(1)), player(words.get(2))));
                case "wait" -> fastForward(Math.round(Double.parseDouble(words.get(1)) * 20));
                case "message" -> channels.getOrDefault(words.get(2), (channel, player, data) -> print("[server] no listener on " + channel))
                        .onPluginMessageReceived(words.get(2), player(words.get(1)), Base64.getDecoder().decode(words.get(3)));
                case "list" -> print("[server] online: " + online.values().stream().map(StandInPlayer::getName).toList());
                default -> {
                    Function<Player, Event> simple = SIMPLE_ACTIONS.get(action);
                    if (simple == null) {
                        print("[server] unknown action: " + action);
                        return;
                    }
                    Player player = player(words.get(1));
                    act(player, action, simple.apply(player));
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            print("[server] cannot do that: " + line + " (" + e.getMessage() + ")");
        }
    }

    private static final Map<String, Function<Player, Event>> SIMPLE_ACTIONS = Map.ofEntries(
            Map.entry("break", BlockBreakEvent::new),
            Map.entry("place", BlockPlaceEvent::new),
            Map.entry("interact", PlayerInteractEvent::new),
            Map.entry("interactentity", PlayerInteractEntityEvent::new),
            Map.entry("drop", PlayerDropItemEvent::new),
            Map.entry("pickup", EntityPickupItemEvent::new),
            Map.entry("swap", PlayerSwapHandItemsEvent::new),
            Map.entry("portal", PlayerPortalEvent::new),
            Map.entry("eat", PlayerItemConsumeEvent::new),
            Map.entry("vehicle", VehicleEnterEvent::new),
            Map.entry("inventory", InventoryOpenEvent::new),
            Map.entry("click", InventoryClickEvent::new),
            Map.entry("damage", EntityDamageEvent::new));

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                word = word == null ? new StringBuilder() : word;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    private static String rest(String line, int skipWords) {
        String text = line;
        for (int i = 0; i < skipWords; i++) {
            text = text.strip();
            int space = text.indexOf(' ');
            text = space < 0 ? "" : text.substring(space + 1);
        }
        return text.strip();
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = (StandInPlayer) getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("no online player " + name);
        }
        return player;
    }

    private void join(String name, UUID id, String ip) {
        StandInPlayer player = new StandInPlayer(name, id, new InetSocketAddress(ip, 50000 + (int) (seq++ % 10000)));
        AsyncPlayerSpawnLocationEvent spawnEvent = new AsyncPlayerSpawnLocationEvent(new Location(world, 0.5, 64, 0.5));
        callEvent(spawnEvent);
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[" + name + "] refused: " + plain(login.kickMessage()));
            return;
        }
        for (StandInPlayer other : List.copyOf(online.values())) {
            if (other.getName().equalsIgnoreCase(name) || other.getUniqueId().equals(id)) {
                other.disconnect("logged in from another location");
            }
        }
        PlayerSpawnLocationEvent spawn = new PlayerSpawnLocationEvent(player, spawnEvent.getSpawnLocation());
        callEvent(spawn);
        player.location = spawn.getSpawnLocation().clone();
        player.online = true;
        online.put(id, player);
        print("[" + name + "] joined at " + player.location + " (uuid " + id + ")");
        callEvent(new PlayerJoinEvent(player));
    }

    private void chat(StandInPlayer player, String text) {
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        // The chat event runs on the server thread here, while Paper fires AsyncChatEvent off the
        // main thread.
        callEvent(event);
        if (event.isCancelled()) {
            print("[" + player.getName() + "] chat cancelled");
            return;
        }
        // Every online player gets the typed text in a fixed format, and the event's message,
        // renderer and viewers are not read, so a listener that changes them has no effect here;
        // Paper renders the event's message for the event's viewers.
        for (StandInPlayer viewer : List.copyOf(online.values())) {
            viewer.sendMessage(Component.text("<" + player.getName() + "> " + text));
        }
    }

    private void command(StandInPlayer player, String text) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text.startsWith("/") ? text : "/" + text);
        callEvent(event);
        // No command is ever run: an event that is not cancelled is only reported, whereas Paper
        // would dispatch it to a registered command.
        print("[" + player.getName() + "] command " + (event.isCancelled() ? "cancelled" : "passed to the server (no such command here)"));
    }

    private void move(StandInPlayer player, double x, double y, double z) {
        Location to = new Location(player.location.getWorld(), x, y, z, player.location.getYaw(), player.location.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.location.clone(), to);
        callEvent(event);
        if (event.isCancelled()) {
            print("[" + player.getName() + "] move cancelled, stays at " + player.location);
            return;
        }
        // The player always ends up at the typed position, so a listener that calls setTo on the
        // event has no effect; the real server moves the player to the event's destination.
        player.location = to;
        print("[" + player.getName() + "] moved to " + to);
    }

    private void act(Player player, String action, Event event) {
        callEvent(event);
        print("[" + player.getName() + "] " + action + " " + (((Cancellable) event).isCancelled() ? "cancelled" : "allowed"));
    }

    private void click(StandInPlayer player, String button, List<String> values) {
        Dialog dialog = player.dialog;
        if (dialog == null || !(dialog.type() instanceof ConfirmationType type)) {
            print("[" + player.getName() + "] has no dialog open");
            return;
        }
        ActionButton pressed = switch (button.toLowerCase()) {
            case "yes" -> type.yesButton();
            case "no" -> type.noButton();
            default -> throw new IllegalArgumentException("button is yes or no");
        };
        Map<String, String> texts = new HashMap<>();
        List<DialogInput> inputs = dialog.base().inputs();
        for (int i = 0; i < inputs.size(); i++) {
            texts.put(inputs.get(i).key(), i < values.size() ? values.get(i) : "");
        }
        if (dialog.base().afterAction() == DialogBase.DialogAfterAction.CLOSE) {
            player.dialog = null;
        }
        if (!(pressed.action() instanceof DialogAction.CustomClickAction action)) {
            return;
        }
        Integer used = player.callbackUses.merge(action, 1, Integer::sum);
        long shownAt = player.callbackShown.getOrDefault(action, tick);
        if (used > action.options().uses() || (tick - shownAt) * 50 > action.options().lifetime().toMillis()) {
            print("[" + player.getName() + "] button no longer works");
            return;
        }
        print("[" + player.getName() + "] pressed " + button);
        action.callback().accept(texts::get, player);
    }

    /** Runs the tasks of the next {@code ticks} ticks at once. */
    private void fastForward(long ticks) {
        long end = tick + ticks;
        while (tick < end) {
            runDue();
            tick++;
            for (Runnable r = inbox.poll(); r != null; r = inbox.poll()) {
                r.run();
            }
        }
        print("[server] waited " + ticks + " ticks");
    }

    static String plain(Component component) {
        if (component == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (component instanceof TextComponent t) {
            text.append(t.content());
        } else if (component instanceof TranslatableComponent t) {
            text.append(t.key());
        }
        component.children().forEach(child -> text.append(plain(child)));
        return text.toString();
    }

    // ---- Server ----

    @Override
    public Player getPlayerExact(String name) {
        return online.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.get(id);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public boolean getOnlineMode() {
        return onlineMode;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public void registerIncomingPluginChannel(Plugin owner, String channel, PluginMessageListener listener) {
        // A second listener on the same channel replaces the first, and the channel name is not
        // checked; Bukkit keeps every registered listener and rejects invalid channel names.
        channels.put(channel, listener);
        print("[server] channel registered: " + channel);
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin owner, String channel) {
        // Only prints the channel, so sendPluginMessage below works whether or not this was
        // called, unlike Bukkit, which refuses to send on an outgoing channel the plug-in has not
        // registered.
        print("[server] outgoing channel registered: " + channel);
    }

    // ---- PluginManager ----

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found, so a private or package-private handler is never called
        // here, while Bukkit also looks at the listener class's declared methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, method.getParameterTypes()[0], annotation));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            // Handlers are matched on the exact event class. A handler declared for a parent class
            // such as EntityDamageEvent therefore gets no EntityDamageByEntityEvent here, while
            // Bukkit passes a subclass event without its own handler list to the handlers of its
            // parent.
            if (handler.type != event.getClass()) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                LOG.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to the plug-in", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- BukkitScheduler ----

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        return runTaskLater(owner, task, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        synchronized (tasks) {
            Task scheduled = new Task(tick + Math.max(0, delay), seq++, task);
            tasks.add(scheduled);
            return scheduled;
        }
    }

    // ---- the parts of the stand-in ----

    @FunctionalInterface
    private interface ThrowingSupplier<T> {
        T get() throws Exception;
    }

    private record Handler(Listener listener, Method method, Class<?> type, EventHandler annotation) {
    }

    private static final class Task implements BukkitTask {
        final long due;
        final long seq;
        final Runnable body;
        volatile boolean cancelled;

        Task(long due, long seq, Runnable body) {
            this.due = due;
            this.seq = seq;
            this.body = body;
        }

        long due() {
            return due;
        }

        long seq() {
            return seq;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private record StandInWorld(String name) implements World {
        @Override
        public String getName() {
            return name;
        }
    }

    /** A connected player. Everything the plug-in does to it is printed. */
    private final class StandInPlayer implements Player {
        private final String name;
        private final UUID id;
        private final InetSocketAddress address;
        private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
        private final Set<PotionEffectType> effects = ConcurrentHashMap.newKeySet();
        private final Map<DialogAction, Integer> callbackUses = new HashMap<>();
        private final Map<DialogAction, Long> callbackShown = new HashMap<>();
        private volatile Location location;
        private volatile boolean online;
        private volatile Dialog dialog;

        StandInPlayer(String name, UUID id, InetSocketAddress address) {
            this.name = name;
            this.id = id;
            this.address = address;
        }

        private void say(String what) {
            print("[" + name + "] " + what);
        }

        void disconnect(String reason) {
            if (!online) {
                return;
            }
            if (reason != null) {
                say("kicked: " + reason);
            }
            callEvent(new PlayerQuitEvent(this));
            online = false;
            PaperRunner.this.online.remove(id);
            for (StandInPlayer other : PaperRunner.this.online.values()) {
                other.hidden.remove(id);
            }
            say("left");
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public CompletableFuture<Boolean> teleportAsync(Location to) {
            return CompletableFuture.supplyAsync(() -> onServerThread(() -> {
                PlayerTeleportEvent event = new PlayerTeleportEvent(this, location.clone(), to);
                callEvent(event);
                if (event.isCancelled()) {
                    say("teleport to " + to + " cancelled");
                    return false;
                }
                location = to.clone();
                say("teleported to " + to);
                return true;
            }), Runnable::run);
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Always false, for every permission and every player, so nobody counts as an
            // operator; on a real server permissions and operator status decide the answer.
            return false;
        }

        @Override
        public InetSocketAddress getAddress() {
            return address;
        }

        @Override
        public void kick(Component message) {
            onServerThread(() -> {
                disconnect(plain(message));
                return null;
            });
        }

        @Override
        public void sendMessage(Component message) {
            say("message: " + plain(message));
        }

        @Override
        public void showDialog(DialogLike like) {
            Dialog shown = (Dialog) like;
            dialog = shown;
            DialogBase base = shown.base();
            StringBuilder text = new StringBuilder("dialog shown: \"" + plain(base.title()) + "\"");
            base.body().forEach(b -> text.append(" | ").append(plain(((PlainMessageDialogBody) b).contents())));
            base.inputs().forEach(i -> text.append(" | input \"").append(plain(((TextDialogInput) i).label())).append('"'));
            if (shown.type() instanceof ConfirmationType type) {
                text.append(" | yes \"").append(plain(type.yesButton().label())).append("\" no \"")
                        .append(plain(type.noButton().label())).append('"');
                callbackShown.put(type.yesButton().action(), tick);
                callbackShown.put(type.noButton().action(), tick);
            }
            say(text.toString());
        }

        @Override
        public void closeDialog() {
            if (dialog != null) {
                dialog = null;
                say("dialog closed");
            }
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            effects.add(effect.getType());
            say("effect added: " + effect);
            // Always reports success and keeps only the effect type. A second effect of the same
            // type leaves one entry, so one removePotionEffect call clears it.
            return true;
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type)) {
                say("effect removed: " + type);
            }
        }

        @Override
        public void hidePlayer(Plugin owner, Player other) {
            // The owning plug-in is ignored, so one showPlayer undoes any hide; Bukkit keeps a
            // player hidden as long as any plug-in still hides them.
            if (hidden.add(other.getUniqueId())) {
                say("no longer sees " + other.getName());
            }
        }

        @Override
        public void showPlayer(Plugin owner, Player other) {
            if (hidden.remove(other.getUniqueId())) {
                say("sees " + other.getName() + " again");
            }
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            // The message is only printed. There is no check that the channel was registered as
            // outgoing or that the player's connection accepts it.
            say("plug-in message to the proxy on " + channel + ": " + Base64.getEncoder().encodeToString(message));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Entity e && e.getUniqueId().equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
