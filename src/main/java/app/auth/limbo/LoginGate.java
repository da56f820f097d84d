package app.auth.limbo;

import api.AccountSessionApi;
import app.sync.LoginSyncSigner;
import info.AccountInfo;
import ticket.LoginTicket;

import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerPostConnectEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;

import java.time.Clock;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.elytrium.limboapi.api.Limbo;
import net.elytrium.limboapi.api.event.LoginLimboRegisterEvent;
import net.elytrium.limboapi.api.player.LimboPlayer;
import net.kyori.adventure.text.Component;

import org.axostudio.axologin.velocity.AxoLoginVelocity;

/**
 * The proxy's login gate: a connecting player who is not logged in is held in the limbo (its session
 * handler is {@link LoginGate$1}) until the account core has a session for them; then the limbo lets
 * them go on, and each server they reach is told by a signed sync ticket.
 */
public final class LoginGate {
    private static final MinecraftChannelIdentifier SYNC = MinecraftChannelIdentifier.from(LoginSyncSigner.SYNC_CHANNEL);

    final AxoLoginVelocity plugin;
    final Map<UUID, PendingLogin> pendingLogins = new ConcurrentHashMap<>();
    private final Limbo limbo;
    private final AccountSessionApi accounts;
    private final LoginSyncSigner signer;
    private final Clock clock;

    public LoginGate(AxoLoginVelocity plugin, Limbo limbo, AccountSessionApi accounts, LoginSyncSigner signer, Clock clock) {
        this.plugin = plugin;
        this.limbo = limbo;
        this.accounts = accounts;
        this.signer = signer;
        this.clock = clock;
    }

    /** A player held in the limbo: where the limbo has them, and the reason to turn them away, if any. */
    static final class PendingLogin {
        LimboPlayer limboPlayer;
        Component disconnectReason;
    }

    /** A player with a session goes on; any other is held in the limbo once they have joined. */
    @Subscribe
    public void onLimboRegister(LoginLimboRegisterEvent event) {
        Player player = event.getPlayer();
        if (!accounts.hasActiveSession(player.getUniqueId())) {
            event.addOnJoinCallback(() -> hold(player));
        }
    }

    /** Spawns the player in the limbo; once there, the proxy checks whether they already have a session. */
    void hold(Player player) {
        PendingLogin pending = new PendingLogin();
        LoginGate$1 handler = new LoginGate$1(this, pending, player, () -> plugin.callSites().checkSession(player));
        pendingLogins.put(player.getUniqueId(), pending);
        limbo.spawnPlayer(player, handler);
    }

    /** Lets a held player who is now logged in leave the limbo for their server. */
    public void release(Player player) {
        PendingLogin pending = pendingLogins.remove(player.getUniqueId());
        if (pending == null) {
            return;
        }
        synchronized (pending) {
            if (pending.limboPlayer != null) {
                pending.limboPlayer.disconnect();
            }
        }
    }

    /** Tells the server a logged-in player has just reached who they are, by a signed ticket. */
    @Subscribe
    public void onServerConnected(ServerPostConnectEvent event) {
        Player player = event.getPlayer();
        Optional<AccountInfo> account = accounts.findSession(player.getUniqueId());
        Optional<ServerConnection> connection = player.getCurrentServer();
        if (account.isEmpty() || connection.isEmpty()) {
            return;
        }
        String destination = connection.get().getServerInfo().getName();
        LoginTicket ticket = new LoginTicket(player.getUniqueId(), account.get().accountId(), account.get().accountType(), true,
                clock.instant(), signer.newNonce(), destination);
        connection.get().sendPluginMessage(SYNC, signer.sign(ticket));
    }
}
