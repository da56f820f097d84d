package org.axostudio.axologin.paper;

import app.sync.LoginSyncSigner;
import auth.AccountAuthService;
import ticket.LoginTicket;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Takes the proxy's signed login sync ticket for a player on this server: once {@link LoginSyncSigner}
 * has verified it for this player and server, the player's account session is taken up here and the
 * login listener lets the player in.
 */
public final class LoginSyncReceiver implements PluginMessageListener {
    private final AxoLoginPaper plugin;
    private final AccountAuthService accounts;
    private final LoginSyncSigner signer;
    private final String serverName;

    public LoginSyncReceiver(AxoLoginPaper plugin, AccountAuthService accounts, LoginSyncSigner signer, String serverName) {
        this.plugin = plugin;
        this.accounts = accounts;
        this.signer = signer;
        this.serverName = serverName;
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!LoginSyncSigner.SYNC_CHANNEL.equals(channel)) {
            return;
        }
        LoginTicket ticket;
        try {
            ticket = signer.verify(message, player.getUniqueId(), serverName);
        } catch (RuntimeException e) {
            plugin.getLogger().warning("Login sync ticket for " + player.getName() + " refused (" + e.getClass().getSimpleName() + ")");
            return;
        }
        if (!ticket.authenticated()) {
            return;
        }
        accounts.findOrLoadSession(player.getUniqueId(), player.getName()).thenAccept(account -> account.ifPresent(info ->
                plugin.getServer().getScheduler().runTask(plugin, () -> {
                    if (player.isOnline()) {
                        accounts.storeSession(player.getUniqueId(), info);
                        plugin.protectionListener().resetPlayer(player);
                    }
                })));
    }
}
