/*
 * Starts the proxy plug-in through VelocityRunner in a temporary folder and checks how LoginGate
 * treats players entering the limbo and sync messages sent up by backend servers. Each test gets a
 * new proxy with its console output discarded and stops it afterwards. Players are registered
 * through the plug-in's own account service with offline-mode UUIDs, so the gate, the console
 * commands and the assertions all see the same sessions.
 */
package app.auth.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import account.AccountType;
import auth.AccountAuthService;
import registration.RegistrationResult;
import stubs.velocity.VelocityRunner;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Clock;
import java.util.Base64;
import java.util.Optional;
import java.util.UUID;

import net.elytrium.limboapi.api.event.LoginLimboRegisterEvent;
import net.kyori.adventure.text.Component;

import org.axostudio.axologin.velocity.AxoLoginVelocity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The proxy plug-in as the stand-in Velocity starts it: who the login gate holds in the limbo, and what its servers tell it. */
class LoginGateTest {
    @TempDir
    Path dir;
    private VelocityRunner proxy;
    private AxoLoginVelocity plugin;
    private AccountAuthService accounts;

    @BeforeEach
    void startProxy() throws Exception {
        // The PrintStream gets the console output and is discarded; the second test reads the
        // runner's lines() instead.
        proxy = VelocityRunner.start(dir, new PrintStream(OutputStream.nullOutputStream()));
        plugin = (AxoLoginVelocity) proxy.plugin();
        // The cast gives the tests the concrete service's register, logout and hasActiveSession.
        accounts = (AccountAuthService) plugin.getAccountService();
    }

    @AfterEach
    void stopProxy() {
        proxy.stop();
    }

    private static UUID offlineId(String name) {
        // A type 3 (MD5, name-based) UUID of "OfflinePlayer:" plus the name, so TestPlayer and
        // register derive the same id from each name.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void register(String name) {
        UUID player = offlineId(name);
        // A successful registration also starts a session, which is what lets the gate pass this
        // player.
        RegistrationResult result = accounts.register(player, name, player, AccountType.OFFLINE,
                "secret1".toCharArray(), "secret1".toCharArray(), "127.0.0.1").toCompletableFuture().join();
        assertTrue(result.successful());
    }

    /** A player the account core has a session for goes on; any other is held once they have joined. */
    @Test
    void gateHoldsOnlyPlayersWithoutASession() {
        register("Bob");
        // Two constructor arguments are null; this test calls only onLimboRegister.
        LoginGate gate = new LoginGate(plugin, null, accounts, null, Clock.systemUTC());
        LoginLimboRegisterEvent loggedIn = new LoginLimboRegisterEvent(new TestPlayer("Bob"));
        LoginLimboRegisterEvent stranger = new LoginLimboRegisterEvent(new TestPlayer("Alice"));
        gate.onLimboRegister(loggedIn);
        gate.onLimboRegister(stranger);
        // The player with a session gets no join callback, while the player without one gets
        // exactly one, which is how the gate holds them once they join.
        assertTrue(loggedIn.getOnJoinCallbacks().isEmpty());
        assertEquals(1, stranger.getOnJoinCallbacks().size());
    }

    /** A server's sync message that does not verify is kept from the player and takes up no session. */
    @Test
    void aServerMessageThatDoesNotVerifyTakesUpNoSession() throws InterruptedException {
        register("Carol");
        // The player is connected, then logged out, so no session exists before the message
        // arrives.
        proxy.execute("connect Carol");
        accounts.logout(offlineId("Carol"), "127.0.0.1");
        // The console command takes the payload Base64-encoded: the player's UUID followed by text
        // that is not a signed ticket.
        proxy.execute("servermessage Carol " + Base64.getEncoder().encodeToString(
                (offlineId("Carol") + " not a signed ticket").getBytes(StandardCharsets.UTF_8)));
        // The last console line shows the proxy consumed the message instead of passing it to the
        // player.
        assertTrue(proxy.lines().getLast().endsWith("taken by the proxy"));
        // The wait gives handling that may run on another thread time to finish before the session
        // is checked.
        Thread.sleep(300);
        assertFalse(accounts.hasActiveSession(offlineId("Carol")));
    }

    private record TestPlayer(String name) implements Player {
        @Override
        public UUID getUniqueId() {
            return offlineId(name);
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return new InetSocketAddress("127.0.0.1", 25565);
        }

        @Override
        public Optional<ServerConnection> getCurrentServer() {
            return Optional.empty();
        }

        @Override
        public void sendMessage(Component message) {
        }
    }
}
