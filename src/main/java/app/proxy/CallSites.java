package app.proxy;

import account.AccountType;
import app.auth.limbo.LoginGate;
import auth.AccountAuthService;

import com.velocitypowered.api.proxy.Player;

import java.net.InetSocketAddress;
import java.util.UUID;

/**
 * The proxy's session check for a player held in the limbo: one who is logged in, or whose session
 * the account core resumes (as the Paper side does on join), is let go on by the gate.
 */
public final class CallSites {
    private final AccountAuthService accounts;
    private final LoginGate gate;

    public CallSites(AccountAuthService accounts, LoginGate gate) {
        this.accounts = accounts;
        this.gate = gate;
    }

    public void checkSession(Player player) {
        UUID playerId = player.getUniqueId();
        if (accounts.hasActiveSession(playerId)) {
            gate.release(player);
            return;
        }
        InetSocketAddress address = player.getRemoteAddress();
        String source = address != null ? address.getAddress().getHostAddress() : "";
        accounts.resumeSession(playerId, player.getUsername(), source, AccountType.OFFLINE)
                .thenAccept(session -> session.ifPresent(account -> gate.release(player)));
    }
}
