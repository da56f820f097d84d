/*
 * Builds the application's LoginConfig by taking the defaults that LoginConfig.load returns for a
 * base directory and overriding each setting with a value from up to five YAML files in that
 * directory. Each file is parsed into a map with string keys. Every setting is fetched through a
 * typed getter that walks a dotted path, falls back to the main file's map for the other files,
 * and returns the default when the value is absent or unusable. The main map sits in a static
 * field so the static getters can reach it, which is why load stores it before reading anything
 * else. Setting keys and file names come from the textN methods, each of which decodes its string
 * once and caches the result, or the error, in a shared LinkageCell slot.
 */
package app.config;

import authentication.AuthSettings;

import settings.LoginConfig;

import bruteforce.BruteForceSettings;

import captcha.CaptchaSettings;

import dialog.DialogSettings;

import discord.DiscordSettings;

import duration.DurationParser;

import email.EmailSettings;

import keysource.KeySource;

import encryption.EncryptionSettings;

import hashing.HashingSettings;

import limbomode.LimboMode;

import limbo.LimboSettings;

import premium.PremiumMode;

import premium.PremiumSettings;

import policy.UnavailablePolicy;

import privacy.PrivacySettings;

import protection.ProtectionSettings;

import session.SessionSettings;

import spawn.SpawnSettings;

import storage.DatabaseConfig;

import storagetype.StorageType;

import sync.SyncSettings;

import username.NameConfig;

import algorithm.HashAlgorithm;

import java.io.IOException;
import java.io.Reader;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.yaml.snakeyaml.Yaml;

public final class ConfigLoader {

    /**
     * Directory that every file name, the key file path and the SQLite path are resolved against;
     * it is also passed to LoginConfig.load to obtain the defaults.
     */
    private final Path baseDir;
    /**
     * Parsed main file from the most recent load call, and the second place findValue looks for a
     * key missing from another file. It starts as an empty immutable map, so a lookup made before
     * any load finds nothing here. Because the field is static, every ConfigLoader instance shares
     * it, and a load on one instance changes the fallback that all the others see.
     */
    private static Map<String, Object> rootConfig = Map.of();

	public ConfigLoader(Path baseDir) {
		this.baseDir = baseDir;
	}

	/**
	 * Reads all files and assembles the result. A missing, mistyped or unparsable value becomes
	 * its default without any error, so the failures that can surface here come from reading a
	 * file or from SnakeYAML rejecting malformed input.
	 */
	public LoginConfig load() throws IOException {

		// Defaults. Each getter below receives the matching field of this object as its fallback,
		// so a setting changes only when its key is present and readable.
		LoginConfig base = LoginConfig.load(baseDir);

		// The main file is read first because every later lookup may fall back to it.
		Map<String, Object> config = readYaml(baseDir.resolve(text0()));
		// Must be assigned before any getter runs, because findValue reads this static field for
		// every fallback. If it were moved later, keys missing from the other files would resolve
		// against the previous load's map or against the empty initial map.
		rootConfig = config;

		// These are the four other files. A file that is absent, or whose top level is not a
		// mapping, yields an empty map, and all of its settings then come from the main file or
		// from the defaults.
		Map<String, Object> database = readYaml(baseDir.resolve(text1()));
		Map<String, Object> security = readYaml(baseDir.resolve(text2()));
		Map<String, Object> premium = readYaml(baseDir.resolve(text3()));
		Map<String, Object> proxy = readYaml(baseDir.resolve(text4()));

		// Limbo settings may appear in either the proxy file or the main file, so both sections
		// are merged into one ordered map with string keys.
		Map<String, Object> limboEntries = new LinkedHashMap<>();
		Object proxySection = proxy.get(text5());
        // Proxy entries are inserted first and main-file entries then overwrite equal keys, so the
        // main file wins for a key set in both places. A section that is missing or is not a
        // mapping adds nothing. Keys pass through String.valueOf, so a numeric YAML key is stored
        // as its decimal text.
        if (proxySection instanceof Map<?,?> m) m.forEach((k,v) -> limboEntries.put(String.valueOf(k), v));
        Object mainSection = config.get(text6());
        if (mainSection instanceof Map<?,?> m) m.forEach((k,v) -> limboEntries.put(String.valueOf(k), v));
        // Wraps the merged entries under one top-level name. Because limboGroup holds only this
        // entry, a limbo key can resolve here only if its first segment is that name. A key not
        // found here still falls back to the whole main file, because limboGroup is never the same
        // object as rootConfig.
        Map<String, Object> limboGroup = Map.of(text7(), limboEntries);

		// Authentication values come from the main file. The one exception is the forbidden
		// password list, which is read from the security file and lowercased by getStringSet.
		AuthSettings authentication = new AuthSettings(
			getDuration(config, text8(), base.authentication().loginTimeout()),
			getDuration(config, text9(), base.authentication().registrationTimeout()),
			getInt(config, text10(), base.authentication().minimumPasswordLength()),
			getInt(config, text11(), base.authentication().maximumPasswordLength()),
			getInt(config, text12(), base.authentication().maximumAttempts()),
			getBoolean(config, text13(), base.authentication().requirePasswordConfirmation()),
			getBoolean(config, text14(), base.authentication().blockPasswordEqualToName()),
			getInt(config, text15(), base.authentication().maximumRegistrationsPerIp()),
			getDuration(config, text16(), base.authentication().commandCooldown()),
			getStringSet(security, text17(), base.authentication().forbiddenPasswords())
		);

		// Every hashing value comes from the security file. The algorithm name is matched
		// case-insensitively against the HashAlgorithm constants, and an unknown name keeps the
		// default instead of failing.
		HashingSettings hashing = new HashingSettings(
			getEnum(security, text18(), HashAlgorithm.class, base.hashing().algorithm()),
			getInt(security, text19(), base.hashing().memoryKiB()),
			getInt(security, text20(), base.hashing().iterations()),
			getInt(security, text21(), base.hashing().parallelism()),
			getBoolean(security, text22(), base.hashing().automaticRehash())
		);

		// Session values are read from the main file. The session length goes through
		// DurationParser, with the default length as its fallback.
		SessionSettings sessions = new SessionSettings(
			getBoolean(config, text23(), base.sessions().enabled()),
			getDuration(config, text24(), base.sessions().duration()),
			getBoolean(config, text25(), base.sessions().bindIp()),
			getBoolean(config, text26(), base.sessions().bindAccountType()),
			getBoolean(config, text27(), base.sessions().invalidateOnPasswordChange()),
			getInt(config, text28(), base.sessions().maximumPerAccount())
		);

		// Brute-force values come from the security file, and the main file is the second source
		// for any key that is absent there.
		BruteForceSettings bruteForce = new BruteForceSettings(
			getBoolean(security, text29(), base.bruteForce().enabled()),
			getInt(security, text30(), base.bruteForce().maximumAttempts()),
			getDuration(security, text31(), base.bruteForce().attemptWindow()),
			getDuration(security, text32(), base.bruteForce().initialLockout()),
			getDuration(security, text33(), base.bruteForce().maximumLockout()),
			getBoolean(security, text34(), base.bruteForce().exponentialBackoff()),
			getString(security, text35(), base.bruteForce().notifyPermission())
		);

		// Premium values come from the premium file. The mode and the unavailable policy are enums
		// resolved by their upper-cased names. The name prefix and suffix are kept as raw strings,
		// so a YAML number in either field becomes its text.
		PremiumSettings premiumSettings = new PremiumSettings(
			getEnum(premium, text36(), PremiumMode.class, base.premium().mode()),
			getBoolean(premium, text37(), base.premium().resolverEnabled()),
			getBoolean(premium, text38(), base.premium().protectPremiumNames()),
			getBoolean(premium, text39(), base.premium().autoLogin()),
			getDuration(premium, text40(), base.premium().positiveCache()),
			getDuration(premium, text41(), base.premium().negativeCache()),
			getDuration(premium, text42(), base.premium().resolverTimeout()),
			getBoolean(premium, text43(), base.premium().verifyClientIp()),
			getEnum(premium, text44(), UnavailablePolicy.class, base.premium().unavailablePolicy()),
			getString(premium, text45(), base.premium().offlineNamePrefix()),
			getString(premium, text46(), base.premium().offlineNameSuffix())
		);

		// Every limbo value is read from the merged group, so for a key present in both files the
		// main file's section overrides the proxy file's.
		LimboSettings limboSettings = new LimboSettings(
			getBoolean(limboGroup, text47(), base.limbo().enabled()),
			getEnum(limboGroup, text48(), LimboMode.class, base.limbo().mode()),
			getString(limboGroup, text49(), base.limbo().authServer()),
			getString(limboGroup, text50(), base.limbo().fallbackServer()),
			getDuration(limboGroup, text51(), base.limbo().timeout()),
			getBoolean(limboGroup, text52(), base.limbo().restoreOriginalDestination())
		);

		// Sync values are read from the proxy file as it stands, not from the merged limbo group.
		SyncSettings syncSettings = new SyncSettings(
			getString(proxy, text53(), base.sync().channel()),
			getString(proxy, text54(), base.sync().backendName()),
			getDuration(proxy, text55(), base.sync().maximumAge())
		);

		// The configured key file name is resolved against baseDir. When it is absent, only the
		// default's bare file name is kept, so a default that lives in another directory is still
		// looked for inside baseDir. An absolute configured path stays absolute, because
		// Path.resolve returns an absolute argument unchanged. The last three strings have no
		// default in base and fall back to the empty string.
		EncryptionSettings encryption = new EncryptionSettings(
			getBoolean(security, text56(), base.encryption().enabled()),
			getEnum(security, text57(), KeySource.class, base.encryption().keySource()),
			baseDir.resolve(getString(security, text58(), base.encryption().keyFile().getFileName().toString())),
			getString(security, text59(), base.encryption().activeKeyId()),
			getBoolean(security, text60(), base.encryption().strictIdentifierEncryption()),
			getString(security, text61(), ""),
			getString(security, text62(), ""),
			getString(security, text63(), "")
		);

		// The SQLite file follows the same rule as the key file: it is resolved against baseDir,
		// and only the default's file name is kept. Port and pool size go through getInt, so a
		// quoted number such as "5" is parsed, while anything unparsable keeps the default.
		DatabaseConfig storage = new DatabaseConfig(
			getEnum(database, text64(), StorageType.class, base.storage().type()),
			baseDir.resolve(getString(database, text65(), base.storage().sqliteFile().getFileName().toString())),
			getBoolean(database, text66(), base.storage().sqliteWal()),
			getDuration(database, text67(), base.storage().sqliteBusyTimeout()),
			getString(database, text68(), base.storage().host()),
			getInt(database, text69(), base.storage().port()),
			getString(database, text70(), base.storage().database()),
			getString(database, text71(), base.storage().username()),
			getString(database, text72(), base.storage().password()),
			getBoolean(database, text73(), base.storage().tls()),
			getBoolean(database, text74(), base.storage().verifyServerCertificate()),
			getInt(database, text75(), base.storage().maximumPoolSize()),
			getDuration(database, text76(), base.storage().connectionTimeout())
		);

		// Privacy flags and the audit retention in days come from the main file. Retention is a
		// plain int, and no range is checked here.
		PrivacySettings privacy = new PrivacySettings(
			getBoolean(config, text77(), base.privacy().storeRawIp()),
			getBoolean(config, text78(), base.privacy().encryptIdentifiers()),
			getInt(config, text79(), base.privacy().auditRetentionDays())
		);

		// Username appender settings are read from the main file. The bedrockPrefix and
		// bedrockSuffix values are taken as raw text.
		NameConfig usernameAppender = new NameConfig(
			getBoolean(config, text80(), base.usernameAppender().enabled()),
			getString(config, text81(), base.usernameAppender().bedrockPrefix()),
			getString(config, text82(), base.usernameAppender().bedrockSuffix()),
			getBoolean(config, text83(), base.usernameAppender().stripForDatabase()),
			getBoolean(config, text84(), base.usernameAppender().caseInsensitive())
		);

		// DiscordSettings values are read from the security file. A key missing there is looked up
		// in the main file before the default is used.
		DiscordSettings discord = new DiscordSettings(
			getBoolean(security, text85(), base.discord().enabled()),
			getString(security, text86(), base.discord().webhookUrl()),
			getString(security, text87(), base.discord().username()),
			getString(security, text88(), base.discord().avatarUrl()),
			getBoolean(security, text89(), base.discord().notifyLogins()),
			getBoolean(security, text90(), base.discord().notify2fa()),
			getBoolean(security, text91(), base.discord().notifyAdmin())
		);

		// Email settings share the security file with DiscordSettings. The port goes through
		// getInt, so a port written as a quoted number still parses.
		EmailSettings email = new EmailSettings(
			getBoolean(security, text92(), base.email().enabled()),
			getString(security, text93(), base.email().host()),
			getInt(security, text94(), base.email().port()),
			getString(security, text95(), base.email().username()),
			getString(security, text96(), base.email().password()),
			getString(security, text97(), base.email().fromAddress()),
			getBoolean(security, text98(), base.email().tls())
		);

		// Every protection flag is a boolean from the main file. Any non-boolean value other than
		// the text "true" reads as false, not as the default.
		ProtectionSettings protection = new ProtectionSettings(
			getBoolean(config, text99(), base.protection().blockMovement()),
			getBoolean(config, text100(), base.protection().blockChat()),
			getBoolean(config, text101(), base.protection().blockCommands()),
			getBoolean(config, text102(), base.protection().blockInteractions()),
			getBoolean(config, text103(), base.protection().blockDamage()),
			getBoolean(config, text104(), base.protection().blockInventories()),
			getBoolean(config, text105(), base.protection().hideOtherPlayers()),
			getBoolean(config, text106(), base.protection().preventOtherLocation())
		);

		// Captcha length and attempt counts are ints from the main file, and no range is checked
		// here.
		CaptchaSettings captcha = new CaptchaSettings(
			getBoolean(config, text107(), base.captcha().enabled()),
			getInt(config, text108(), base.captcha().length()),
			getInt(config, text109(), base.captcha().maximumAttempts()),
			getBoolean(config, text110(), base.captcha().onRegister()),
			getInt(config, text111(), base.captcha().onFailedAttempts())
		);

		// Dialog flags and widths are read from the main file.
		DialogSettings dialog = new DialogSettings(
			getBoolean(config, text112(), base.dialog().enabled()),
			getBoolean(config, text113(), base.dialog().canCloseWithEscape()),
			getBoolean(config, text114(), base.dialog().solidBackground()),
			getInt(config, text115(), base.dialog().inputWidth()),
			getInt(config, text116(), base.dialog().buttonWidth())
		);

		// Spawn teleport flags are read from the main file.
		SpawnSettings spawn = new SpawnSettings(
			getBoolean(config, text117(), base.spawn().enabled()),
			getBoolean(config, text118(), base.spawn().teleportUnauthedToSpawn()),
			getBoolean(config, text119(), base.spawn().restorePreviousLocation()),
			getBoolean(config, text120(), base.spawn().teleportToLobbyOnLogin())
		);

		// Language, debug and network mode are top-level settings in the main file. The sections
		// are passed in the order of the record's components, which differs from the order they
		// were built in above.
		return new LoginConfig(
			getString(config, text121(), base.language()),
			getBoolean(config, text122(), base.debug()),
			getBoolean(config, text123(), base.networkMode()),
			authentication,
			hashing,
			sessions,
			bruteForce,
			protection,
			premiumSettings,
			limboSettings,
			syncSettings,
			encryption,
			storage,
			privacy,
			usernameAppender,
			discord,
			email,
			captcha,
			dialog,
			spawn
		);
	}

