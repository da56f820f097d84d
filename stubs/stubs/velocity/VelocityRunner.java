/* Stand-in Velocity proxy with LimboAPI (not part of the plug-in): starts the plug-in the way Velocity does and turns typed lines into what players do. */
package stubs.velocity;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.player.ServerPostConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;
import com.velocitypowered.api.proxy.server.ServerInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.elytrium.limboapi.api.Limbo;
import net.elytrium.limboapi.api.LimboFactory;
import net.elytrium.limboapi.api.LimboSessionHandler;
import net.elytrium.limboapi.api.chunk.Dimension;
import net.elytrium.limboapi.api.chunk.VirtualWorld;
import net.elytrium.limboapi.api.event.LoginLimboRegisterEvent;
import net.elytrium.limboapi.api.player.LimboPlayer;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

/**
 * A small stand-in for a Velocity proxy with LimboAPI installed. It reads {@code velocity-plugin.json}
 * from the class path, creates the main class through its {@code @Inject} constructor (data directory
 * {@code DIR/<id>}, DIR from the command line or a temporary directory), fires the initialise event,
 * then reads one action per line from standard input and prints what the plug-in does. A player who
 * is let through joins the server {@code lobby}; one spawned in a limbo stays there until the limbo
 * lets them go. It does the host's part only: plug-in errors in event handlers and limbo handlers are
 * printed (the exception class and the first frame outside the JDK) and the proxy goes on, as
 * Velocity logs them.
 *
 * <pre>
 * connect NAME [IP]     chat NAME TEXT...     cmd NAME COMMAND ARGS...     quit NAME     list     stop
 * servermessage NAME BASE64   (a plug-in message from NAME's server, on the channel the plug-in registered)
 * </pre>
 */
public final class VelocityRunner implements ProxyServer, CommandManager, EventManager, PluginManager, ChannelRegistrar, LimboFactory {
    private static final String SERVER = "lobby";

    /** A plug-in message the proxy sent to a server. */
    public record PluginMessage(String player, String server, String channel, byte[] data) {
    }

    private final PrintStream out;
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private final List<PluginMessage> messages = new CopyOnWriteArrayList<>();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final Set<ChannelIdentifier> channels = ConcurrentHashMap.newKeySet();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private String pluginId;
    private Object plugin;

    private VelocityRunner(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("velocity-standin");
        VelocityRunner runner = start(dir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            runner.execute(line);
        }
        runner.stop();
        System.exit(0);
    }

