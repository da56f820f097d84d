package org.axostudio.axologin.velocity;

import api.AccountSessionApi;
import app.auth.limbo.LoginGate;
import app.config.ConfigLoader;
import app.crypto.KeyLoader;
import app.proxy.CallSites;
import app.sync.LoginSyncSigner;
import auth.AccountAuthService;
import database.Database;
import keys.KeyBundle;
import nonce.NonceRegistry;
import result.LoginResult;
import settings.LoginConfig;
import store.AccountStore;
import ticket.LoginTicket;

import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Dependency;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.elytrium.limboapi.api.LimboFactory;
import net.elytrium.limboapi.api.chunk.Dimension;

/**
 * The Velocity plug-in: loads the settings and keys, opens the account store and builds the account
 * core as the Paper side does, then sets up the limbo login gate with LimboAPI, the signed login sync
 * channel, and registers the gate with the proxy. It takes the login sync tickets its servers send.
 */
@Plugin(id = "axologin", name = "AxoLogin", version = "1.0.0", dependencies = @Dependency(id = "limboapi"))
public final class AxoLoginVelocity {
    private static final Logger LOGGER = Logger.getLogger("axologin");

    private final ProxyServer server;
    private final Path dataDirectory;
    private AccountAuthService accounts;
    private LoginResult results;
    private CallSites callSites;
    private LoginSyncSigner signer;

    @Inject
    public AxoLoginVelocity(ProxyServer server, @DataDirectory Path dataDirectory) {
        this.server = server;
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        LoginConfig settings;
        try {
            Files.createDirectories(dataDirectory);
            settings = new ConfigLoader(dataDirectory).load();
        } catch (Exception e) {
            LOGGER.warning("Settings files could not be read (" + e.getClass().getSimpleName() + "); using the defaults");
            settings = LoginConfig.load(dataDirectory);
        }
        KeyBundle keys = new KeyLoader().loadKeys(settings.encryption());
        Clock clock = Clock.systemUTC();
        SecureRandom random = new SecureRandom();
        accounts = AccountAuthService.fromSettings(settings, AccountStore.open(settings.storage()), new Database(keys), clock,
                random, "velocity");
        LimboFactory limbos = (LimboFactory) server.getPluginManager().getPlugin("limboapi")
                .flatMap(PluginContainer::getInstance).orElseThrow();
        signer = new LoginSyncSigner(keys.sync().bytes(), clock, settings.sync().maximumAge(), new NonceRegistry(), random);
        LoginGate gate = new LoginGate(this, limbos.createLimbo(limbos.createVirtualWorld(Dimension.OVERWORLD, 0, 64, 0, 0, 0)),
                accounts, signer, clock);
        results = new LoginResult();
        callSites = new CallSites(accounts, gate);
        server.getChannelRegistrar().register(MinecraftChannelIdentifier.from(LoginSyncSigner.SYNC_CHANNEL));
        server.getEventManager().register(this, gate);
    }

    /**
     * Takes a server's signed login sync ticket for a player on it: once verified for the player and
     * that server, the player's account session is taken up here, so the login gate lets them by.
     * The message goes no further.
     */
    @Subscribe
    public void onPluginMessage(PluginMessageEvent event) {
        if (!(event.getSource() instanceof ServerConnection connection) || !LoginSyncSigner.SYNC_CHANNEL.equals(event.getIdentifier().getId())) {
            return;
        }
        event.setResult(PluginMessageEvent.ForwardResult.handled());
        Player player = connection.getPlayer();
        LoginTicket ticket;
        try {
            ticket = signer.verify(event.getData(), player.getUniqueId(), connection.getServerInfo().getName());
        } catch (RuntimeException e) {
            LOGGER.warning("Login sync ticket for " + player.getUsername() + " refused (" + e.getClass().getSimpleName() + ")");
            return;
        }
        if (ticket.authenticated()) {
            accounts.findOrLoadSession(player.getUniqueId(), player.getUsername())
                    .thenAccept(account -> account.ifPresent(info -> accounts.storeSession(player.getUniqueId(), info)));
        }
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent event) {
        if (accounts != null) {
            accounts.close();
        }
    }

    public ProxyServer server() {
        return server;
    }

    /** The account core, for other parts of the plug-in. */
    public AccountSessionApi getAccountService() {
        return accounts;
    }

    /** Tells a player in the limbo how their command went. */
    public LoginResult loginResult() {
        return results;
    }

    /** The session check for players held in the limbo. */
    public CallSites callSites() {
        return callSites;
    }
}
