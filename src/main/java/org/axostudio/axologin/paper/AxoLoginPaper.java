package org.axostudio.axologin.paper;

import api.AccountSessionApi;
import app.config.ConfigLoader;
import app.crypto.KeyLoader;
import app.setup.DataFolderSetup;
import app.sync.LoginSyncSigner;
import auth.AccountAuthService;
import auth3.AuthListener;
import authenticator.Authenticator;
import database.Database;
import importer.ImportService;
import keys.KeyBundle;
import login.dialog.AuthDialogHandler;
import message.MessageSender;
import nonce.NonceRegistry;
import resolver.ProfileResolver;
import scheduler.PlayerTaskScheduler;
import settings.LoginConfig;
import spawn.SpawnStore;
import store.AccountStore;
import ticket.LoginTicket;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import account.PremiumAccount;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Paper plug-in: sets up the data folder, loads the settings and keys, opens the account store,
 * builds the account core, the premium resolver, the spawn store, the login dialogs and the login
 * listener, and registers the listener.
 */
public final class AxoLoginPaper extends JavaPlugin {
    /**
     * What this server itself knows of a connection: a server in online mode has verified every
     * connection's premium ownership, so each is its own premium account and uses no name it does not
     * own; a server in offline mode has verified nothing and can't tell whose a name is.
     */
    private final Authenticator serverMode = new Authenticator() {
        @Override
        public boolean isPremiumVerified(UUID playerId, String name, InetSocketAddress address) {
            return getServer().getOnlineMode();
        }

        @Override
        public boolean isNameProtected(UUID playerId, String name, InetSocketAddress address) {
            return false;
        }

        @Override
        public Optional<PremiumAccount> findPremium(UUID playerId, String name, InetSocketAddress address) {
            return getServer().getOnlineMode() ? Optional.of(new PremiumAccount(playerId, name, Optional.empty())) : Optional.empty();
        }
    };

    private AccountAuthService accounts;
    private ImportService imports;
    private ProfileResolver resolver;
    private SpawnStore spawns;
    private AuthListener listener;
    private LoginSyncSigner sync;
    private Clock clock;
    private String serverName;

    @Override
    public void onEnable() {
        Path dataFolder = getDataFolder().toPath();
        try {
            new DataFolderSetup(this).createDataFolders();
        } catch (Exception e) {
            // The bundled default files have hidden names the jar cannot hold; the defaults apply.
            getLogger().warning("Data folder setup incomplete (" + e.getClass().getSimpleName() + ")");
        }
        LoginConfig settings;
        try {
            settings = new ConfigLoader(dataFolder).load();
        } catch (Exception e) {
            getLogger().warning("Settings files could not be read (" + e.getClass().getSimpleName() + "); using the defaults");
            settings = LoginConfig.load(dataFolder);
        }
        KeyBundle keys = new KeyLoader().loadKeys(settings.encryption());
        clock = Clock.systemUTC();
        SecureRandom random = new SecureRandom();
        AccountStore store = AccountStore.open(settings.storage());
        Database database = new Database(keys);
        accounts = AccountAuthService.fromSettings(settings, store, database, clock, random, "paper");
        imports = new ImportService(store, database, clock, dataFolder.toString());
        resolver = new ProfileResolver(settings.premium(), clock);
        spawns = new SpawnStore(dataFolder, settings, getLogger());
        // The language file has a hidden name, so every message shows its key as it comes.
        MessageSender messages = new MessageSender(Map.of());
        PlayerTaskScheduler scheduler = new PlayerTaskScheduler(this);
        AuthDialogHandler dialogs = new AuthDialogHandler(this, accounts, messages, scheduler, settings);
        listener = new AuthListener(this, accounts, messages, scheduler, settings, resolver, false, serverMode, getLogger(),
                dialogs, spawns);
        getServer().getPluginManager().registerEvents(listener, this);
        sync = new LoginSyncSigner(keys.sync().bytes(), clock, settings.sync().maximumAge(), new NonceRegistry(), random);
        serverName = settings.sync().backendName();
        getServer().getMessenger().registerIncomingPluginChannel(this, LoginSyncSigner.SYNC_CHANNEL, new LoginSyncReceiver(this, accounts,
                sync, serverName));
        getServer().getMessenger().registerOutgoingPluginChannel(this, LoginSyncSigner.SYNC_CHANNEL);
    }

    @Override
    public void onDisable() {
        if (listener != null) {
            listener.cleanup();
        }
        if (resolver != null) {
            resolver.close();
        }
        if (accounts != null) {
            accounts.close();
        }
    }

    public AuthListener protectionListener() {
        return listener;
    }

    /** The account core, for other parts of the plug-in. */
    public AccountSessionApi getAccountService() {
        return accounts;
    }

    /** Imports accounts from other login plug-ins, for the part that starts an import. */
    public ImportService getImportService() {
        return imports;
    }

    /** The spawn points, for the part that sets them. */
    public SpawnStore getSpawnStore() {
        return spawns;
    }

    /**
     * Tells the proxy that the player's login state changed: a ticket for the player's account, signed
     * for this server, through the player's connection.
     */
    public void sendSyncToProxy(Player player, boolean loggedIn) {
        accounts.findSession(player.getUniqueId()).ifPresent(account -> {
            try {
                player.sendPluginMessage(this, LoginSyncSigner.SYNC_CHANNEL, sync.sign(new LoginTicket(player.getUniqueId(),
                        account.accountId(), account.accountType(), loggedIn, clock.instant(), sync.newNonce(), serverName)));
            } catch (RuntimeException e) {
                getLogger().warning("Login sync ticket for " + player.getName() + " not sent (" + e.getClass().getSimpleName() + ")");
            }
        });
    }
}
