/*
 * Registers Carol through the account service, logs her out and rejoins her from another address
 * so no session applies. It then gives a receiver built here bytes that are not a signed ticket,
 * and checks she stays logged out.
 */
package org.axostudio.axologin.paper;

import static org.junit.jupiter.api.Assertions.assertFalse;

import account.AccountType;
import app.sync.LoginSyncSigner;
import auth.AccountAuthService;
import nonce.NonceRegistry;
import stubs.paper.PaperRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Paper side of the login sync: only a ticket that verifies lets the player in. */
class LoginSyncReceiverTest {
    @TempDir
    Path dir;
    private PaperRunner server;

    @BeforeEach
    void startServer() throws Exception {
        server = PaperRunner.start(dir, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    @Test
    void dataThatDoesNotVerifyLeavesThePlayerLoggedOut() throws Exception {
        AxoLoginPaper plugin = (AxoLoginPaper) server.plugin();
        AccountAuthService accounts = (AccountAuthService) plugin.getAccountService();
        UUID carol = UUID.nameUUIDFromBytes("OfflinePlayer:Carol".getBytes(StandardCharsets.UTF_8));
        // join() waits for registration to finish before the logout.
        accounts.register(carol, "Carol", carol, AccountType.OFFLINE, "secret1".toCharArray(), "secret1".toCharArray(),
                "127.0.0.1").toCompletableFuture().join();
        accounts.logout(carol, "127.0.0.1");
        server.execute("join Carol " + carol + " 127.0.0.2");
        Player player = server.getPlayerExact("Carol");
        // A fixed 300 ms pause gives any session restore time to happen before the check.
        Thread.sleep(300);
        assertFalse(accounts.hasActiveSession(carol));
        LoginSyncReceiver receiver = new LoginSyncReceiver(plugin, accounts, new LoginSyncSigner(new byte[32], Clock.systemUTC(),
                Duration.ofSeconds(30), new NonceRegistry(), new SecureRandom()), "");

        // The payload is Carol's id followed by text that is not a signed ticket.
        receiver.onPluginMessageReceived(LoginSyncSigner.SYNC_CHANNEL, player, (carol + " not a signed ticket").getBytes(StandardCharsets.UTF_8));
        Thread.sleep(300);
        assertFalse(accounts.hasActiveSession(carol));
    }
}