	/**
	 * Parses one file into a map with string keys. It returns an empty immutable map when the path
	 * is not a regular file or the document's top level is not a mapping. Only top-level keys are
	 * converted to strings; nested maps keep the key objects SnakeYAML produced, so a nested
	 * numeric key can never match findPath's string segments.
	 */
	private Map<String, Object> readYaml(Path path) throws IOException {

        // A missing file, or a directory with the same name, is not an error; it simply
        // contributes no values.
        if (!Files.isRegularFile(path)) return Map.of();

        // Files.newBufferedReader decodes the file as UTF-8. The try block closes the reader even
        // when parsing throws.
        try (Reader reader = Files.newBufferedReader(path)) {
            Object data = new Yaml().load(reader);
            // A scalar or a list at the top level fails this test, and so does the null that
            // SnakeYAML returns for an empty document; each of these gives an empty map.
            if (!(data instanceof Map<?,?> raw)) return Map.of();
            Map<String, Object> out = new LinkedHashMap<>();
            // LinkedHashMap keeps the file's key order. Keys that become equal after
            // String.valueOf, such as 1 and "1", collapse into the entry seen last.
            raw.forEach((k,v) -> out.put(String.valueOf(k), v));
            return out;
        }

	}

    // Looks the key up in the given map, then falls back to the root configuration.
    private static Object findValue(Map<String, Object> map, String dottedKey) {
        // A key that is present but has no value in YAML loads as null and counts as absent, so
        // the search continues in the root map and then ends with the caller's fallback.
        Object direct = findPath(map, dottedKey);
        if (direct != null) return direct;

        // The comparison is by identity, so when the caller passes the root map itself there is no
        // second lookup of the same map.
        if (rootConfig != null && map != rootConfig) return findPath(rootConfig, dottedKey);
        return null;
    }

	/**
	 * Walks a dotted key one segment at a time through nested maps. For example, with segments s1
	 * and s2 and the map {s1: {s2: 5}}, the first step yields {s2: 5} and the second yields 5. If
	 * s1 held a scalar or a list, the second step would meet a non-map and return null. A missing
	 * segment yields null, which the following step also treats as a non-map.
	 */
	private static Object findPath(Map<String, Object> map, String dottedKey) {
		if (map == null) return null;
        Object current = map;
        // The separator comes from text124, and String.split treats it as a regular expression.
        // Only the first call decodes it; later calls return the cached constant.
        for (String part : dottedKey.split(text124())) {
            if (!(current instanceof Map<?,?> currentMap)) return null;
            current = currentMap.get(part);
        }
        return current;
	}

	/**
	 * Any present value is converted with String.valueOf, so the YAML number 5 becomes "5" and a
	 * list becomes its toString text. Only an absent or null value gives the fallback, and that
	 * fallback may itself be null, which getDuration and getEnum rely on to detect absence.
	 */
	private static String getString(Map<String, Object> map, String key, String fallback) {
		Object value = findValue(map, key);
		return value == null ? fallback : String.valueOf(value);
	}

	/**
	 * A YAML boolean is used as is. Any other present value goes through Boolean.parseBoolean,
	 * which is true only for the text "true" in any letter case. So "True" gives true, while 1 or
	 * "on" give false rather than the fallback.
	 */
	private static boolean getBoolean(Map<String, Object> map, String key, boolean fallback) {
		Object value = findValue(map, key);
		if (value instanceof Boolean bool) return bool;
		return value == null ? fallback : Boolean.parseBoolean(String.valueOf(value));
	}