    /** Creates the plug-in named by {@code velocity-plugin.json} and fires the initialise event. */
    public static VelocityRunner start(Path dir, PrintStream out) throws Exception {
        VelocityRunner runner = new VelocityRunner(out);
        String description;
        try (InputStream in = VelocityRunner.class.getClassLoader().getResourceAsStream("velocity-plugin.json")) {
            if (in == null) {
                throw new IllegalStateException("no velocity-plugin.json on the class path");
            }
            description = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        runner.pluginId = field(description, "id");
        Class<?> main = Class.forName(field(description, "main"));
        Constructor<?> constructor = main.getConstructors()[0];
        for (Constructor<?> candidate : main.getConstructors()) {
            if (candidate.isAnnotationPresent(Inject.class)) {
                constructor = candidate;
            }
        }
        Object[] arguments = new Object[constructor.getParameterCount()];
        Parameter[] parameters = constructor.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].getType() == ProxyServer.class) {
                arguments[i] = runner;
            } else if (parameters[i].getType() == Path.class && parameters[i].isAnnotationPresent(DataDirectory.class)) {
                arguments[i] = dir.resolve(runner.pluginId);
            } else {
                throw new IllegalStateException("cannot inject " + parameters[i]);
            }
        }
        runner.plugin = constructor.newInstance(arguments);
        runner.register(runner.plugin, runner.plugin);
        runner.fire(new ProxyInitializeEvent());
        runner.print("[proxy] plug-in " + runner.pluginId + " initialised");
        return runner;
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!matcher.find()) {
            throw new IllegalStateException("velocity-plugin.json has no " + name);
        }
        return matcher.group(1);
    }

    /** Handles one input line. */
    public synchronized void execute(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String rest = words.length > 2 ? words[2] : "";
        StandInPlayer player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "" -> {
            }
            case "connect" -> connect(words.length > 1 ? words[1] : "", rest.isEmpty() ? "127.0.0.1" : rest);
            case "chat" -> {
                if (player == null) {
                    print("[proxy] no such player");
                } else if (player.limboHandler != null) {
                    LimboSessionHandler handler = player.limboHandler;
                    guard("limbo chat handler", () -> handler.onChat(rest));
                } else {
                    print("[server " + SERVER + "] <" + player.name + "> " + rest);
                }
            }
            case "cmd" -> {
                if (player == null) {
                    print("[proxy] no such player");
                } else {
                    executeAsync(player, rest.startsWith("/") ? rest.substring(1) : rest);
                }
            }
            case "quit" -> {
                if (player == null) {
                    print("[proxy] no such player");
                } else {
                    disconnect(player, null);
                }
            }
            case "servermessage" -> {
                if (player == null || player.server == null) {
                    print("[proxy] no such player on a server");
                } else {
                    serverMessage(player, Base64.getDecoder().decode(rest.trim()));
                }
            }
            case "list" -> players.values().forEach(p -> print("[proxy] " + p.name + (p.limboHandler != null ? " in limbo"
                    : p.server != null ? " on " + SERVER : " connecting")));
            default -> print("[proxy] actions: connect NAME [IP] | chat NAME TEXT | cmd NAME COMMAND | quit NAME"
                    + " | servermessage NAME BASE64 | list | stop");
        }
    }

    /** Disconnects everyone and fires the shutdown event. */
    public synchronized void stop() {
        List.copyOf(players.values()).forEach(player -> disconnect(player, null));
        fire(new ProxyShutdownEvent());
        print("[proxy] stopped");
    }

    public Object plugin() {
        return plugin;
    }

    /** Every line printed so far. */
    public List<String> lines() {
        return List.copyOf(lines);
    }

    /** Every plug-in message sent to a server so far. */
    public List<PluginMessage> messages() {
        return List.copyOf(messages);
    }

    /** Waits until a printed line matches. */
    public String await(Predicate<String> match, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            for (String line : lines) {
                if (match.test(line)) {
                    return line;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no matching line in " + lines);
    }

    private void connect(String name, String ip) {
        if (name.isEmpty() || players.containsKey(name)) {
            print("[proxy] cannot connect " + name);
            return;
        }
        // Each player gets the offline-mode UUID that Velocity derives from the name, never an
        // online-mode account UUID, and the remote port is always 25565 whatever the input.
        StandInPlayer player = new StandInPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                new InetSocketAddress(ip, 25565));
        players.put(name, player);
        print("[proxy] " + name + " connected (" + player.id + ")");
        LoginLimboRegisterEvent event = fire(new LoginLimboRegisterEvent(player));
        for (Runnable callback : event.getOnJoinCallbacks()) {
            guard("limbo join callback", callback);
        }
        if (player.active && player.limboHandler == null) {
            joinServer(player);
        }
    }

    private synchronized void joinServer(StandInPlayer player) {
        player.server = new StandInConnection(player);
        print("[proxy] " + player.name + " joined server " + SERVER);
        fire(new ServerPostConnectEvent(player));
    }

    private void serverMessage(StandInPlayer player, byte[] data) {
        // With more than one channel registered, whichever the set yields first is used, whereas
        // Velocity fires the event on the channel the server's message actually names.
        ChannelIdentifier channel = channels.stream().findFirst().orElse(null);
        if (channel == null) {
            print("[proxy] no plug-in channel registered");
            return;
        }
        PluginMessageEvent event = fire(new PluginMessageEvent(player.server, channel, data));
        print("[server " + SERVER + "] plug-in message for " + player.name + " on " + channel.getId() + ": "
                + (event.getResult().isAllowed() ? "forwarded to the player" : "taken by the proxy"));
    }

    private synchronized void disconnect(StandInPlayer player, Component reason) {
        if (!player.active) {
            return;
        }
        player.active = false;
        players.remove(player.name);
        print("[proxy] " + player.name + " disconnected" + (reason == null ? "" : ": " + plain(reason)));
        LimboSessionHandler handler = player.limboHandler;
        player.limboHandler = null;
        if (handler != null) {
            guard("limbo disconnect handler", handler::onDisconnect);
        }
    }

    private <E> E fire(E event) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    guard(listener.getClass().getSimpleName() + "." + method.getName(), () -> {
                        try {
                            method.invoke(listener, event);
                        } catch (InvocationTargetException e) {
                            throw sneaky(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
        return event;
    }

    private void guard(String where, Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            // The class and the place only: a plug-in's own messages may carry its hidden texts.
            String at = "";
            for (StackTraceElement frame : t.getStackTrace()) {
                if (!frame.getClassName().startsWith("java.")) {
                    at = " at " + frame;
                    break;
                }
            }
            print("[proxy] error in " + where + ": " + t.getClass().getName() + at);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private synchronized void print(String line) {
        lines.add(line);
        out.println(line);
    }

    private static String plain(Component component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent t ? t.content() : component.toString());
        component.children().forEach(child -> text.append(plain(child)));
        return text.toString();
    }

    // ProxyServer

    @Override
    public CommandManager getCommandManager() {
        return this;
    }

    @Override
    public EventManager getEventManager() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ChannelRegistrar getChannelRegistrar() {
        return this;
    }

    // CommandManager: the plug-in registers no proxy command, so every command is unknown here.

    @Override
    public CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine) {
        String who = source instanceof Player player ? player.getUsername() : "console";
        print("[proxy] " + who + " runs /" + cmdLine + ": unknown command");
        return CompletableFuture.completedFuture(false);
    }

    // EventManager

    @Override
    public void register(Object plugin, Object listener) {
        listeners.add(listener);
    }

    // PluginManager: the plug-in and LimboAPI (this runner is its factory).

    @Override
    public Optional<PluginContainer> getPlugin(String id) {
        if (id.equals("limboapi")) {
            return Optional.of(() -> Optional.of(this));
        }
        return id.equals(pluginId) ? Optional.of(() -> Optional.of(plugin)) : Optional.empty();
    }

    // ChannelRegistrar

    @Override
    public void register(ChannelIdentifier... identifiers) {
        for (ChannelIdentifier identifier : identifiers) {
            channels.add(identifier);
            print("[proxy] channel registered: " + identifier.getId());
        }
    }

    // LimboFactory

    @Override
    public VirtualWorld createVirtualWorld(Dimension dimension, double posX, double posY, double posZ, float yaw, float pitch) {
        return new VirtualWorld() {
        };
    }

    @Override
    public Limbo createLimbo(VirtualWorld world) {
        return new Limbo() {
            @Override
            public void spawnPlayer(Player proxyPlayer, LimboSessionHandler handler) {
                StandInPlayer player = (StandInPlayer) proxyPlayer;
                synchronized (VelocityRunner.this) {
                    player.limboHandler = handler;
                    print("[limboapi] " + player.name + " spawned in the limbo");
                }
                guard("limbo spawn handler", () -> handler.onSpawn(this, new StandInLimboPlayer(player)));
            }
        };
    }

    private final class StandInPlayer implements Player {
        final String name;
        final UUID id;
        final InetSocketAddress address;
        volatile boolean active = true;
        volatile LimboSessionHandler limboHandler;
        volatile ServerConnection server;

        StandInPlayer(String name, UUID id, InetSocketAddress address) {
            this.name = name;
            this.id = id;
            this.address = address;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return address;
        }

        @Override
        public Optional<ServerConnection> getCurrentServer() {
            return Optional.ofNullable(server);
        }

        @Override
        public void sendMessage(Component message) {
            print("[to " + name + "] " + plain(message));
        }
    }

    private final class StandInConnection implements ServerConnection {
        private final StandInPlayer player;
        private final ServerInfo info = new ServerInfo(SERVER, new InetSocketAddress("127.0.0.1", 25566));

        StandInConnection(StandInPlayer player) {
            this.player = player;
        }

        @Override
        public Player getPlayer() {
            return player;
        }

        @Override
        public ServerInfo getServerInfo() {
            return info;
        }

        @Override
        public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
            messages.add(new PluginMessage(player.name, SERVER, identifier.getId(), data.clone()));
            print("[server " + SERVER + "] plug-in message for " + player.name + " on " + identifier.getId() + " (" + data.length + " bytes)");
            return true;
        }
    }

    private final class StandInLimboPlayer implements LimboPlayer {
        private final StandInPlayer player;

        StandInLimboPlayer(StandInPlayer player) {
            this.player = player;
        }

        @Override
        public void disableFalling() {
            print("[limboapi] falling disabled for " + player.name);
        }

        @Override
        public void disconnect() {
            synchronized (VelocityRunner.this) {
                if (!player.active || player.limboHandler == null) {
                    return;
                }
                LimboSessionHandler handler = player.limboHandler;
                player.limboHandler = null;
                print("[limboapi] " + player.name + " leaves the limbo");
                guard("limbo disconnect handler", handler::onDisconnect);
                joinServer(player);
            }
        }

        @Override
        public void disconnect(Component reason) {
            VelocityRunner.this.disconnect(player, reason);
        }
    }
}
