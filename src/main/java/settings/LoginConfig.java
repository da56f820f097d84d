/*
 * Holds the whole runtime configuration as twenty setting groups, one record component each. The
 * static load method builds a full set of defaults from fixed values, and baseDir is the only
 * input. baseDir is used only to place the master key file and the SQLite database file beside
 * each other. The method makes no file-system call, so it works even when baseDir does not exist
 * yet.
 */
package settings;

import algorithm.HashAlgorithm;
import authentication.AuthSettings;
import bruteforce.BruteForceSettings;
import captcha.CaptchaSettings;
import dialog.DialogSettings;
import discord.DiscordSettings;
import email.EmailSettings;
import encryption.EncryptionSettings;
import hashing.HashingSettings;
import keysource.KeySource;
import limbo.LimboSettings;
import limbomode.LimboMode;
import policy.UnavailablePolicy;
import premium.PremiumMode;
import premium.PremiumSettings;
import privacy.PrivacySettings;
import protection.ProtectionSettings;
import session.SessionSettings;
import spawn.SpawnSettings;
import storage.DatabaseConfig;
import storagetype.StorageType;
import sync.SyncSettings;
import username.NameConfig;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;

/**
 * The whole runtime configuration. {@link #load(Path)} gives the defaults that
 * {@code app.config.ConfigLoader} lays its files over, so the plug-in runs with no file at all.
 */
public record LoginConfig(
        String language,
        boolean debug,
        boolean networkMode,
        AuthSettings authentication,
        HashingSettings hashing,
        SessionSettings sessions,
        BruteForceSettings bruteForce,
        ProtectionSettings protection,
        PremiumSettings premium,
        LimboSettings limbo,
        SyncSettings sync,
        EncryptionSettings encryption,
        DatabaseConfig storage,
        PrivacySettings privacy,
        NameConfig usernameAppender,
        DiscordSettings discord,
        EmailSettings email,
        CaptchaSettings captcha,
        DialogSettings dialog,
        SpawnSettings spawn
) {

    /**
     * The defaults. Files named here (the key file and the SQLite database) lie directly in
     * {@code baseDir}; nothing is read or written.
     */
    public static LoginConfig load(Path baseDir) {
        // Every argument is positional and must follow the component order of its record; swapping
        // two booleans would compile and silently change behaviour. The session defaults remember
        // a login for 12 hours, bind it to the client address and account type, drop it on a
        // password change, and keep at most 3 per account. Privacy keeps no raw addresses, leaves
        // identifiers unencrypted, and keeps audit entries 90 days. The premium defaults use mixed
        // mode and cache positive lookups for 6 hours and negative ones for 30 minutes. With
        // baseDir /srv/axologin, the key file resolves to /srv/axologin/master.key and the
        // database to /srv/axologin/accounts.db.
        return new LoginConfig(
                "en",
                false,
                false,
                new AuthSettings(Duration.ofSeconds(60), Duration.ofSeconds(120), 6, 64, 5, true, true, 3,
                        Duration.ofSeconds(1), Set.of()),
                new HashingSettings(HashAlgorithm.ARGON2ID, 65536, 3, 1, true),
                new SessionSettings(true, Duration.ofHours(12), true, true, true, 3),
                new BruteForceSettings(true, 5, Duration.ofMinutes(10), Duration.ofMinutes(5), Duration.ofHours(1),
                        true, "axologin.notify"),
                new ProtectionSettings(true, true, true, true, true, true, true, true),
                new PremiumSettings(PremiumMode.MIXED, true, true, true, Duration.ofHours(6), Duration.ofMinutes(30),
                        Duration.ofSeconds(5), false, UnavailablePolicy.ALLOW_OFFLINE, "", "_"),
                new LimboSettings(true, LimboMode.VIRTUAL, "", "", Duration.ofSeconds(60), true),
                new SyncSettings("axologin:sync", "", Duration.ofSeconds(30)),
                new EncryptionSettings(true, KeySource.FILE, baseDir.resolve("master.key"), "1", false, "", "", ""),
                new DatabaseConfig(StorageType.SQLITE, baseDir.resolve("accounts.db"), true, Duration.ofSeconds(5),
                        "localhost", 3306, "axologin", "", "", true, true, 10, Duration.ofSeconds(10)),
                new PrivacySettings(false, false, 90),
                new NameConfig(true, ".", "", true, true),
                new DiscordSettings(false, "", "", "", false, false, false),
                new EmailSettings(false, "localhost", 587, "", "", "", true),
                new CaptchaSettings(true, 5, 3, false, 3),
                new DialogSettings(true, false, true, 200, 150),
                new SpawnSettings(true, true, true, false)
        );
    }
}