	/**
	 * Numbers are narrowed with intValue, so 2.9 gives 2 and the long 4294967297 wraps to 1. Other
	 * values are parsed as decimal text: "12" gives 12, while "12ms" or an empty string fall back.
	 */
	private static int getInt(Map<String, Object> map, String key, int fallback) {
		Object value = findValue(map, key);
		if (value instanceof Number number) return number.intValue();
		if (value == null) return fallback;
		try {
			return Integer.parseInt(String.valueOf(value));
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}

	/**
	 * Fetches the raw value as text, or null when the key is absent, and hands both that text and
	 * the fallback to DurationParser.parse.
	 */
	private static Duration getDuration(Map<String, Object> map, String key, Duration fallback) {
		return DurationParser.parse(getString(map, key, null), fallback);
	}

	/**
	 * Only a YAML sequence, or any other Iterable, is accepted; a single string or a missing key
	 * returns the fallback set unchanged. Each element is converted to text and lowercased with
	 * Locale.ROOT, so ["Abc", "abc"] yields the single entry "abc", and a null element becomes the
	 * text "null". Set.copyOf returns an unmodifiable set, and an empty sequence yields an empty
	 * set, not the fallback.
	 */
	private static Set<String> getStringSet(Map<String, Object> map, String key, Set<String> fallback) {
		Object value = findValue(map, key);
        if (!(value instanceof Iterable<?> iterable)) return fallback;
        LinkedHashSet<String> out = new LinkedHashSet<>();
        iterable.forEach(v -> out.add(String.valueOf(v).toLowerCase(Locale.ROOT)));
        return Set.copyOf(out);
	}

	/**
	 * The text is upper-cased with Locale.ROOT before Enum.valueOf, so "strict" would match a
	 * constant named STRICT on every default locale. A name with no matching constant makes
	 * Enum.valueOf throw IllegalArgumentException, which is caught here so the fallback is
	 * returned instead.
	 */
	private static <E extends Enum<E>> E getEnum(Map<String, Object> map, String key, Class<E> enumType, E fallback) {
		String value = getString(map, key, null);
		if (value == null) return fallback;
		try {
			return Enum.valueOf(enumType, value.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException ex) {
			return fallback;
		}
	}

    /**
     * Per-class value mixed into every character that a decodes. It is set once in the static
     * initializer below.
     */
    private static int xorKey;
    private static int startNanos;
    static {
        // The key depends on ConfigLoader.class.getName(), so moving this class to another package
        // or renaming it changes every value that a produces.
        int seed = 16444 + 10282;
        xorKey = seed ^ 0x34cc8f48 ^ ConfigLoader.class.getName().hashCode();
        startNanos = (int) System.nanoTime();
    }

    // Decodes an encoded string constant into a constant call site.
    private static CallSite a(MethodHandles.Lookup l, String n, MethodType t, String enc, int mul, int shift, int add) {
        char[] ch = enc.toCharArray();
        int len = ch.length;
        // add2 scales the last argument by the string length, so one add value gives different
        // masks for strings of different lengths.
        int add2 = add * len;
        for (int i = 0; i < len; i++) {
            char c = ch[i];
            // The mask for position i combines the class key, i times mul, i shifted right by
            // shift, and add2. For example, at i = 0 both middle terms are 0, so the mask is just
            // xorKey ^ add2. Applying the mask to a char keeps only the low 16 bits of the int.
            int k1 = xorKey ^ (i * mul) ^ (i >> shift) ^ add2;
            c ^= k1;
            ch[i] = c;
        }
        String val = new String(ch);
        // The call site is constant, so its target returns the same String on every invocation and
        // each string is decoded only once per cell.
        return new ConstantCallSite(MethodHandles.constant(String.class, val));
    }

    /**
     * Name of the main file, resolved against baseDir in load. The first call links the decoded
     * constant into cell 0, and later calls reuse it. If linking fails, the LinkageError is stored
     * and thrown again by every later call.
     */
    private static String text0() {
        var t=LinkageCell.cells;var o=t.get(0);if(o==null){try{o=LinkageCell.keep(0,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbd8\ubbd9\ubbce\ubbfb\ubbe4\ubb9f\ubbd8\ubb9a\ubbba\ubba6", 13, 1, 25),null);}catch(LinkageError x){o=LinkageCell.keep(0,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Looks up method a with the exact signature from decoderType and caches the handle in cell 1.
     * A reflective failure, such as a missing method after a is renamed or its parameters change,
     * is turned by LinkageCell.failure into the matching LinkageError, then cached and thrown on
     * every later call.
     */
    private static MethodHandle decoderHandle(){var t=LinkageCell.cells;var o=t.get(1);if(o==null){try{o=LinkageCell.keep(1,MethodHandles.lookup().findStatic(ConfigLoader.class,"a",decoderType()),null);}catch(ReflectiveOperationException x){o=LinkageCell.keep(1,null,LinkageCell.failure(x));}catch(LinkageError x){o=LinkageCell.keep(1,null,x);}}return(MethodHandle)o.get();}

    /**
     * Must match a's declared parameters and its CallSite return type exactly, otherwise
     * findStatic throws NoSuchMethodException.
     */
    private static MethodType decoderType(){Class<?>[]p={MethodHandles.Lookup.class,String.class,MethodType.class,String.class,int.class,int.class,int.class};return MethodType.methodType(java.lang.invoke.CallSite.class,p);}

    /**
     * Type of every decoded call site: no arguments and a String result. The invokeExact calls in
     * the text methods depend on this same type through their (String) cast, so that cast must
     * stay exactly String.
     */
    private static MethodType stringType(){Class<?>[]p={};return MethodType.methodType(String.class,p);}

    /**
     * Name of the database file. Like the other file names it is resolved against baseDir, and if
     * the file is missing, storage keeps its defaults or main-file values. Linked into cell 2.
     */
    private static String text1() {
        var t=LinkageCell.cells;var o=t.get(2);if(o==null){try{o=LinkageCell.keep(2,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb1e\ubb18\ubb01\ubb1d\ubb0a\ubb0d\ubb0d\ubb47\ubb18\ubb0d\ubb0e", 1, 1, 4),null);}catch(LinkageError x){o=LinkageCell.keep(2,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Name of the security file, which supplies the hashing, brute-force, encryption,
     * DiscordSettings and email values and the forbidden password list; cell 3.
     */
    private static String text2() {
        var t=LinkageCell.cells;var o=t.get(3);if(o==null){try{o=LinkageCell.keep(3,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb7a\ubb6a\ubb66\ubb6e\ubb63\ubb7e\ubb59\ubb5a\ubb17\ubb46\ubb58\ubb27", 6, 4, 6),null);}catch(LinkageError x){o=LinkageCell.keep(3,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Name of the premium file, the only source for PremiumSettings besides the main file; cell 4.
     */
    private static String text3() {
        var t=LinkageCell.cells;var o=t.get(4);if(o==null){try{o=LinkageCell.keep(4,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb69\ubb68\ubb7a\ubb7d\ubb7d\ubb62\ubb67\ubb23\ubb7a\ubb6d\ubb69", 3, 2, 8),null);}catch(LinkageError x){o=LinkageCell.keep(4,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Name of the proxy file, which supplies the sync settings and half of the limbo entries; cell
     * 5.
     */
    private static String text4() {
        var t=LinkageCell.cells;var o=t.get(5);if(o==null){try{o=LinkageCell.keep(5,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb2a\ubb2e\ubb38\ubb31\ubb39\ubb68\ubb04\ubb1e\ubb02", 6, 1, 3),null);}catch(LinkageError x){o=LinkageCell.keep(5,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Top-level key of the limbo section in the proxy file. If it names a value that is not a map,
     * the proxy file adds no limbo entries. Cell 6.
     */
    private static String text5() {
        var t=LinkageCell.cells;var o=t.get(6);if(o==null){try{o=LinkageCell.keep(6,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb7d\ubb75\ubb66\ubb54\ubb4a", 13, 6, 16),null);}catch(LinkageError x){o=LinkageCell.keep(6,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Top-level key of the limbo section in the main file, whose entries override the proxy
     * file's; cell 7.
     */
    private static String text6() {
        var t=LinkageCell.cells;var o=t.get(7);if(o==null){try{o=LinkageCell.keep(7,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb34\ubb32\ubb33\ubb33\ubb3a", 3, 2, 5),null);}catch(LinkageError x){o=LinkageCell.keep(7,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Name under which the merged limbo entries are wrapped in limboGroup, so each limbo key must
     * start with this segment to resolve there; cell 8.
     */
    private static String text7() {
        var t=LinkageCell.cells;var o=t.get(8);if(o==null){try{o=LinkageCell.keep(8,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbbc\ubbbc\ubbb7\ubbbd\ubbab", 5, 3, 29),null);}catch(LinkageError x){o=LinkageCell.keep(8,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the login timeout in the main file, parsed as a duration; cell 9.
     */
    private static String text8() {
        var t=LinkageCell.cells;var o=t.get(9);if(o==null){try{o=LinkageCell.keep(9,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9f8\ub9e9\ub9e6\ub9ff\ub9ea\ub9ec\ub9f0\ub9d0\ub9d6\ub9d1\ub9da\ub9c2\ub9cc\ub9b0\ub9f6\ub9b9\ub9ae\ub9a3\ub9a3\ub9a1\ub9da\ub98e\ub995\ub98c\ub988\ub987\ub963\ub967", 5, 1, 26),null);}catch(LinkageError x){o=LinkageCell.keep(9,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the registration timeout, also a duration read from the main file; cell 10.
     */
    private static String text9() {
        var t=LinkageCell.cells;var o=t.get(10);if(o==null){try{o=LinkageCell.keep(10,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub868\ub87a\ub871\ub873\ub875\ub878\ub858\ub84b\ub858\ub85c\ub843\ub820\ub82d\ub82a\ub870\ub822\ub808\ub80c\ub808\ub80c\ub800\ub800\ub8e9\ub8f2\ub8f6\ub8f6\ub8fd\ub880\ub8d2\ub8c9\ub8d7\ub8d1\ub8ae\ub8b2\ub8b9", 6, 2, 24),null);}catch(LinkageError x){o=LinkageCell.keep(10,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the minimum password length, read with getInt so a quoted number is accepted; cell
     * 11.
     */
    private static String text10() {
        var t=LinkageCell.cells;var o=t.get(11);if(o==null){try{o=LinkageCell.keep(11,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbb8\ubba2\ubbb1\ubb9b\ubb85\ubbf0\ubbf8\ubbd3\ubbc8\ubbc4\ubb23\ubb28\ubb1d\ubb02\ubb30\ubb65\ubb54\ubb5d\ubb48\ubaba\ubab1\uba97\ubac5\ubaee\ubaee\ubaf2\ubac0\ubad2\uba39\uba3a\uba1e\uba41\uba7d\uba7a\uba63\uba5c\uba5c\ub9be", 14, 2, 4),null);}catch(LinkageError x){o=LinkageCell.keep(11,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the maximum password length. No check here ensures it is at least the minimum; cell
     * 12.
     */
    private static String text11() {
        var t=LinkageCell.cells;var o=t.get(12);if(o==null){try{o=LinkageCell.keep(12,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba76\uba6f\uba79\uba58\uba46\uba38\uba2d\uba25\uba1c\uba03\ubae1\ubaf1\ubae4\ubad0\uba8f\ubab9\ubaa6\ubab2\uba94\uba8d\ubb66\ubb6b\ubb24\ubb4c\ubb4e\ubb21\ubb36\ubb3f\ubb14\ubb1c\ubbf5\ubba9\ubbda\ubbde\ubbc2\ubbb6\ubbb6\ubb9f", 13, 5, 9),null);}catch(LinkageError x){o=LinkageCell.keep(12,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the maximum attempts in the authentication section; cell 13.
     */
    private static String text12() {
        var t=LinkageCell.cells;var o=t.get(13);if(o==null){try{o=LinkageCell.keep(13,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb3f\ubb21\ubb3e\ubb28\ubb13\ubb02\ubb16\ubb71\ubb6c\ubb64\ubb4f\ubb58\ubb48\ubbb3\ubbfd\ubba4\ubb9d\ubb8e\ubb81\ubb8f\ubbe1\ubbe3\ubbad\ubbdb\ubbd9\ubbd3\uba3c\uba3e\uba35\uba0b\uba02", 10, 3, 1),null);}catch(LinkageError x){o=LinkageCell.keep(13,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the password confirmation flag; cell 14.
     */
    private static String text13() {
        var t=LinkageCell.cells;var o=t.get(14);if(o==null){try{o=LinkageCell.keep(14,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubfdc\ubfc2\ubfdd\ubfcb\ubff1\ubfe0\ubff4\ubf93\ubf8c\ubf84\ubfaf\ubfb8\ubfa9\ubf52\ubf1c\ubf5a\ubf7c\ubf62\ubf78\ubf6e\ubf02\ubf0f\ubf49\ubf2e\ubf2a\ubf32\ubecc\ubec2\ubecd\ubeea\ubef2\ubea1\ube96\ube90\ube8f\ube8d\ubeb5\ubeb4\ubea5\ube53\ube53\ube44\ube7c\ube77", 10, 2, 29),null);}catch(LinkageError x){o=LinkageCell.keep(14,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that blocks a password equal to the name; cell 15.
     */
    private static String text14() {
        var t=LinkageCell.cells;var o=t.get(15);if(o==null){try{o=LinkageCell.keep(15,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub811\ub802\ub80a\ub80d\ub809\ub83d\ub82e\ub828\ub82a\ub82f\ub843\ub855\ub84a\ub844\ub83d\ub87a\ub86e\ub86a\ub86f\ub89c\ub8d3\ub891\ub889\ub8a0\ub8a8\ub8ab\ub8aa\ub8bc\ub8d3\ub895\ub8c4\ub8db\ub8e1\ub8f2\ub8f6\ub8ac\ub8fc\ub918\ub953\ub90b\ub90c\ub907\ub936", 7, 3, 19),null);}catch(LinkageError x){o=LinkageCell.keep(15,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the limit on registrations per IP; cell 16.
     */
    private static String text15() {
        var t=LinkageCell.cells;var o=t.get(16);if(o==null){try{o=LinkageCell.keep(16,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubf28\ubf38\ubf35\ubf2d\ubf3c\ubf33\ubf25\ubf3c\ubf0a\ubf0c\ubf15\ubf0c\ubf16\ubf13\ubf5f\ubf18\ubf68\ubf75\ubf68\ubf68\ubf6c\ubf70\ubf3c\ubf67\ubf4c\ubf4a\ubf48\ubf56\ubf4d\ubf4f\ubf50\ubf41\ubfa0\ubfa2\ubfaf\ubfb6\ubff4\ubfad\ubfb4\ubfa7\ubfc4\ubf84\ubf91", 4, 6, 24),null);}catch(LinkageError x){o=LinkageCell.keep(16,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the command cooldown duration; cell 17.
     */
    private static String text16() {
        var t=LinkageCell.cells;var o=t.get(17);if(o==null){try{o=LinkageCell.keep(17,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9c8\ub9d4\ub9cd\ub9d9\ub9ec\ub9ef\ub9ed\ub9f8\ub98a\ub980\ub98d\ub998\ub9a6\ub9af\ub9f7\ub9b2\ub946\ub94c\ub954\ub950\ub967\ub965\ub934\ub972\ub906\ub90e\ub915\ub915\ub926\ub936\ub937", 8, 6, 24),null);}catch(LinkageError x){o=LinkageCell.keep(17,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the forbidden password list in the security file. Only a YAML sequence replaces the
     * default set; cell 18.
     */
    private static String text17() {
        var t=LinkageCell.cells;var o=t.get(18);if(o==null){try{o=LinkageCell.keep(18,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba84\uba99\uba9f\ubaa3\ubab3\ubaa7\ubace\ubac4\ubae7\ubab6\ubaea\uba1f\uba16\uba0a\uba35\uba24\uba50\uba5d\uba42", 12, 6, 23),null);}catch(LinkageError x){o=LinkageCell.keep(18,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the hashing algorithm, matched against the HashAlgorithm constants after
     * upper-casing; cell 19.
     */
    private static String text18() {
        var t=LinkageCell.cells;var o=t.get(19);if(o==null){try{o=LinkageCell.keep(19,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb2b\ubb3c\ubb25\ubb3b\ubb36\ubb28\ubb0e\ubb16\ubb42\ubb01\ubb03\ubb6f\ubb7d\ubb7a\ubb66\ubb61\ubb1d\ubb54\ubb52\ubb47\ubb46\ubb5d\ubbbd\ubbae\ubbaf\ubbac", 6, 1, 1),null);}catch(LinkageError x){o=LinkageCell.keep(19,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the hashing memory size, stored as memoryKiB; cell 20.
     */
    private static String text19() {
        var t=LinkageCell.cells;var o=t.get(20);if(o==null){try{o=LinkageCell.keep(20,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba75\uba63\uba78\uba63\uba6e\uba49\uba5d\uba50\uba10\uba52\uba22\uba3b\uba39\uba37\uba09\uba0b\uba5b\uba1f\uba1e\ubaed\ubae6\ubae4\ubae6\uba89\ubac6\ubac3\ubad1", 7, 6, 12),null);}catch(LinkageError x){o=LinkageCell.keep(20,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the hashing iteration count; cell 21.
     */
    private static String text20() {
        var t=LinkageCell.cells;var o=t.get(21);if(o==null){try{o=LinkageCell.keep(21,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub83e\ub82e\ub83f\ub83e\ub83d\ub824\ub83a\ub82d\ub86a\ub82e\ub824\ub837\ub82b\ub82b\ub82f\ub827\ub872\ub834\ub82a\ub83a\ub82a\ub838\ub82e\ub832\ub83a\ub83a\ub824", 1, 3, 29),null);}catch(LinkageError x){o=LinkageCell.keep(21,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the hashing parallelism; cell 22.
     */
    private static String text21() {
        var t=LinkageCell.cells;var o=t.get(22);if(o==null){try{o=LinkageCell.keep(22,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub879\ub866\ub866\ub850\ub846\ub820\ub82f\ub80f\ub854\ub81f\ub8e4\ub8e0\ub8c9\ub8d6\ub8a3\ub8bc\ub8c7\ub897\ub894\ub971\ub970\ub943\ub951\ub92e\ub935\ub93e\ub916\ub91e", 14, 5, 30),null);}catch(LinkageError x){o=LinkageCell.keep(22,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the automatic rehash flag; cell 23.
     */
    private static String text22() {
        var t=LinkageCell.cells;var o=t.get(23);if(o==null){try{o=LinkageCell.keep(23,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba39\uba20\uba2b\uba23\uba1c\uba0c\uba08\uba16\uba20\uba6d\uba7d\uba67\uba47\uba4e\uba50\uba51\ubaef\ubaa8\ubaa5\ubaac\uba8c\uba86\uba93\uba8e\ubaec\ubaee\ubab9\ubaee\ubac2\ubac7\ubad7\ubacd\ubb31", 8, 1, 8),null);}catch(LinkageError x){o=LinkageCell.keep(23,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the session enable flag in the main file; cell 24.
     */
    private static String text23() {
        var t=LinkageCell.cells;var o=t.get(24);if(o==null){try{o=LinkageCell.keep(24,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbc2\ubbde\ubbd6\ubbdc\ubbf0\ubbec\ubbe3\ubb84\ubbcf\ubb8e\ubbbb\ubbbe\ubbab\ubb5f\ubb58\ubb43", 10, 5, 15),null);}catch(LinkageError x){o=LinkageCell.keep(24,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the session length, parsed by DurationParser; cell 25.
     */
    private static String text24() {
        var t=LinkageCell.cells;var o=t.get(25);if(o==null){try{o=LinkageCell.keep(25,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaf9\ubae8\ubaf6\ubaed\ubafd\ubac4\ubacd\ubacb\uba98\ubad5\ubabc\ubab0\ubab9\ubaa3\uba86\uba8b\uba9c", 7, 1, 27),null);}catch(LinkageError x){o=LinkageCell.keep(25,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that binds sessions to an IP; cell 26.
     */
    private static String text25() {
        var t=LinkageCell.cells;var o=t.get(26);if(o==null){try{o=LinkageCell.keep(26,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb92\ubb87\ubb94\ubb9b\ubb84\ubb81\ubb9d\ubb87\ubbd6\ubb99\ubb97\ubbaf\ubba0\ubbea\ubba3\ubbbd", 3, 3, 10),null);}catch(LinkageError x){o=LinkageCell.keep(26,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that binds sessions to the account type; cell 27.
     */
    private static String text26() {
        var t=LinkageCell.cells;var o=t.get(27);if(o==null){try{o=LinkageCell.keep(27,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba5e\uba44\uba46\uba7a\uba74\uba7e\uba0b\uba0a\uba63\uba23\uba3c\ubac7\ubad9\uba9c\ubae4\ubafa\uba8f\uba8f\uba81\ubaa6\ubaa8\ubafd\ubb50\ubb41\ubb7c\ubb65", 12, 4, 14),null);}catch(LinkageError x){o=LinkageCell.keep(27,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that invalidates sessions on a password change; cell 28.
     */
    private static String text27() {
        var t=LinkageCell.cells;var o=t.get(28);if(o==null){try{o=LinkageCell.keep(28,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba4e\uba5d\uba44\uba41\uba40\uba4b\uba4d\uba6d\uba3b\uba79\uba61\uba7c\uba60\uba10\uba12\uba12\uba0c\uba1c\uba02\uba4f\uba36\uba3a\uba7e\uba3e\uba24\uba33\ubacc\ubacd\ubade\ubade\ubacf\uba8b\ubafe\ubaf0\ubaf6\ubafc\ubaee\ubae1", 5, 6, 10),null);}catch(LinkageError x){o=LinkageCell.keep(28,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the per-account session limit; cell 29.
     */
    private static String text28() {
        var t=LinkageCell.cells;var o=t.get(29);if(o==null){try{o=LinkageCell.keep(29,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub87a\ub86f\ub87c\ub873\ub86c\ub869\ub875\ub86f\ub83e\ub87e\ub877\ub851\ub845\ub842\ub857\ub848\ub816\ub848\ub858\ub840\ub81a\ub855\ub82a\ub82d\ub82d\ub834\ub82a\ub82f", 3, 3, 30),null);}catch(LinkageError x){o=LinkageCell.keep(29,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the brute-force enable flag in the security file; cell 30.
     */
    private static String text29() {
        var t=LinkageCell.cells;var o=t.get(30);if(o==null){try{o=LinkageCell.keep(30,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba5f\uba42\uba52\uba6e\uba6d\uba50\uba14\uba08\uba25\uba29\ubad8\uba9e\ubac7\ubaf9\ubae9\uba9f\uba85\uba81\ubab7", 13, 2, 20),null);}catch(LinkageError x){o=LinkageCell.keep(30,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the brute-force attempt limit, which is separate from the authentication limit read
     * through text12; cell 31.
     */
    private static String text30() {
        var t=LinkageCell.cells;var o=t.get(31);if(o==null){try{o=LinkageCell.keep(31,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9a7\ub9b1\ub9bc\ub9a3\ub9b8\ub9f6\ub987\ub980\ub987\ub990\ub99c\ub9a9\ub9e0\ub9ea\ub9e9\ub9f6\ub9c8\ub9d6\ub9c4\ub99a\ub9dc\ub9cf\ub935\ub92a\ub938\ub923\ub92d\ub914", 6, 5, 23),null);}catch(LinkageError x){o=LinkageCell.keep(31,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the attempt window duration; cell 32.
     */
    private static String text31() {
        var t=LinkageCell.cells;var o=t.get(32);if(o==null){try{o=LinkageCell.keep(32,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb95\ubb87\ubb86\ubb85\ubb9a\ubbd0\ubb9d\ubb96\ubb95\ubb86\ubb86\ubbcf\ubb8e\ubb99\ubb9f\ubb8c\ubbbb\ubba4\ubba6\ubbfd\ubba9\ubbb5\ubbb4\ubbbc\ubba9\ubbb3", 2, 4, 7),null);}catch(LinkageError x){o=LinkageCell.keep(32,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the initial lockout duration; cell 33.
     */
    private static String text32() {
        var t=LinkageCell.cells;var o=t.get(33);if(o==null){try{o=LinkageCell.keep(33,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9d7\ub9ce\ub9d2\ub9da\ub9f4\ub9b5\ub9e5\ub9e5\ub98f\ub987\ub98a\ub9f8\ub9b0\ub9ae\ub9a2\ub946\ub94c\ub94d\ub97b\ub933\ub96d\ub967\ub910\ub911\ub902\ub921\ub92b", 9, 6, 28),null);}catch(LinkageError x){o=LinkageCell.keep(33,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the maximum lockout duration. Nothing here checks it against the initial lockout;
     * cell 34.
     */
    private static String text33() {
        var t=LinkageCell.cells;var o=t.get(34);if(o==null){try{o=LinkageCell.keep(34,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba2d\uba34\uba28\uba20\uba0e\uba4f\uba1f\uba1f\uba75\uba7d\uba70\uba02\uba4e\uba5b\uba49\ubaa1\ubab2\ubaa3\uba80\ubac9\uba97\uba9d\ubaea\ubaeb\ubaf8\ubadb\ubad1", 9, 5, 10),null);}catch(LinkageError x){o=LinkageCell.keep(34,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the exponential backoff flag; cell 35.
     */
    private static String text34() {
        var t=LinkageCell.cells;var o=t.get(35);if(o==null){try{o=LinkageCell.keep(35,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9a8\ub9bb\ub9b9\ub9b7\ub9a2\ub9e9\ub9bf\ub9b1\ub9a2\ub9b0\ub9b3\ub9c7\ub988\ub996\ub993\ub98b\ub990\ub998\ub996\ub983\ub99a\ub991\ub9e1\ub9a7\ub9e6\ub9e6\ub9e1\ub9f6\ub9f6\ub9fc\ub9f1", 3, 2, 21),null);}catch(LinkageError x){o=LinkageCell.keep(35,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the permission passed as notifyPermission, read as raw text; cell 36.
     */
    private static String text35() {
        var t=LinkageCell.cells;var o=t.get(36);if(o==null){try{o=LinkageCell.keep(36,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb57\ubb4e\ubb52\ubb5a\ubb74\ubb35\ubb65\ubb65\ubb0f\ubb07\ubb0a\ubb78\ubb37\ubb2f\ubb3f\ubbdb\ubbc2\ubbd4\ubbbb\ubbef\ubbe5\ubbfb\ubb9f\ubb92\ubb9f\ubba6\ubbb7\ubba8\ubba6", 9, 4, 4),null);}catch(LinkageError x){o=LinkageCell.keep(36,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the premium mode, resolved to a PremiumMode constant by its upper-cased name; cell
     * 37.
     */
    private static String text36() {
        var t=LinkageCell.cells;var o=t.get(37);if(o==null){try{o=LinkageCell.keep(37,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba11\uba11\uba00\uba0a\uba00\uba1e\uba00\uba41\uba1c\uba1c\uba11\uba12", 2, 6, 24),null);}catch(LinkageError x){o=LinkageCell.keep(37,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the resolver enable flag in the premium file; cell 38.
     */
    private static String text37() {
        var t=LinkageCell.cells;var o=t.get(38);if(o==null){try{o=LinkageCell.keep(38,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub921\ub92e\ub92f\ub91a\ub90e\ub967\ub971\ub927\ub94f\ub945\ub9a5\ub9b4\ub9a7\ub988\ub985\ub9e7\ub9a4\ub9e1\ub9dc\ub9ce\ub83d\ub826\ub821\ub815", 13, 1, 22),null);}catch(LinkageError x){o=LinkageCell.keep(38,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that protects premium names; cell 39.
     */
    private static String text38() {
        var t=LinkageCell.cells;var o=t.get(39);if(o==null){try{o=LinkageCell.keep(39,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb9f\ubb96\ubb9c\ubba3\ubbaa\ubbad\ubbc0\ubb8c\ubbc7\ubbfe\ubbee\ubbe2\ubb0e\ubb03\ubb01\ubb67\ubb2e\ubb27\ubb4d\ubb52\ubb5b\ubb7c\ubb71\ubb3e\uba88\uba9c\uba9d\ubaa2\ubaa9", 11, 4, 6),null);}catch(LinkageError x){o=LinkageCell.keep(39,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the premium auto-login flag; cell 40.
     */
    private static String text39() {
        var t=LinkageCell.cells;var o=t.get(40);if(o==null){try{o=LinkageCell.keep(40,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba75\uba79\uba7c\uba42\uba54\uba36\uba3c\uba49\uba14\uba0e\ubafd\ubaf0\uba80\ubadf\ubaae\ubab0\uba8c\uba85", 14, 6, 18),null);}catch(LinkageError x){o=LinkageCell.keep(40,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the positive cache duration; cell 41.
     */
    private static String text40() {
        var t=LinkageCell.cells;var o=t.get(41);if(o==null){try{o=LinkageCell.keep(41,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba51\uba50\uba42\uba45\uba44\uba5b\uba5e\uba1a\uba49\uba55\uba4c\uba69\uba71\uba6f\uba7d\uba69\uba3d\uba70\uba77\uba7a\uba74\uba7a", 3, 4, 16),null);}catch(LinkageError x){o=LinkageCell.keep(41,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the negative cache duration; cell 42.
     */
    private static String text41() {
        var t=LinkageCell.cells;var o=t.get(42);if(o==null){try{o=LinkageCell.keep(42,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbb5\ubbbb\ubbb8\ubb8c\ubb9d\ubb8d\ubbe1\ubbbe\ubbc9\ubbce\ubbd8\ubb22\ubb22\ubb33\ubb18\ubb17\ubb2c\ubb6e\ubb78\ubb46\ubb58\ubb59", 12, 2, 6),null);}catch(LinkageError x){o=LinkageCell.keep(42,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the resolver timeout duration; cell 43.
     */
    private static String text42() {
        var t=LinkageCell.cells;var o=t.get(43);if(o==null){try{o=LinkageCell.keep(43,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub921\ub921\ub930\ub93a\ub930\ub92e\ub930\ub971\ub933\ub926\ub936\ub928\ub925\ub93d\ub928\ub93d\ub95c\ub907\ub91c\ub91a\ub91c\ub914\ub908\ub90b", 2, 5, 22),null);}catch(LinkageError x){o=LinkageCell.keep(43,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the client IP verification flag; cell 44.
     */
    private static String text43() {
        var t=LinkageCell.cells;var o=t.get(44);if(o==null){try{o=LinkageCell.keep(44,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb79\ubb75\ubb70\ubb4e\ubb58\ubb3a\ubb30\ubb45\ubb0e\ubb13\ubbf6\ubbfb\ubbc6\ubbc7\ubbe1\ubbb9\ubb87\ubb8c\ubb92\uba6f\uba67\uba00\uba56\uba39", 14, 3, 3),null);}catch(LinkageError x){o=LinkageCell.keep(44,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the UnavailablePolicy choice. An unknown name keeps the default policy; cell 45.
     */
    private static String text44() {
        var t=LinkageCell.cells;var o=t.get(45);if(o==null){try{o=LinkageCell.keep(45,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub98f\ub98a\ub995\ub986\ub988\ub9ab\ub9bb\ub9e3\ub9b6\ub9aa\ub9dd\ub9c1\ub9cc\ub9cb\ub9f6\ub9f0\ub9e5\ub9ec\ub9ed\ub95e\ub909\ub909\ub902\ub93c\ub938\ub925", 7, 1, 27),null);}catch(LinkageError x){o=LinkageCell.keep(45,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the offline name prefix; cell 46. A key written with no value loads as null and
     * counts as absent, so it cannot clear a non-empty default, whereas a quoted empty string can.
     */
    private static String text45() {
        var t=LinkageCell.cells;var o=t.get(46);if(o==null){try{o=LinkageCell.keep(46,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba18\uba11\uba1b\uba24\uba2d\uba2a\uba47\uba0b\uba5e\uba6c\uba61\uba7c\uba84\uba88\uba96\ubae1\ubab4\ubab0\ubac1\ubade\uba9b\ubafd\ubaea\ubaf2\ubb05\ubb11\ubb0d", 11, 3, 11),null);}catch(LinkageError x){o=LinkageCell.keep(46,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the offline name suffix, which follows the same rule for null versus empty text as
     * the prefix; cell 47.
     */
    private static String text46() {
        var t=LinkageCell.cells;var o=t.get(47);if(o==null){try{o=LinkageCell.keep(47,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba3f\uba3c\uba28\uba21\uba22\uba3f\uba24\uba66\uba28\uba20\uba23\uba28\uba2a\uba2c\uba24\uba6d\uba30\uba3e\uba31\uba38\uba77\uba28\uba2d\uba3f\uba30\uba3e\uba2c", 1, 4, 10),null);}catch(LinkageError x){o=LinkageCell.keep(47,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the limbo enable flag, resolved inside limboGroup; cell 48.
     */
    private static String text47() {
        var t=LinkageCell.cells;var o=t.get(48);if(o==null){try{o=LinkageCell.keep(48,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb9b\ubb92\ubb82\ubbb1\ubba8\ubbe5\ubbda\ubbcd\ubbf6\ubbf9\ubbe3\ubb16\ubb03", 12, 4, 14),null);}catch(LinkageError x){o=LinkageCell.keep(48,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the limbo mode, given as the name of a LimboMode constant; cell 49.
     */
    private static String text48() {
        var t=LinkageCell.cells;var o=t.get(49);if(o==null){try{o=LinkageCell.keep(49,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbcb\ubbc4\ubbdf\ubbda\ubbe2\ubbb9\ubbf5\ubb8d\ubb97\ubb9c", 10, 1, 23),null);}catch(LinkageError x){o=LinkageCell.keep(49,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the auth server name; cell 50.
     */
    private static String text49() {
        var t=LinkageCell.cells;var o=t.get(50);if(o==null){try{o=LinkageCell.keep(50,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb1e\ubb10\ubb09\ubb31\ubb31\ubb6b\ubb51\ubb4a\ubb5e\ubb79\ubb31\ubb78\ubb93\ubb8f\ubb9e\ubbb2\ubbb0", 11, 5, 3),null);}catch(LinkageError x){o=LinkageCell.keep(50,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the fallback server name; cell 51.
     */
    private static String text50() {
        var t=LinkageCell.cells;var o=t.get(51);if(o==null){try{o=LinkageCell.keep(51,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb44\ubb48\ubb57\ubb51\ubb63\ubb2b\ubb78\ubb76\ubb0d\ubb14\ubb11\ubb2b\ubb26\ubb37\ubb7a\ubbdd\ubbdf\ubbc1\ubbfe\ubbe4\ubbec", 9, 3, 5),null);}catch(LinkageError x){o=LinkageCell.keep(51,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the limbo timeout duration; cell 52.
     */
    private static String text51() {
        var t=LinkageCell.cells;var o=t.get(52);if(o==null){try{o=LinkageCell.keep(52,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbaf\ubba7\ubbb4\ubb86\ubb98\ubbac\ubbf9\ubbf1\ubbc6\ubbd3\ubb2e\ubb39\ubb2b", 13, 5, 10),null);}catch(LinkageError x){o=LinkageCell.keep(52,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag for restoring the original destination; cell 53.
     */
    private static String text52() {
        var t=LinkageCell.cells;var o=t.get(53);if(o==null){try{o=LinkageCell.keep(53,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub96f\ub962\ub97e\ub979\ub94d\ub904\ub940\ub95f\ub932\ub93d\ub93e\ub92b\ub905\ub945\ub91f\ub90a\ub9ee\ub9e8\ub9fe\ub9f1\ub9c7\ub9c2\ub99b\ub9da\ub9a0\ub9be\ub9a1\ub9b4\ub98a\ub98d\ub980\ub995\ub864\ub86d", 8, 2, 17),null);}catch(LinkageError x){o=LinkageCell.keep(53,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the sync channel in the proxy file; cell 54.
     */
    private static String text53() {
        var t=LinkageCell.cells;var o=t.get(54);if(o==null){try{o=LinkageCell.keep(54,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb4a\ubb45\ubb5d\ubb55\ubb03\ubb43\ubb4f\ubb7b\ubb7f\ubb7a\ubb6e\ubb62", 5, 5, 10),null);}catch(LinkageError x){o=LinkageCell.keep(54,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the backend name used by sync; cell 55.
     */
    private static String text54() {
        var t=LinkageCell.cells;var o=t.get(55);if(o==null){try{o=LinkageCell.keep(55,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb98\ubb9c\ubb99\ubba2\ubbfd\ubbcf\ubbde\ubbea\ubbf0\ubbf0\ubb09\ubb15\ubb6e\ubb33\ubb4e\ubb54\ubb6e", 14, 6, 10),null);}catch(LinkageError x){o=LinkageCell.keep(55,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the maximum age for sync, a duration; cell 56.
     */
    private static String text55() {
        var t=LinkageCell.cells;var o=t.get(56);if(o==null){try{o=LinkageCell.keep(56,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaf2\ubaf6\ubaf3\ubac8\uba96\ubaab\ubab5\uba9a\uba9a\uba90\uba7a\uba74\uba07\uba55\uba21\uba35", 14, 2, 28),null);}catch(LinkageError x){o=LinkageCell.keep(56,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the encryption enable flag in the security file; cell 57.
     */
    private static String text56() {
        var t=LinkageCell.cells;var o=t.get(57);if(o==null){try{o=LinkageCell.keep(57,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb36\ubb3f\ubb34\ubb27\ubb22\ubb29\ubb2b\ubb34\ubb2d\ubb2e\ubb68\ubb21\ubb24\ubb29\ubb2c\ubb20\ubb14\ubb17", 2, 3, 1),null);}catch(LinkageError x){o=LinkageCell.keep(57,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the KeySource choice; cell 58.
     */
    private static String text57() {
        var t=LinkageCell.cells;var o=t.get(58);if(o==null){try{o=LinkageCell.keep(58,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb31\ubb36\ubb2f\ubb02\ubb1d\ubb18\ubb68\ubb69\ubb5b\ubb56\ubb02\ubbbb\ubba1\ubbb1\ubbd1\ubb93\ubbfb\ubbed\ubbfe\ubbd3\ubbc1", 12, 5, 1),null);}catch(LinkageError x){o=LinkageCell.keep(58,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the key file path, which is resolved against baseDir afterwards; cell 59.
     */
    private static String text58() {
        var t=LinkageCell.cells;var o=t.get(59);if(o==null){try{o=LinkageCell.keep(59,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba14\uba13\uba0b\uba26\uba3a\uba3f\uba4e\uba4f\uba7a\uba77\uba22\uba9b\uba82\uba92\ubaf3\ubaa4\ubad0\ubad9\ubac5", 12, 1, 16),null);}catch(LinkageError x){o=LinkageCell.keep(59,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the active key id; cell 60.
     */
    private static String text59() {
        var t=LinkageCell.cells;var o=t.get(60);if(o==null){try{o=LinkageCell.keep(60,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbfc\ubbff\ubbea\ubbf3\ubbc0\ubbc1\ubbdd\ubbc8\ubbb6\ubbbf\ubbe7\ubba0\ubb9a\ubb85\ubb80\ubb97\ubb7c\ubb3c\ubb62\ubb64\ubb40\ubb1c\ubb40\ubb45", 8, 5, 9),null);}catch(LinkageError x){o=LinkageCell.keep(60,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the strict identifier encryption flag; cell 61.
     */
    private static String text60() {
        var t=LinkageCell.cells;var o=t.get(61);if(o==null){try{o=LinkageCell.keep(61,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub8eb\ub8ee\ub8f1\ub8d6\ub8cf\ub8b8\ub8ae\ub885\ub890\ub89f\ub82d\ub866\ub853\ub84b\ub822\ub83e\ub818\ub84f\ub819\ub9e2\ub9f1\ub9c4\ub9cc\ub9a7\ub9bb\ub9ba\ub984\ub985\ub928\ub97e\ub947\ub95c\ub938\ub93d\ub926\ub914\ub91b\ubae3\ubaf0", 14, 3, 25),null);}catch(LinkageError x){o=LinkageCell.keep(61,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the first of three encryption strings whose fallback is the empty string; cell 62.
     */
    private static String text61() {
        var t=LinkageCell.cells;var o=t.get(62);if(o==null){try{o=LinkageCell.keep(62,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba1f\uba18\uba01\uba2c\uba33\uba36\uba46\uba47\uba74\uba79\uba2d\uba92\uba8a\uba94\ubaa7\ubaaa\ubaca\uba99\ubacb\ubaf9\ubaf1", 12, 3, 15),null);}catch(LinkageError x){o=LinkageCell.keep(62,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the second encryption string with an empty default; cell 63.
     */
    private static String text62() {
        var t=LinkageCell.cells;var o=t.get(63);if(o==null){try{o=LinkageCell.keep(63,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb30\ubb3f\ubb3e\ubb2b\ubb3c\ubb31\ubb39\ubb20\ubb1b\ubb1e\ubb52\ubb11\ubb0a\ubb04\ubb09\ubb10\ubb3a\ubb78\ubb7a\ubb62", 4, 3, 1),null);}catch(LinkageError x){o=LinkageCell.keep(63,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the third encryption string with an empty default; cell 64.
     */
    private static String text63() {
        var t=LinkageCell.cells;var o=t.get(64);if(o==null){try{o=LinkageCell.keep(64,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba58\uba58\uba48\uba6e\uba68\uba7a\uba0b\uba19\uba0a\uba30\uba7d\uba37\ubac0\ubadc\ubac4\ubab5\ubae6\ubae3\uba82", 11, 6, 20),null);}catch(LinkageError x){o=LinkageCell.keep(64,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the StorageType in the database file; cell 65.
     */
    private static String text64() {
        var t=LinkageCell.cells;var o=t.get(65);if(o==null){try{o=LinkageCell.keep(65,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb66\ubb67\ubb76\ubb75\ubb6c\ubb6c\ubb54\ubb11\ubb51\ubb5a\ubb59\ubb32", 6, 4, 7),null);}catch(LinkageError x){o=LinkageCell.keep(65,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the SQLite file path, which is resolved against baseDir; cell 66.
     */
    private static String text65() {
        var t=LinkageCell.cells;var o=t.get(66);if(o==null){try{o=LinkageCell.keep(66,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb05\ubb0b\ubb02\ubb3b\ubb32\ubb2f\ubb10\ubb44\ubb7f\ubb76\ubb6b", 12, 6, 5),null);}catch(LinkageError x){o=LinkageCell.keep(66,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the SQLite WAL flag; cell 67.
     */
    private static String text66() {
        var t=LinkageCell.cells;var o=t.get(67);if(o==null){try{o=LinkageCell.keep(67,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbe0\ubbe6\ubbf7\ubbf6\ubbf7\ubbe2\ubba5\ubbf8\ubbd2\ubbdb", 4, 4, 21),null);}catch(LinkageError x){o=LinkageCell.keep(67,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the SQLite busy timeout duration; cell 68.
     */
    private static String text67() {
        var t=LinkageCell.cells;var o=t.get(68);if(o==null){try{o=LinkageCell.keep(68,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbaa\ubbaf\ubbba\ubba4\ubbb3\ubb9d\ubbde\ubb89\ubb90\ubb91\ubbe3\ubbbc\ubbff\ubbed\ubbd1\ubbd2\ubbce\ubbd3\ubbda", 7, 1, 8),null);}catch(LinkageError x){o=LinkageCell.keep(68,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database host; cell 69.
     */
    private static String text68() {
        var t=LinkageCell.cells;var o=t.get(69);if(o==null){try{o=LinkageCell.keep(69,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba20\uba3a\uba25\uba1a\uba12\uba76\uba32\uba61\uba55\uba54\ubaa4", 13, 5, 25),null);}catch(LinkageError x){o=LinkageCell.keep(69,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database port, read as an int; cell 70.
     */
    private static String text69() {
        var t=LinkageCell.cells;var o=t.get(70);if(o==null){try{o=LinkageCell.keep(70,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba20\uba32\uba35\uba32\uba32\uba2e\uba62\uba01\uba15\uba0d\uba14", 5, 6, 25),null);}catch(LinkageError x){o=LinkageCell.keep(70,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database name; cell 71.
     */
    private static String text70() {
        var t=LinkageCell.cells;var o=t.get(71);if(o==null){try{o=LinkageCell.keep(71,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb3c\ubb2d\ubb2f\ubb33\ubb22\ubb35\ubb44\ubb00\ubb1f\ubb0c\ubb13\ubb6e\ubb67\ubb73\ubb7f", 6, 4, 1),null);}catch(LinkageError x){o=LinkageCell.keep(71,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database username; cell 72.
     */
    private static String text71() {
        var t=LinkageCell.cells;var o=t.get(72);if(o==null){try{o=LinkageCell.keep(72,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba2e\uba32\uba27\uba12\uba04\uba0e\uba30\uba64\uba77\uba5a\uba40\uba4b\ubab9\ubabe\ubaa3", 11, 6, 19),null);}catch(LinkageError x){o=LinkageCell.keep(72,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database password, read with getString. A password written as an unquoted number
     * becomes the text of the parsed number, which can differ from what was typed: 1.50 loads as
     * 1.5 and gives "1.5". Cell 73.
     */
    private static String text72() {
        var t=LinkageCell.cells;var o=t.get(73);if(o==null){try{o=LinkageCell.keep(73,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb96\ubb8d\ubb91\ubbaf\ubba0\ubbbd\ubb82\ubbc0\ubbe4\ubbfa\ubbee\ubb16\ubb1a\ubb0b\ubb29", 12, 3, 11),null);}catch(LinkageError x){o=LinkageCell.keep(73,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the database TLS flag; cell 74.
     */
    private static String text73() {
        var t=LinkageCell.cells;var o=t.get(74);if(o==null){try{o=LinkageCell.keep(74,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbef\ubbf1\ubbe2\ubbe9\ubbcd\ubbd5\ubb85\ubbd6\ubbb9\ubbbf", 9, 6, 22),null);}catch(LinkageError x){o=LinkageCell.keep(74,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag for verifying the server certificate; cell 75.
     */
    private static String text74() {
        var t=LinkageCell.cells;var o=t.get(75);if(o==null){try{o=LinkageCell.keep(75,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb73\ubb6c\ubb7c\ubb76\ubb55\ubb4c\ubb1f\ubb4f\ubb24\ubb3b\ubb38\ubb3f\ubb18\ubb44\ubb02\ubb1c\ubbf3\ubbff\ubbf4\ubbeb\ubb8c\ubbca\ubbd4\ubbcb\ubbb5\ubba0\ubbb7\ubbb0\ubb82\ubb88\ubb85\ubb9c", 8, 5, 2),null);}catch(LinkageError x){o=LinkageCell.keep(75,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the maximum connection pool size; cell 76.
     */
    private static String text75() {
        var t=LinkageCell.cells;var o=t.get(76);if(o==null){try{o=LinkageCell.keep(76,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb9b\ubb8f\ubb92\ubba6\ubbe9\ubbb1\ubbc8\ubbde\ubbda\ubbe5\ubbf0\ubbff\ubb42\ubb17\ubb18\ubb34\ubb3f", 11, 4, 10),null);}catch(LinkageError x){o=LinkageCell.keep(76,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the connection timeout duration; cell 77.
     */
    private static String text76() {
        var t=LinkageCell.cells;var o=t.get(77);if(o==null){try{o=LinkageCell.keep(77,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba73\uba60\uba74\uba4b\uba1d\uba5c\uba24\uba39\uba0d\uba0a\uba18\ubaf3\ubafa\ubaf0\ubac5\uba9a\ubab6\ubaa7\ubab7\uba83\uba9d\uba8b\ubb7e", 12, 4, 14),null);}catch(LinkageError x){o=LinkageCell.keep(77,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the raw IP storage flag in the main file; cell 78.
     */
    private static String text77() {
        var t=LinkageCell.cells;var o=t.get(78);if(o==null){try{o=LinkageCell.keep(78,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbc1\ubbcb\ubbc8\ubbdf\ubbf0\ubbfa\ubbf8\ubba7\ubb82\ubb8d\ubb8e\ubb9b\ubbb4\ubbf4\ubbb3\ubba8\ubb47\ubb15\ubb49\ubb58", 8, 4, 12),null);}catch(LinkageError x){o=LinkageCell.keep(78,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the identifier encryption flag in the privacy section; cell 79.
     */
    private static String text78() {
        var t=LinkageCell.cells;var o=t.get(79);if(o==null){try{o=LinkageCell.keep(79,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb60\ubb6c\ubb65\ubb4c\ubb48\ubb34\ubb3c\ubb5d\ubb07\ubb02\ubbfd\ubbfa\ubbc2\ubbd5\ubba3\ubbec\ubb9d\ubb9e\ubb8d\uba70\uba79\uba5a\uba47\uba3e\uba23\uba3a\uba09", 14, 2, 3),null);}catch(LinkageError x){o=LinkageCell.keep(79,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the audit retention in days; cell 80.
     */
    private static String text79() {
        var t=LinkageCell.cells;var o=t.get(80);if(o==null){try{o=LinkageCell.keep(80,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9c5\ub9cb\ub9c4\ub9e7\ub9e4\ub9ea\ub984\ub9cf\ub9b4\ub9ac\ub9a9\ub958\ub951\ub904\ub96f\ub964\ub900\ub91d\ub902\ub924\ub92d\ub927\ub8d2\ub88d\ub8f0\ub8f9\ub8f5\ub883", 12, 4, 27),null);}catch(LinkageError x){o=LinkageCell.keep(80,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the username appender enable flag; cell 81.
     */
    private static String text80() {
        var t=LinkageCell.cells;var o=t.get(81);if(o==null){try{o=LinkageCell.keep(81,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb50\ubb5d\ubb56\ubb76\ubb66\ubb72\ubb0b\ubb0c\ubb52\ubb25\ubb39\ubb2e\ubbc7\ubbc7\ubbd8\ubbe6\ubbe3\ubbb4\ubb82\ubb9e\ubb9d\ubba5\ubbbe\ubbb8\uba4f", 11, 2, 4),null);}catch(LinkageError x){o=LinkageCell.keep(81,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of bedrockPrefix; cell 82.
     */
    private static String text81() {
        var t=LinkageCell.cells;var o=t.get(82);if(o==null){try{o=LinkageCell.keep(82,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb74\ubb7f\ubb7e\ubb54\ubb5b\ubb21\ubb22\ubb3f\ubb44\ubb15\ubbf3\ubbfe\ubbf8\ubbc6\ubbd3\ubba7\ubba3\ubbf2\ubb89\ubb93\uba61\uba62\uba70\uba49\uba52\uba69\uba23\uba2c\uba08\uba1e\ubaee\ubaea", 13, 5, 2),null);}catch(LinkageError x){o=LinkageCell.keep(82,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of bedrockSuffix; cell 83.
     */
    private static String text82() {
        var t=LinkageCell.cells;var o=t.get(83);if(o==null){try{o=LinkageCell.keep(83,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub874\ub87b\ub876\ub868\ub84b\ub84d\ub85a\ub85b\ub864\ub831\ub82b\ub812\ub808\ub81a\ub81b\ub8e3\ub8e3\ub8b6\ub8c1\ub8cf\ub8d1\ub8ce\ub8a8\ub8ad\ub8b2\ub8cd\ub898\ub887\ub89b\ub962\ub966\ub96e", 9, 5, 26),null);}catch(LinkageError x){o=LinkageCell.keep(83,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the stripForDatabase flag; cell 84.
     */
    private static String text83() {
        var t=LinkageCell.cells;var o=t.get(84);if(o==null){try{o=LinkageCell.keep(84,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub8f8\ub8fd\ub8ee\ub8f6\ub8ef\ub8e3\ub8f2\ub8fd\ub8b8\ub8f7\ub8e3\ub8dc\ub8cc\ub8c4\ub8c3\ub8c5\ub8cf\ub890\ub8c8\ub8c0\ub8c3\ub8db\ub8bf\ub8e5\ub8a3\ub8a9\ub8b1\ub8f1\ub8bd\ub8bb\ub8a3\ub8b1\ub88f\ub88f\ub898\ub881", 3, 6, 27),null);}catch(LinkageError x){o=LinkageCell.keep(84,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the case-insensitive name flag; cell 85.
     */
    private static String text84() {
        var t=LinkageCell.cells;var o=t.get(85);if(o==null){try{o=LinkageCell.keep(85,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb52\ubb5f\ubb54\ubb74\ubb65\ubb71\ubb08\ubb0f\ubb52\ubb25\ubb39\ubb2e\ubbc6\ubbc6\ubbd9\ubbe7\ubbe5\ubbb2\ubb82\ubb97\ubb88\ubba5\ubbf8\ubbb3\uba41\uba47\uba5c\uba60\uba60\uba71\uba19\uba1b\uba31\uba29", 11, 6, 3),null);}catch(LinkageError x){o=LinkageCell.keep(85,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the DiscordSettings enable flag in the security file; cell 86.
     */
    private static String text85() {
        var t=LinkageCell.cells;var o=t.get(86);if(o==null){try{o=LinkageCell.keep(86,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub91a\ub912\ub907\ub912\ub904\ub914\ub905\ub971\ub923\ub934\ub92c\ub923\ub92e\ub953\ub950\ub918\ub94f\ub941\ub941\ub947\ub973\ub977\ub971", 5, 2, 25),null);}catch(LinkageError x){o=LinkageCell.keep(86,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the webhook URL, taken as raw text; cell 87.
     */
    private static String text86() {
        var t=LinkageCell.cells;var o=t.get(87);if(o==null){try{o=LinkageCell.keep(87,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaaa\ubaa2\ubab7\ubaa2\ubab5\ubaa5\ubab4\ubac0\uba91\uba86\uba9e\uba91\uba9d\ubae0\ubae3\ubaab\ubaea\ubae8\ubaf9", 5, 4, 21),null);}catch(LinkageError x){o=LinkageCell.keep(87,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the webhook username; cell 88.
     */
    private static String text87() {
        var t=LinkageCell.cells;var o=t.get(88);if(o==null){try{o=LinkageCell.keep(88,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub97d\ub974\ub963\ub977\ub964\ub97d\ub966\ub92b\ub94a\ub95c\ub956\ub958\ub940\ub944\ub94d\ub90c\ub924\ub926\ub93d\ub92e\ub92d\ub926\ub927\ub92b", 4, 1, 25),null);}catch(LinkageError x){o=LinkageCell.keep(88,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the avatar URL; cell 89.
     */
    private static String text88() {
        var t=LinkageCell.cells;var o=t.get(89);if(o==null){try{o=LinkageCell.keep(89,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub973\ub97c\ub960\ub972\ub970\ub96f\ub97f\ub934\ub970\ub960\ub961\ub969\ub960\ub962\ub960\ub927\ub957\ub942\ub953\ub944\ub95f\ub94e\ub917\ub94d\ub954\ub948", 2, 4, 23),null);}catch(LinkageError x){o=LinkageCell.keep(89,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the login notification flag; cell 90.
     */
    private static String text89() {
        var t=LinkageCell.cells;var o=t.get(90);if(o==null){try{o=LinkageCell.keep(90,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaf5\ubaf9\ubae1\ubaf0\ubaf8\ubae4\ubaf0\ubab8\ubaea\ubaf9\ubafc\ubaf7\ubaf4\ubaf5\ubaf3\ubab7\ubae7\ubae7\ubafe\ubae2\ubae9\ubaf7\ubaa1\ubae1\ubaea\ubae3\ubaef\ubae9\ubaf0", 1, 1, 16),null);}catch(LinkageError x){o=LinkageCell.keep(90,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the notify2fa flag; cell 91.
     */
    private static String text90() {
        var t=LinkageCell.cells;var o=t.get(91);if(o==null){try{o=LinkageCell.keep(91,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba85\uba84\uba8a\ubaa6\ubabe\ubaaf\ubacd\uba98\ubaf7\ubae9\ubafa\uba0c\uba1f\uba13\uba23\uba7a\uba4d\uba40\uba4f\uba6e\uba75\uba66\ubbc6\ubbc5\ubba4\ubbaf", 12, 3, 16),null);}catch(LinkageError x){o=LinkageCell.keep(91,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the admin notification flag; cell 92.
     */
    private static String text91() {
        var t=LinkageCell.cells;var o=t.get(92);if(o==null){try{o=LinkageCell.keep(92,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaad\ubaa6\ubab6\ubab8\ubabe\ubaa5\uba89\ubace\uba8e\uba9a\uba97\ubae3\ubaee\ubae8\ubaf6\ubabd\ubac7\ubac0\ubad1\ubad2\ubad7\ubace\uba60\uba22\uba3d\uba32\uba3c\uba05", 6, 6, 14),null);}catch(LinkageError x){o=LinkageCell.keep(92,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the email enable flag in the security file; cell 93.
     */
    private static String text92() {
        var t=LinkageCell.cells;var o=t.get(93);if(o==null){try{o=LinkageCell.keep(93,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb65\ubb65\ubb71\ubb71\ubb4d\ubb07\ubb54\ubb57\ubb23\ubb28\ubb3e\ubb3f\ubb07", 8, 2, 5),null);}catch(LinkageError x){o=LinkageCell.keep(93,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the mail host; cell 94.
     */
    private static String text93() {
        var t=LinkageCell.cells;var o=t.get(94);if(o==null){try{o=LinkageCell.keep(94,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbf6\ubbff\ubbf0\ubbf9\ubbfb\ubbb8\ubbfd\ubbfb\ubbe8\ubbee", 1, 5, 21),null);}catch(LinkageError x){o=LinkageCell.keep(94,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the mail port, read as an int; cell 95.
     */
    private static String text94() {
        var t=LinkageCell.cells;var o=t.get(95);if(o==null){try{o=LinkageCell.keep(95,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbb2\ubbbc\ubbbb\ubbad\ubba1\ubbe5\ubb80\ubb91\ubb91\ubb91", 6, 1, 15),null);}catch(LinkageError x){o=LinkageCell.keep(95,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the mail username; cell 96.
     */
    private static String text95() {
        var t=LinkageCell.cells;var o=t.get(96);if(o==null){try{o=LinkageCell.keep(96,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbd8\ubbd5\ubbd6\ubbdb\ubbc4\ubb8b\ubbd7\ubbec\ubbf2\ubbe0\ubbe3\ubbe9\ubbef\ubb9a", 5, 2, 18),null);}catch(LinkageError x){o=LinkageCell.keep(96,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the mail password, with the same numeric-text conversion as the database password;
     * cell 97.
     */
    private static String text96() {
        var t=LinkageCell.cells;var o=t.get(97);if(o==null){try{o=LinkageCell.keep(97,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubba8\ubba9\ubbbe\ubbbf\ubb85\ubbce\ubb8b\ubb93\ubbf6\ubbef\ubbe0\ubbc1\ubbd3\ubbdc", 9, 6, 10),null);}catch(LinkageError x){o=LinkageCell.keep(97,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the sender address; cell 98.
     */
    private static String text97() {
        var t=LinkageCell.cells;var o=t.get(98);if(o==null){try{o=LinkageCell.keep(98,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub938\ub932\ub938\ub932\ub939\ub979\ub937\ub921\ub922\ub922\ub964\ub92a\ub921\ub923\ub933\ub926\ub90e\ub90c", 2, 5, 30),null);}catch(LinkageError x){o=LinkageCell.keep(98,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the mail TLS flag; cell 99.
     */
    private static String text98() {
        var t=LinkageCell.cells;var o=t.get(99);if(o==null){try{o=LinkageCell.keep(99,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb09\ubb00\ubb0f\ubb06\ubb04\ubb47\ubb1e\ubb07\ubb17", 1, 6, 5),null);}catch(LinkageError x){o=LinkageCell.keep(99,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockMovement flag in the main file; cell 100.
     */
    private static String text99() {
        var t=LinkageCell.cells;var o=t.get(100);if(o==null){try{o=LinkageCell.keep(100,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba74\uba7f\uba79\uba6b\uba45\uba4a\uba46\uba52\uba23\uba3b\uba70\uba05\uba04\uba1e\uba19\ubae8\ubab9\ubaf0\ubac9\ubad9\ubad5\ubad4\ubaa7\ubaa5\ubaa8", 9, 6, 13),null);}catch(LinkageError x){o=LinkageCell.keep(100,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockChat flag; cell 101.
     */
    private static String text100() {
        var t=LinkageCell.cells;var o=t.get(101);if(o==null){try{o=LinkageCell.keep(101,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba20\uba2c\uba23\uba0e\uba0d\uba75\uba70\uba5b\uba4f\uba40\ubaf2\ubaa8\uba94\uba89\ubaf7\ubae9\uba9d\ubadd\ubac4\ubb3b\ubb3c", 14, 5, 13),null);}catch(LinkageError x){o=LinkageCell.keep(101,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockCommands flag; cell 102.
     */
    private static String text101() {
        var t=LinkageCell.cells;var o=t.get(102);if(o==null){try{o=LinkageCell.keep(102,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub940\ub949\ub948\ub964\ub97b\ub966\ub905\ub917\ub903\ub939\ub975\ub92e\ub9de\ub9d6\ub9ce\ub9f9\ub9a5\ub9e0\ub990\ub985\ub98b\ub9bc\ub9a7\ub9a2\ub847", 11, 1, 25),null);}catch(LinkageError x){o=LinkageCell.keep(102,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockInteractions flag; cell 103.
     */
    private static String text102() {
        var t=LinkageCell.cells;var o=t.get(103);if(o==null){try{o=LinkageCell.keep(103,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub950\ub95a\ub95f\ub94c\ub965\ub96b\ub964\ub971\ub90f\ub906\ub95e\ub91a\ub92c\ub927\ub933\ub933\ub98d\ub9c1\ub9de\ub9cc\ub9e5\ub9fa\ub9f1\ub9fb\ub994\ub981\ub99f\ub996\ub9b3", 8, 5, 21),null);}catch(LinkageError x){o=LinkageCell.keep(103,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockDamage flag; cell 104.
     */
    private static String text103() {
        var t=LinkageCell.cells;var o=t.get(104);if(o==null){try{o=LinkageCell.keep(104,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba41\uba4d\uba42\uba6f\uba6d\uba15\uba10\uba3b\uba2c\uba23\uba91\ubacb\ubaf6\ubaeb\uba95\uba8b\ubaf8\ubabf\ubaa8\ubb52\ubb4d\ubb75\ubb65", 14, 2, 16),null);}catch(LinkageError x){o=LinkageCell.keep(104,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the blockInventories flag; cell 105.
     */
    private static String text104() {
        var t=LinkageCell.cells;var o=t.get(105);if(o==null){try{o=LinkageCell.keep(105,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaed\ubae3\ubaea\ubacd\ubac8\ubac2\ubaa1\ubaa0\uba92\uba9f\ubacb\uba7b\uba61\uba6e\uba56\uba42\uba70\uba38\uba2b\uba0f\uba08\uba0f\ubbe1\ubbe6\ubbcf\ubbd8\ubbc0\ubbaa", 12, 5, 17),null);}catch(LinkageError x){o=LinkageCell.keep(105,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the hideOtherPlayers flag; cell 106.
     */
    private static String text105() {
        var t=LinkageCell.cells;var o=t.get(106);if(o==null){try{o=LinkageCell.keep(106,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb9f\ubb9c\ubb82\ubb98\ubb8e\ubb89\ubb9d\ubb81\ubb88\ubb88\ubbcb\ubb8c\ubb8a\ubb86\ubb84\ubbcd\ubb90\ubb8a\ubb95\ubb99\ubb89\ubbd7\ubb89\ubb94\ubb96\ubb8f\ubb90\ubb86\ubb80", 1, 6, 6),null);}catch(LinkageError x){o=LinkageCell.keep(106,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the preventOtherLocation flag; cell 107.
     */
    private static String text106() {
        var t=LinkageCell.cells;var o=t.get(107);if(o==null){try{o=LinkageCell.keep(107,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaff\ubaf6\ubaf6\ubada\ubac6\ubadb\ubab9\ubaab\ubab8\uba82\ubacf\uba86\uba79\uba65\uba63\uba4f\uba51\uba40\uba64\uba31\uba27\uba00\uba18\uba00\ubbaa\ubbf0\ubbfe\ubbc5\ubbda\ubbc4\ubbac\ubbb5\ubb81", 11, 6, 14),null);}catch(LinkageError x){o=LinkageCell.keep(107,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the captcha enable flag; cell 108.
     */
    private static String text107() {
        var t=LinkageCell.cells;var o=t.get(108);if(o==null){try{o=LinkageCell.keep(108,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba0e\uba0e\uba19\uba1f\uba06\uba0f\uba00\uba4d\uba19\uba10\uba19\uba18\uba18\uba13\uba14", 2, 3, 20),null);}catch(LinkageError x){o=LinkageCell.keep(108,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the captcha length; cell 109.
     */
    private static String text108() {
        var t=LinkageCell.cells;var o=t.get(109);if(o==null){try{o=LinkageCell.keep(109,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba4e\uba49\uba57\uba56\uba5b\uba5d\uba53\uba21\uba6b\uba67\uba73\uba7f\uba66\uba07", 5, 2, 26),null);}catch(LinkageError x){o=LinkageCell.keep(109,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the captcha attempt limit; cell 110.
     */
    private static String text109() {
        var t=LinkageCell.cells;var o=t.get(110);if(o==null){try{o=LinkageCell.keep(110,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba72\uba71\uba63\uba66\uba77\uba7d\uba77\uba39\uba76\uba7b\uba61\uba71\uba73\uba6a\uba71\uba30\uba64\uba70\uba73\uba63\uba6d\uba71\uba76\uba70", 1, 2, 14),null);}catch(LinkageError x){o=LinkageCell.keep(110,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the onRegister captcha flag; cell 111.
     */
    private static String text110() {
        var t=LinkageCell.cells;var o=t.get(111);if(o==null){try{o=LinkageCell.keep(111,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb1b\ubb1e\ubb06\ubb19\ubb07\ubb33\ubb33\ubb67\ubb2f\ubb29\ubb13\ubb47\ubb49\ubb44\ubb73\ubb62\ubb7d\ubb6b\ubb75", 7, 4, 3),null);}catch(LinkageError x){o=LinkageCell.keep(111,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the failed-attempt count that triggers the captcha; cell 112.
     */
    private static String text111() {
        var t=LinkageCell.cells;var o=t.get(112);if(o==null){try{o=LinkageCell.keep(112,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub900\ub900\ub916\ub910\ub90a\ub903\ub90d\ub940\ub918\ub91b\ub95f\ub916\ub91c\ub916\ub914\ub91f\ub92f\ub964\ub92f\ub938\ub935\ub926\ub929\ub936\ub92b\ub92e", 2, 1, 21),null);}catch(LinkageError x){o=LinkageCell.keep(112,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the dialog enable flag; cell 113.
     */
    private static String text112() {
        var t=LinkageCell.cells;var o=t.get(113);if(o==null){try{o=LinkageCell.keep(113,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbc5\ubbc3\ubbd6\ubbec\ubbe2\ubbf1\ubbcd\ubb89\ubb96\ubba2\ubbac\ubbb5\ubb41\ubb4b", 11, 3, 16),null);}catch(LinkageError x){o=LinkageCell.keep(113,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag that lets the dialog close with escape; cell 114.
     */
    private static String text113() {
        var t=LinkageCell.cells;var o=t.get(114);if(o==null){try{o=LinkageCell.keep(114,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9d1\ub9d5\ub9c6\ub9c2\ub9fe\ub9ff\ub9ad\ub9e9\ub99c\ub98a\ub9c2\ub9b5\ub9b5\ub9af\ub9b8\ub957\ub908\ub95b\ub97e\ub96a\ub969\ub925\ub916\ub909\ub90e\ub935\ub92f\ub923", 9, 6, 27),null);}catch(LinkageError x){o=LinkageCell.keep(114,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the solid background flag; cell 115.
     */
    private static String text114() {
        var t=LinkageCell.cells;var o=t.get(115);if(o==null){try{o=LinkageCell.keep(115,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb56\ubb5c\ubb5c\ubb4a\ubb43\ubb74\ubb35\ubb73\ubb61\ubb65\ubb18\ubb1e\ubb4d\ubb0d\ubb36\ubb3f\ubb21\ubb2a\ubb37\ubbd1\ubbc1\ubbc5\ubbc7", 7, 1, 5),null);}catch(LinkageError x){o=LinkageCell.keep(115,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the dialog input width; cell 116.
     */
    private static String text115() {
        var t=LinkageCell.cells;var o=t.get(116);if(o==null){try{o=LinkageCell.keep(116,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb37\ubb3d\ubb3c\ubb2a\ubb20\ubb17\ubb57\ubb0b\ubb04\ubb1d\ubb61\ubb6b\ubb2b\ubb7e\ubb59\ubb5f\ubb55\ubb4e", 7, 3, 1),null);}catch(LinkageError x){o=LinkageCell.keep(116,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the dialog button width; cell 117.
     */
    private static String text116() {
        var t=LinkageCell.cells;var o=t.get(117);if(o==null){try{o=LinkageCell.keep(117,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba2f\uba27\uba20\uba28\uba30\uba35\uba7b\uba0a\uba16\uba12\uba0d\uba13\uba19\uba27\uba7a\uba69\uba7e\uba6b\uba78", 5, 4, 14),null);}catch(LinkageError x){o=LinkageCell.keep(117,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the spawn enable flag; cell 118.
     */
    private static String text117() {
        var t=LinkageCell.cells;var o=t.get(118);if(o==null){try{o=LinkageCell.keep(118,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba4b\uba40\uba49\uba57\uba76\uba3e\uba6d\uba6e\uba19\uba12\uba04\uba05\uba3c", 8, 4, 29),null);}catch(LinkageError x){o=LinkageCell.keep(118,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag for teleporting unauthenticated players to spawn; cell 119.
     */
    private static String text118() {
        var t=LinkageCell.cells;var o=t.get(119);if(o==null){try{o=LinkageCell.keep(119,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ub9f2\ub9fc\ub9fa\ub9d1\ub9da\ub9ef\ub9ba\ub9be\ub987\ub993\ub971\ub963\ub96c\ub95f\ub919\ub934\ub93b\ub939\ub91a\ub906\ub8e8\ub8f0\ub8fe\ub882\ub8cb\ub8ad\ub8f8\ub8ab\ub89a\ub89e\ub877\ub87b", 13, 2, 22),null);}catch(LinkageError x){o=LinkageCell.keep(119,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag for restoring the previous location; cell 120.
     */
    private static String text119() {
        var t=LinkageCell.cells;var o=t.get(120);if(o==null){try{o=LinkageCell.keep(120,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubaa1\ubaa6\ubaba\ubaa8\ubaae\ubaea\ubabb\ubaa8\uba85\uba86\uba90\uba89\uba81\ubacd\uba9d\uba9b\ubaff\ubae8\ubafa\ubaf8\ubafd\ubaff\ubaac\ubae9\ubad1\ubad9\ubad6\ubac7\ubac5\ubac7\ubacb", 4, 1, 13),null);}catch(LinkageError x){o=LinkageCell.keep(120,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the flag for teleporting to the lobby on login; cell 121.
     */
    private static String text120() {
        var t=LinkageCell.cells;var o=t.get(121);if(o==null){try{o=LinkageCell.keep(121,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb92\ubb97\ubb8c\ubb84\ubb96\ubbd0\ubbb0\ubbaf\ubbbf\ubbb0\ubbaf\ubbce\ubbd8\ubbd8\ubb9b\ubbcc\ubbea\ubbae\ubbe5\ubbf8\ubbfe\ubbf8\ubb19\ubb43\ubb18\ubb1f\ubb56\ubb29\ubb21\ubb2f\ubb3b\ubb32", 6, 2, 5),null);}catch(LinkageError x){o=LinkageCell.keep(121,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the language setting, a top-level value in the main file; cell 122.
     */
    private static String text121() {
        var t=LinkageCell.cells;var o=t.get(122);if(o==null){try{o=LinkageCell.keep(122,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubbce\ubbd9\ubbdd\ubbf8\ubbfa\ubbe6\ubbd3\ubb9e\ubb85\ubbb1\ubbb5\ubbb0\ubb58\ubb55\ubb42", 11, 2, 17),null);}catch(LinkageError x){o=LinkageCell.keep(122,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the debug flag; cell 123.
     */
    private static String text122() {
        var t=LinkageCell.cells;var o=t.get(123);if(o==null){try{o=LinkageCell.keep(123,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb99\ubb88\ubb86\ubba9\ubbb4\ubbc6\ubb89\ubbd6\ubbe5\ubbff\ubb1f\ubb00", 13, 3, 14),null);}catch(LinkageError x){o=LinkageCell.keep(123,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Key of the network mode flag; cell 124.
     */
    private static String text123() {
        var t=LinkageCell.cells;var o=t.get(124);if(o==null){try{o=LinkageCell.keep(124,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\uba24\uba2c\uba39\uba32\uba4f\uba15\uba10\uba7b\uba6f\uba7d\uba5e\uba4d", 10, 3, 22),null);}catch(LinkageError x){o=LinkageCell.keep(124,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    /**
     * Separator that findPath splits dotted keys on. String.split treats it as a regular
     * expression; cell 125, the last slot.
     */
    private static String text124() {
        var t=LinkageCell.cells;var o=t.get(125);if(o==null){try{o=LinkageCell.keep(125,LinkageCell.site(decoderHandle(),MethodHandles.lookup(),"_",stringType(),"\ubb13\ubb6a", 11, 2, 7),null);}catch(LinkageError x){o=LinkageCell.keep(125,null,x);}}try{return(String)((java.lang.invoke.CallSite)o.get()).getTarget().invokeExact();}catch(Throwable x){throw LinkageCell.pass(x);}
    }

    // Caches each lazily linked call site, or the linkage error it failed with.
    private static final class LinkageCell{

        /**
         * One slot per cached value: cell 0 for text0, cell 1 for the decoder handle, and cell N+1
         * for textN. The 126 slots therefore end with text124 in cell 125, and a new text method
         * needs a free index and, beyond 125, a larger array.
         */
        static final AtomicReferenceArray<LinkageCell>cells=new AtomicReferenceArray<>(126);

        /**
         * Only one of the two matters: value holds the result on success, and error holds the
         * failure otherwise.
         */
        final Object value;final LinkageError error;

        LinkageCell(Object value,LinkageError error){this.value=value;this.error=error;}

        /**
         * compareAndSet installs the new cell only while the slot is still empty, and the method
         * returns whatever the slot then holds. Threads that race on first use therefore all end
         * up with the first cell stored, whether it records success or failure.
         */
        static LinkageCell keep(int i,Object value,LinkageError error){cells.compareAndSet(i,null,new LinkageCell(value,error));return cells.get(i);}

        /**
         * A cached failure is thrown again as the same LinkageError object each time; the linkage
         * is never retried.
         */
        Object get(){if(error!=null)throw error;return value;}

        /**
         * Invokes the bootstrap handle with the arguments in a's order: lookup, name, type,
         * encoded text, then the three ints. The result must be a CallSite whose target type
         * equals args[2], the requested type; otherwise a ClassCastException or
         * WrongMethodTypeException is raised. Errors pass through unchanged, and any other
         * throwable is wrapped in BootstrapMethodError, which the text methods catch as a
         * LinkageError and store.
         */
        static Object site(MethodHandle b,Object...args){try{Object r=b.invokeWithArguments(args);if(!(r instanceof java.lang.invoke.CallSite))throw new ClassCastException();if(!((java.lang.invoke.CallSite)r).getTarget().type().equals(args[2]))throw new WrongMethodTypeException();return r;}catch(Error e){throw e;}catch(Throwable x){throw new BootstrapMethodError(x);}}

        static Object constant(MethodHandle b,Object...args){try{if(b.type().parameterCount()<2||b.type().parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();return MethodHandles.identity((Class<?>)args[2]).invoke(b.invokeWithArguments(args));}catch(Error e){throw e;}catch(Throwable x){throw new BootstrapMethodError(x);}}

        /**
         * Maps a reflective lookup failure onto a LinkageError subtype. An existing LinkageError
         * cause is returned as is; IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. The new
         * error's cause is the original cause, or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException x){if(x.getCause()instanceof LinkageError)return(LinkageError)x.getCause();LinkageError e=new IncompatibleClassChangeError(x.getMessage());if(x instanceof IllegalAccessException)e=new IllegalAccessError(x.getMessage());if(x instanceof NoSuchMethodException)e=new NoSuchMethodError(x.getMessage());if(x instanceof NoSuchFieldException)e=new NoSuchFieldError(x.getMessage());e.initCause(x.getCause()==null?x:x.getCause());return e;}

        /**
         * Rethrows any throwable, checked or not, without wrapping it. The cast to T is erased, so
         * the compiler requires no throws clause. The RuntimeException return type lets callers
         * write throw pass(x), and the call never completes normally.
         */
        static<T extends Throwable>RuntimeException pass(Throwable x)throws T{throw(T)x;}
    }
}
