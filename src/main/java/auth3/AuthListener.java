/*
 * Gates every joining player behind a per-player session token until they are authorized, hold an
 * active account session, or finish auto-login, cancelling movement, combat, inventory use, chat
 * and most commands meanwhile. onJoin hands off to checkLogin, which either resumes a stored
 * offline session or calls startSession; startSession then completes a known account, runs a
 * premium lookup through resolvePremium, or shows a login or register prompt. Per-player state
 * lives in concurrent maps keyed by UUID. Each asynchronous result is re-run on the player's
 * scheduler and dropped unless isCurrentSession still matches its token, and every isLocked check
 * feeds the lock tracker, which unlocks or restarts the flow on transitions.
 */
package auth3;

import auth.AccountAuthService;

import settings.LoginConfig;

import premium.PremiumMode;

import policy.UnavailablePolicy;

import resolver.ProfileResolver;

import account.PremiumAccount;

import lookup.PremiumLookupResult;

import bedrock.BedrockDetector;

import captcha.CaptchaManager;

import login.dialog.AuthDialogHandler;

import lock.LockTracker;

import checks.PremiumChecks;

import platform.Environment;

import authenticator.Authenticator;

import message.MessageSender;

import scheduler.PlayerTaskScheduler;

import spawn.SpawnStore;

import model.SpawnType;

import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.event.player.AsyncPlayerSpawnLocationEvent;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

import org.axostudio.axologin.paper.AxoLoginPaper;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.spigotmc.event.player.PlayerSpawnLocationEvent;

import account.AccountType;

import naming.NameDecorator;

/**
 * Locks unauthenticated players and drives the login and registration flow.
 */
public final class AuthListener implements Listener {
    /**
     * Used as the address when a player has no socket address, and passed as the name and payload
     * arguments of every text accessor's bootstrap call.
     */
    private static final String EMPTY = "";
    /**
     * Additive operators bind tighter than XOR, so this is (22962 + 10014) ^ 0x52a1e8a ^ the
     * class-name hash; bootstrap XORs it into every character, so the strings it produces depend
     * on this class's fully qualified name. It is not a compile-time constant, so it must stay
     * declared above allowedCommands, whose initializer already runs bootstrap.
     */
    private static final int callSiteKey = 22962 + 10014 ^ 0x52a1e8a ^ AuthListener.class.getName().hashCode();
    /**
     * Built during class initialization from nine text accessors. onCommand compares it against
     * the lower-cased first token of the raw command message, which in Bukkit keeps its leading
     * slash, so entries must be stored in that form. Set.copyOf folds duplicate entries into one.
     */
    private static final Set<String> allowedCommands = Set.copyOf(List.of(text0(), text1(), text2(), text3(), text4(), text5(), text6(), text7(), text8()));
    /**
     * Delay in milliseconds that waitForPremium waits before kicking or prompting; commands stay
     * blocked for that whole wait.
     */
    private static final long timeoutMillis = 2000L;

    private final Plugin plugin;
    private final AccountAuthService accounts;
    private final MessageSender messenger;
    private final PlayerTaskScheduler scheduler;
    /**
     * Volatile because setSettings can swap it from another thread while handlers run; a method
     * that reads it several times may see two different configs.
     */
    private volatile LoginConfig settings;
    private final ProfileResolver nameResolver;
    private final boolean allowPremiumFallback;
    private final Authenticator authenticator;
    private final Logger logger;
    private final AuthDialogHandler dialogs;
    private final SpawnStore spawns;
    private final CaptchaManager captchas = new CaptchaManager();
    private final BedrockDetector bedrockDetector = new BedrockDetector();
    private final LockTracker lockTracker = new LockTracker();
    /**
     * Player UUID to the random token of their current auth attempt; while an entry exists the
     * player is mid-flow, and delayed callbacks holding an older token stop themselves.
     */
    private final Map<UUID, UUID> pendingSessions = new ConcurrentHashMap<>();
    /**
     * Account picked by checkLogin or markPending before a session starts; startSession removes
     * and completes it.
     */
    private final Map<UUID, PendingLogin> pendingAccounts = new ConcurrentHashMap<>();
    /**
     * Players with a premium name lookup or premium wait in flight; onCommand rejects every
     * command from them.
     */
    private final Set<UUID> premiumResolving = ConcurrentHashMap.newKeySet();
    /**
     * Players who must register or log in under the decorated alias that formatName builds instead
     * of their plain name.
     */
    private final Set<UUID> protectedNames = ConcurrentHashMap.newKeySet();

    /**
     * Passes null for both the dialog handler and the spawn store; every use of either is
     * null-checked, so the listener then runs without dialogs or spawn teleports.
     */
    public AuthListener(Plugin plugin, AccountAuthService accounts, MessageSender messenger, PlayerTaskScheduler scheduler, LoginConfig settings, ProfileResolver nameResolver, boolean allowPremiumFallback, Authenticator authenticator, Logger logger) {
        this(plugin, accounts, messenger, scheduler, settings, nameResolver, allowPremiumFallback, authenticator, logger, null, null);
    }

    /**
     * Passes null for the spawn store, so spawn events and login and auth-screen teleports become
     * no-ops.
     */
    public AuthListener(Plugin plugin, AccountAuthService accounts, MessageSender messenger, PlayerTaskScheduler scheduler, LoginConfig settings, ProfileResolver nameResolver, boolean allowPremiumFallback, Authenticator authenticator, Logger logger, AuthDialogHandler dialogs) {
        this(plugin, accounts, messenger, scheduler, settings, nameResolver, allowPremiumFallback, authenticator, logger, dialogs, null);
    }

    public AuthListener(Plugin plugin, AccountAuthService accounts, MessageSender messenger, PlayerTaskScheduler scheduler, LoginConfig settings, ProfileResolver nameResolver, boolean allowPremiumFallback, Authenticator authenticator, Logger logger, AuthDialogHandler dialogs, SpawnStore spawns) {
        this.plugin = plugin;
        this.accounts = accounts;
        this.messenger = messenger;
        this.scheduler = scheduler;
        this.settings = settings;
        this.nameResolver = nameResolver;
        this.allowPremiumFallback = allowPremiumFallback;
        this.authenticator = authenticator;
        this.logger = logger;
        this.dialogs = dialogs;
        this.spawns = spawns;
    }

    /**
     * Takes effect on the next read of settings; timeouts already scheduled keep the duration read
     * when they were scheduled.
     */
    public void setSettings(LoginConfig settings) {
        this.settings = settings;
    }

    /**
     * Exposes the manager that holds captcha codes generated in promptRegistration; this class
     * only generates, shows and removes codes.
     */
    public CaptchaManager getCaptchas() {
        return captchas;
    }

    /**
     * Both checks must pass: the permission from text9, then, unless premium fallback is allowed,
     * a verified premium identity for the player's UUID, name and address. With fallback on, the
     * permission alone authorizes.
     */
    private boolean isAuthorized(Player player) {
        if (!player.hasPermission(text9())) {
            return false;
        }
        if (!allowPremiumFallback && !authenticator.isPremiumVerified(player.getUniqueId(), player.getName(), player.getAddress())) {
            return false;
        }
        return true;
    }

    /**
     * Paper's asynchronous spawn-location event; HIGHEST lets it override spawn choices made by
     * earlier listeners, and nothing changes when the store has no login location.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncSpawn(AsyncPlayerSpawnLocationEvent event) {
        if (spawns != null && spawns.isEnabled()) {
            spawns.getLocationWithFallback(SpawnType.LOGIN).ifPresent(event::setSpawnLocation);
        }
    }

    /**
     * Same login-spawn override for the Spigot spawn-location event, so the login spot applies
     * whichever of the two events the server fires.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSpawn(PlayerSpawnLocationEvent event) {
        if (spawns != null && spawns.isEnabled()) {
            spawns.getLocationWithFallback(SpawnType.LOGIN).ifPresent(event::setSpawnLocation);
        }
    }

    /**
     * LOWEST runs this before other listeners. An online player found by exact name, or else by
     * UUID, blocks the new connection if they are still locked, or always when
     * preventOtherLocation is set. Example: a locked "Steve" online means a second "Steve" is
     * refused with the text10 message.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        Player existing = plugin.getServer().getPlayerExact(player.getName());
        if (existing == null) {
            existing = plugin.getServer().getPlayer(player.getUniqueId());
        }
        if (existing != null && existing.isOnline()) {
            if (isLocked(existing)) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, messenger.format(text10(), Map.of()));
                return;
            }
            if (settings.protection().preventOtherLocation()) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, messenger.format(text11(), Map.of()));
                return;
            }
        }
    }

    /**
     * MONITOR runs after other listeners have had their say. The teleport to the login spot is
     * delayed one tick and skipped if the player left meanwhile. An authorized player only gets an
     * account queued by markPending, which startSession consumes if the lock tracker later reports
     * a loss.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        hideOthers(player);
        if (spawns != null && spawns.isEnabled()) {
            scheduler.runLater(player, () -> {
                if (player.isOnline()) {
                    spawns.getLocationWithFallback(SpawnType.LOGIN).ifPresent(location -> spawns.teleport(player, location));
                }
            }, 1L);
        }
        if (isAuthorized(player)) {
            markPending(player);
            return;
        }
        checkLogin(player, false);
    }

    /**
     * Order matters: already authorized players only update the lock, players with an active
     * session are reset, and name-protected players skip account resolution. A found account goes
     * straight to startSession; otherwise an offline session resume is tried first.
     */
    private void checkLogin(Player player, boolean announce) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline()) {
            return;
        }
        if (isAuthorized(player)) {
            updateLock(player, true);
            return;
        }
        if (accounts.hasActiveSession(playerId)) {
            resetPlayer(player);
            return;
        }
        if (authenticator.isNameProtected(playerId, player.getName(), player.getAddress())) {
            protectedNames.add(playerId);
        }
        Optional<PendingLogin> account = protectedNames.contains(playerId) ? Optional.empty() : resolveAccount(player);
        if (account.isPresent()) {
            pendingAccounts.put(playerId, account.get());
            startSession(player, announce);
            return;
        }
        // Falls back to the empty address when the socket address is unknown.
        String address = player.getAddress() != null ? player.getAddress().getAddress().getHostAddress() : EMPTY;
        // A failed resume counts as no session, so the player falls through to a normal login. The
        // result is handled on the player's scheduler and re-checks presence and active session,
        // since both can change while the lookup runs.
        accounts.resumeSession(playerId, getLoginName(player), address, AccountType.OFFLINE).exceptionally(error -> Optional.empty()).thenAccept(session -> scheduler.run(player, () -> {
            if (!player.isOnline()) {
                return;
            }
            if (accounts.hasActiveSession(playerId)) {
                resetPlayer(player);
                return;
            }
            if (session.isPresent()) {
                // A resumed session unlocks the player directly: state is cleared, the player is
                // sent to spawn, the proxy is synced and the text12 message is shown.
                clearPlayerState(player, false, true);
                messenger.send(player, text12());
                return;
            }
            startSession(player, announce);
        }));
    }

    /**
     * Starts one auth attempt per player; a second call while an attempt is pending is ignored.
     * After the timeouts, blindness and the login teleport, the branch order is protected alias,
     * queued account, a fresh name-protection check, account resolution, and lastly the premium
     * lookup.
     */
    private void startSession(Player player, boolean announce) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline() || accounts.hasActiveSession(playerId)) {
            return;
        }
        UUID session = UUID.randomUUID();
        // putIfAbsent makes the token claim atomic, so two racing callers cannot both schedule
        // timeouts and prompts.
        if (pendingSessions.putIfAbsent(playerId, session) != null) {
            return;
        }
        if (announce) {
            messenger.send(player, text13());
            hideOthers(player);
        }
        // Timeouts are scheduled before any prompt, so every later branch is already bounded by
        // the login timeout.
        scheduleTimeouts(player, session);
        applyBlindness(player);
        if (spawns != null) {
            spawns.sendToLogin(player);
        }
        if (protectedNames.contains(playerId)) {
            promptRegistration(player, session, true);
            return;
        }
        PendingLogin account = pendingAccounts.remove(playerId);
        if (account != null) {
            completeLogin(player, account, session);
            return;
        }
        if (authenticator.isNameProtected(player.getUniqueId(), player.getName(), player.getAddress())) {
            protectedNames.add(player.getUniqueId());
            promptRegistration(player, session, true);
            return;
        }
        Optional<PendingLogin> resolved = resolveAccount(player);
        if (resolved.isPresent()) {
            completeLogin(player, resolved.get(), session);
            return;
        }
        resolvePremium(player, session);
    }

    /**
     * Prepares state for an authorized player: a protected name is only recorded, otherwise a
     * resolved account is queued for a later startSession.
     */
    private void markPending(Player player) {
        UUID playerId = player.getUniqueId();
        if (authenticator.isNameProtected(playerId, player.getName(), player.getAddress())) {
            protectedNames.add(playerId);
            return;
        }
        resolveAccount(player).ifPresent(account -> pendingAccounts.put(playerId, account));
    }

    /**
     * Tasks are cancelled first so no delayed callback runs for a player whose state is being torn
     * down. isLocked is evaluated while the per-player state still exists, so the stored previous
     * location is dropped only for players who leave while still locked.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        scheduler.cancelAll(event.getPlayer().getUniqueId());
        if (spawns != null && isLocked(event.getPlayer())) {
            spawns.clearPreviousLocation(event.getPlayer());
        }
        pendingSessions.remove(event.getPlayer().getUniqueId());
        pendingAccounts.remove(event.getPlayer().getUniqueId());
        lockTracker.remove(event.getPlayer().getUniqueId());
        premiumResolving.remove(event.getPlayer().getUniqueId());
        protectedNames.remove(event.getPlayer().getUniqueId());
        captchas.remove(event.getPlayer().getUniqueId());
        revealPlayer(event.getPlayer());
        // Ends the account session with the text14 reason even when the player never logged in.
        accounts.logout(event.getPlayer().getUniqueId(), text14());
    }

    /**
     * Only a change of block X or Z is cancelled, so looking around, jumping, falling and moving
     * within one block column still work. Example: from x 10.2 to 10.8 passes, from x 10.9 to 11.1
     * is cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onMove(PlayerMoveEvent event) {
        if (!isLocked(event.getPlayer())) {
            return;
        }
        if (event.getTo() != null) {
            if (event.getFrom().getBlockX() != event.getTo().getBlockX() || event.getFrom().getBlockZ() != event.getTo().getBlockZ()) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Teleports the spawn store marked as pending pass through, so the login and auth-screen moves
     * still reach locked players; any other teleport of a locked player is cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onTeleport(PlayerTeleportEvent event) {
        if (spawns != null && spawns.isPendingTeleport(event.getPlayer().getUniqueId())) {
            return;
        }
        if (isLocked(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * ignoreCancelled skips events another listener already cancelled, and HIGHEST lets this
     * cancel after lower priorities.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    /**
     * Locked players take no damage of any kind.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    /**
     * Cancelled when either side is locked, so a locked player can neither hit nor be hit by an
     * entity.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
        if (event.getEntity() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    /**
     * Inventory events carry a HumanEntity, so only real players are checked.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onInventoryOpen(InventoryOpenEvent event) {
        if (event.getPlayer() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onEntityPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDropItem(PlayerDropItemEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    /**
     * Paper's chat event may run off the main thread, so here isLocked and its lock-tracker update
     * run on that thread; the shared state is held in concurrent collections.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onChat(AsyncChatEvent event) {
        if (isLocked(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * Checks run in order: any command is refused during premium resolution; with a captcha
     * pending, the four commands from text17 to text20 are refused and the code is repeated;
     * anything else must be in allowedCommands.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (!isLocked(event.getPlayer())) {
            return;
        }
        if (premiumResolving.contains(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
            messenger.send(event.getPlayer(), text15());
            return;
        }
        // Splits on the text16 pattern into at most two parts and keeps the first, lower-cased
        // with the root locale so the comparison does not depend on the server locale.
        String command = event.getMessage().split(text16(), 2)[0].toLowerCase(Locale.ROOT);
        if (captchas.hasPending(event.getPlayer().getUniqueId()) && (command.equals(text17()) || command.equals(text18()) || command.equals(text19()) || command.equals(text20()))) {
            event.setCancelled(true);
            // Repeats the pending code under the text22 placeholder; text23 fills in when the
            // manager has no code for the player.
            messenger.sendFormatted(event.getPlayer(), text21(), Map.of(text22(), captchas.getCode(event.getPlayer().getUniqueId()).orElse(text23())));
            return;
        }
        if (!allowedCommands.contains(command)) {
            event.setCancelled(true);
            messenger.send(event.getPlayer(), text24());
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onPortal(PlayerPortalEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onItemConsume(PlayerItemConsumeEvent event) {
        cancelIfLocked(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onVehicleEnter(VehicleEnterEvent event) {
        if (event.getEntered() instanceof Player player && isLocked(player)) {
            event.setCancelled(true);
        }
    }

    /**
     * Besides answering, every call reports the authorization state to the lock tracker, so any
     * handler can trigger an unlock or a restart. A player is locked only when neither authorized
     * nor holding an active account session.
     */
    private boolean isLocked(Player player) {
        boolean authorized = isAuthorized(player);
        updateLock(player, authorized);
        return !authorized && !accounts.hasActiveSession(player.getUniqueId());
    }

    /**
     * On GAINED the pending attempt is torn down. On LOST a new attempt starts on the player's
     * scheduler with the announce flag, unless an active session already keeps the player
     * unlocked.
     */
    private void updateLock(Player player, boolean unlocked) {
        LockTracker.LockChange change = lockTracker.track(player.getUniqueId(), unlocked);
        if (change == LockTracker.LockChange.GAINED) {
            clearSession(player);
        } else if (change == LockTracker.LockChange.LOST && !accounts.hasActiveSession(player.getUniqueId())) {
            scheduler.run(player, () -> checkLogin(player, true));
        }
    }

    /**
     * Removing the token invalidates every pending callback of the attempt. Visibility is restored
     * only if an attempt was pending, and the reveal is deferred and re-checks authorization,
     * since the player could lose it in between.
     */
    private void clearSession(Player player) {
        UUID playerId = player.getUniqueId();
        boolean restoreVisibility = pendingSessions.remove(playerId) != null;
        premiumResolving.remove(playerId);
        scheduler.cancelAll(playerId);
        if (!restoreVisibility || !player.isOnline()) {
            return;
        }
        scheduler.run(player, () -> {
            if (player.isOnline() && isAuthorized(player)) {
                revealPlayer(player);
            }
        });
    }

    /**
     * Guard for every delayed callback: true only while the player is online, still holds this
     * token and is still neither authorized nor in an active session. The false branches also act:
     * authorization updates the lock and an active session resets the player.
     */
    private boolean isCurrentSession(Player player, UUID sessionId) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline() || !sessionId.equals(pendingSessions.get(playerId))) {
            return false;
        }
        if (isAuthorized(player)) {
            updateLock(player, true);
            return false;
        }
        if (accounts.hasActiveSession(playerId)) {
            resetPlayer(player);
            return false;
        }
        return true;
    }

    private void cancelIfLocked(Player player, Cancellable event) {
        if (isLocked(player)) {
            event.setCancelled(true);
        }
    }

    /**
     * Priority is Bedrock, then a verified premium account (which carries its own UUID), then,
     * with fallback on, premium under the player's UUID. With fallback on, the result is never
     * empty, so startSession completes every unprotected player as premium.
     */
    private Optional<PendingLogin> resolveAccount(Player player) {
        if (bedrockDetector.isBedrock(player.getUniqueId(), player.getName())) {
            return Optional.of(new PendingLogin(AccountType.BEDROCK, player.getUniqueId()));
        }
        Optional<PremiumAccount> account = authenticator.findPremium(player.getUniqueId(), player.getName(), player.getAddress());
        if (account.isPresent()) {
            return Optional.of(new PendingLogin(AccountType.PREMIUM, account.get().uuid()));
        }
        if (allowPremiumFallback) {
            return Optional.of(new PendingLogin(AccountType.PREMIUM, player.getUniqueId()));
        }
        return Optional.empty();
    }

    /**
     * Resolves or creates the account asynchronously with text32 as the last argument. The
     * callback checks presence and token but not through isCurrentSession. Authorization wins over
     * the result, an error is logged and kicks the player, and success resets the player before
     * the type-specific message.
     */
    private void completeLogin(Player player, PendingLogin account, UUID session) {
        AccountType type = account.accountType();
        accounts.resolveAccount(player.getUniqueId(), player.getName(), account.accountUuid(), type, text32()).whenComplete((record, error) -> scheduler.run(player, () -> {
            if (!player.isOnline() || !session.equals(pendingSessions.get(player.getUniqueId()))) {
                return;
            }
            if (isAuthorized(player)) {
                updateLock(player, true);
                return;
            }
            if (error != null) {
                logger.warning(text26() + player.getName() + text25() + error.getMessage());
                player.kick(messenger.format(text27(), Map.of()));
                return;
            }
            // Reset before messaging: it removes the token and sends the player to spawn, and can
            // kick or move them, hence the presence check that follows.
            resetPlayer(player);
            if (player.isOnline()) {
                if (type == AccountType.PREMIUM) {
                    logger.info(text29() + player.getName() + text28());
                    messenger.send(player, text30());
                } else {
                    messenger.send(player, text31());
                }
            }
        }));
    }

    /**
     * Uses the alias exactly when the player is in protectedNames.
     */
    public String getLoginName(Player player) {
        return formatName(player, protectedNames.contains(player.getUniqueId()));
    }

    /**
     * Non-Bedrock players, or any player when the appender is off, get their plain name or, with
     * protectedAlias, the name decorated with the premium offline prefix and suffix, falling back
     * to the plain name when decoration yields nothing. Bedrock names gain the configured prefix
     * and suffix unless already present, so "Steve" with prefix "." becomes ".Steve" and ".Steve"
     * stays as is; protectedAlias plays no part in that path.
     */
    public String formatName(Player player, boolean protectedAlias) {
        String name = player.getName();
        if (!bedrockDetector.isBedrock(player.getUniqueId(), name) || !settings.usernameAppender().enabled()) {
            return protectedAlias ? NameDecorator.decorate(name, settings.premium().offlineNamePrefix(), settings.premium().offlineNameSuffix()).orElse(name) : name;
        }
        String prefix = settings.usernameAppender().bedrockPrefix();
        String suffix = settings.usernameAppender().bedrockSuffix();
        String appended = name;
        if (prefix != null && !prefix.isEmpty() && !appended.startsWith(prefix)) {
            appended = prefix + appended;
        }
        if (suffix != null && !suffix.isEmpty() && !appended.endsWith(suffix)) {
            appended = appended + suffix;
        }
        return appended;
    }

    /**
     * Does nothing when no attempt is pending, and always prompts under the plain name even for
     * players in protectedNames.
     */
    public void retryRegistration(Player player) {
        UUID session = pendingSessions.get(player.getUniqueId());
        if (session != null) {
            promptRegistration(player, session, false);
        }
    }

    /**
     * The account is looked up under the name from formatName. A missing account with register
     * captchas enabled only gets a code and stops there, without screen or dialog; otherwise an
     * existing account leads to the login screen and dialog, a missing one to the register screen
     * and dialog.
     */
    private void promptRegistration(Player player, UUID session, boolean protectedAlias) {
        String loginName = formatName(player, protectedAlias);
        accounts.findOrLoadSession(player.getUniqueId(), loginName).thenAccept(account -> scheduler.run(player, () -> {
            if (!isCurrentSession(player, session)) {
                return;
            }
            if (account.isEmpty() && settings.captcha().enabled() && settings.captcha().onRegister()) {
                // The code length comes from the captcha settings; the code is stored per player
                // in the manager that onCommand and clearPlayerState also use.
                String code = captchas.generate(player.getUniqueId(), settings.captcha().length());
                messenger.sendFormatted(player, text33(), Map.of(text34(), code));
                return;
            }
            if (account.isPresent()) {
                if (spawns != null) {
                    spawns.sendToAuthScreen(player, false);
                }
                messenger.send(player, text35());
                if (dialogs != null && dialogs.isDialogEnabled()) {
                    dialogs.openLoginDialog(player);
                }
                return;
            }
            if (spawns != null) {
                spawns.sendToAuthScreen(player, true);
            }
            messenger.send(player, text36());
            if (dialogs != null && dialogs.isDialogEnabled()) {
                dialogs.openRegisterDialog(player);
            }
        }));
    }

    private boolean isAsyncAvailable() {
        return Environment.isAsyncAvailable();
    }

    /**
     * Where Environment reports async support, the prompt waits 800 ms, clears the
     * premium-resolving flag and re-checks the token; otherwise it prompts at once and callers
     * clear the flag themselves beforehand.
     */
    private void promptAfterDelay(Player player, UUID session, boolean protectedAlias) {
        if (isAsyncAvailable()) {
            scheduler.schedule(player, 800L, () -> {
                premiumResolving.remove(player.getUniqueId());
                if (isCurrentSession(player, session)) {
                    promptRegistration(player, session, protectedAlias);
                }
            });
        } else {
            promptRegistration(player, session, protectedAlias);
        }
    }

    /**
     * Skips the lookup when the premium mode is offline-only or the resolver is off, and logs
     * Bedrock players straight in. Otherwise commands are blocked while the name is resolved; a
     * failed lookup counts as unavailable, which kicks under DENY_UNKNOWN and prompts otherwise,
     * and a non-premium name prompts after the delay.
     */
    private void resolvePremium(Player player, UUID session) {
        if (settings.premium().mode() == PremiumMode.OFFLINE_ONLY || !settings.premium().resolverEnabled()) {
            promptAfterDelay(player, session, false);
            return;
        }
        if (bedrockDetector.isBedrock(player.getUniqueId(), player.getName())) {
            completeLogin(player, new PendingLogin(AccountType.BEDROCK, player.getUniqueId()), session);
            return;
        }
        premiumResolving.add(player.getUniqueId());
        nameResolver.resolveAsync(player.getName()).whenComplete((result, error) -> scheduler.run(player, () -> {
            if (!isCurrentSession(player, session)) {
                return;
            }
            PremiumLookupResult lookup = error != null ? PremiumLookupResult.unavailableResult() : result;
            if (lookup.unavailable()) {
                premiumResolving.remove(player.getUniqueId());
                if (settings.premium().unavailablePolicy() == UnavailablePolicy.DENY_UNKNOWN) {
                    player.kick(messenger.format(text37(), Map.of()));
                    return;
                }
                promptAfterDelay(player, session, false);
                return;
            }
            if (lookup.premium()) {
                Optional<UUID> premiumUuid = lookup.premiumUuid();
                // A premium name is checked against the stored account for that name; a failed
                // lookup counts as no account.
                accounts.findSessionByName(player.getName()).exceptionally(lookupError -> Optional.empty()).thenAccept(existing -> scheduler.run(player, () -> {
                    if (!isCurrentSession(player, session)) {
                        return;
                    }
                    Optional<PremiumAccount> verifiedPremium = authenticator.findPremium(player.getUniqueId(), player.getName(), player.getAddress());
                    boolean verifiedPremiumPresent = verifiedPremium.isPresent();
                    boolean sameUuid = premiumUuid.filter(player.getUniqueId()::equals).isPresent();
                    // Auto-login needs the config switch and PremiumChecks' approval. Otherwise
                    // the player waits for premium verification when no account exists under the
                    // name, the lookup UUID equals the player's UUID, or verification already
                    // succeeded; anything else has the name taken by another account, so the
                    // player registers, under the alias when premium names are protected.
                    boolean canAutoLogin = PremiumChecks.canAutoLogin(verifiedPremiumPresent, player.getUniqueId(), premiumUuid);
                    if (settings.premium().autoLogin() && canAutoLogin) {
                        premiumResolving.remove(player.getUniqueId());
                        // The login UUID prefers the verified account, then the lookup's UUID,
                        // then the player's own.
                        autoLoginPremium(player, session, verifiedPremium.map(PremiumAccount::uuid).orElseGet(() -> premiumUuid.orElse(player.getUniqueId())));
                    } else if (existing.isEmpty() || sameUuid || verifiedPremiumPresent) {
                        waitForPremium(player, session);
                    } else {
                        premiumResolving.remove(player.getUniqueId());
                        boolean protectedAlias = settings.premium().protectPremiumNames();
                        if (protectedAlias) {
                            protectedNames.add(player.getUniqueId());
                        }
                        promptRegistration(player, session, protectedAlias);
                    }
                }));
                return;
            }
            premiumResolving.remove(player.getUniqueId());
            promptAfterDelay(player, session, false);
        }));
    }

    /**
     * Commands stay blocked for the whole wait because the flag is cleared only when it ends. If
     * the player was verified meanwhile, isCurrentSession unlocks them; otherwise premium-only
     * mode kicks and other modes prompt registration, under the alias when premium names are
     * protected.
     */
    private void waitForPremium(Player player, UUID session) {
        scheduler.schedule(player, timeoutMillis, () -> {
            premiumResolving.remove(player.getUniqueId());
            if (!isCurrentSession(player, session)) {
                return;
            }
            if (settings.premium().mode() == PremiumMode.PREMIUM_ONLY) {
                player.kick(messenger.format(text38(), Map.of()));
            } else {
                boolean protectedAlias = settings.premium().protectPremiumNames();
                if (protectedAlias) {
                    protectedNames.add(player.getUniqueId());
                }
                promptRegistration(player, session, protectedAlias);
            }
        });
    }

    /**
     * Re-reads the stored account for the name on the player's scheduler; an existing non-premium
     * account sends the player to registration without the alias, anything else completes a
     * premium login with the given UUID.
     */
    private void autoLoginPremium(Player player, UUID session, UUID premiumUuid) {
        accounts.findSessionByName(player.getName()).thenAccept(existing -> scheduler.run(player, () -> {
            if (!isCurrentSession(player, session)) {
                return;
            }
            if (existing.isPresent() && existing.get().accountType() != AccountType.PREMIUM) {
                retryRegistration(player);
            } else {
                completeLogin(player, new PendingLogin(AccountType.PREMIUM, premiumUuid), session);
            }
        }));
    }

    /**
     * The kick fires after the full timeout and passes Duration.toString, in ISO-8601 form such as
     * PT1M, as the text40 value. Each warning fires the given number of seconds before the end: a
     * 60 second timeout warns at 30, 50, 55, 56, 57, 58 and 59 seconds.
     */
    private void scheduleTimeouts(Player player, UUID session) {
        Duration timeout = settings.authentication().loginTimeout();
        scheduler.scheduleTimeout(player, timeout.toMillis(), () -> {
            if (isCurrentSession(player, session)) {
                player.kick(messenger.format(text39(), Map.of(text40(), timeout.toString())));
            }
        });
        for (long secondsRemaining : getWarningTimes(timeout)) {
            long delayMillis = timeout.minusSeconds(secondsRemaining).toMillis();
            scheduler.schedule(player, delayMillis, () -> {
                if (!isCurrentSession(player, session)) {
                    return;
                }
                messenger.sendFormatted(player, text41(), Map.of(text42(), Long.toString(secondsRemaining)));
            });
        }
    }

    /**
     * Full reset with no first-register notice, including the proxy sync.
     */
    public void resetPlayer(Player player) {
        clearPlayerState(player, false, true);
    }

    /**
     * Same reset, passing firstRegister through to the spawn store's sendToSpawn.
     */
    public void resetPlayerWithNotice(Player player, boolean firstRegister) {
        clearPlayerState(player, firstRegister, true);
    }

    /**
     * Removes every per-player entry except the lock tracker's, cancels all scheduled tasks,
     * closes any open dialog, reveals the player and sends them to spawn. updateBungee sends a
     * sync to the proxy only when the plugin is the Paper main class.
     */
    public void clearPlayerState(Player player, boolean firstRegister, boolean updateBungee) {
        pendingSessions.remove(player.getUniqueId());
        pendingAccounts.remove(player.getUniqueId());
        premiumResolving.remove(player.getUniqueId());
        protectedNames.remove(player.getUniqueId());
        captchas.remove(player.getUniqueId());
        scheduler.cancelAll(player.getUniqueId());
        // Any Throwable is swallowed so a failing dialog close never stops the rest of the reset.
        try {
            player.closeDialog();
        } catch (Throwable ignored) {
        }
        revealPlayer(player);
        if (spawns != null) {
            spawns.sendToSpawn(player, firstRegister);
        }
        if (updateBungee && plugin instanceof AxoLoginPaper paperPlugin) {
            paperPlugin.sendSyncToProxy(player, true);
        }
    }

    /**
     * Only with the dialog handler's solid background: duration -1 means an infinite effect in the
     * Bukkit API, at amplifier 1 with no ambient flag, particles or icon; revealPlayer removes it
     * again.
     */
    public void applyBlindness(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        if (dialogs != null && dialogs.isSolidBackground()) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, -1, 1, false, false, false));
        }
    }

    /**
     * A locked player, while hiding is on, is hidden from every other online player and every
     * other player from them; in every other case the player is revealed instead. Calling isLocked
     * here also updates the lock tracker.
     */
    public void hideOthers(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        if (isLocked(player) && settings.protection().hideOtherPlayers()) {
            for (Player other : plugin.getServer().getOnlinePlayers()) {
                if (other.equals(player)) {
                    continue;
                }
                player.hidePlayer(plugin, other);
                other.hidePlayer(plugin, player);
            }
            return;
        }
        revealPlayer(player);
    }

    /**
     * Removes invisibility and blindness, then shows this player and each other online player to
     * one another.
     */
    public void revealPlayer(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        player.removePotionEffect(PotionEffectType.INVISIBILITY);
        player.removePotionEffect(PotionEffectType.BLINDNESS);
        for (Player other : plugin.getServer().getOnlinePlayers()) {
            // A player still locked behind hidden players stays hidden from this one and this one from it.
            if (other.equals(player) || settings.protection().hideOtherPlayers() && isLocked(other)) {
                continue;
            }
            player.showPlayer(plugin, other);
            other.showPlayer(plugin, player);
        }
    }

    /**
     * Clears pending tokens and queued accounts, strips both effects from everyone and makes every
     * online player see every other, regardless of lock state.
     */
    public void cleanup() {
        pendingSessions.clear();
        pendingAccounts.clear();
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            player.removePotionEffect(PotionEffectType.INVISIBILITY);
            player.removePotionEffect(PotionEffectType.BLINDNESS);
            for (Player other : plugin.getServer().getOnlinePlayers()) {
                if (!player.equals(other)) {
                    player.showPlayer(plugin, other);
                }
            }
        }
    }

    /**
     * Keeps only marks strictly below the timeout in whole seconds. Example: an 8 second timeout
     * gives 5, 4, 3, 2 and 1, scheduled at 3000 to 7000 ms.
     */
    private static List<Long> getWarningTimes(Duration timeout) {
        long timeoutSeconds = timeout.toSeconds();
        return List.of(30L, 10L, 5L, 4L, 3L, 2L, 1L).stream().filter(time -> time < timeoutSeconds).toList();
    }

    /**
     * Account type plus the UUID to log in with, which for premium may differ from the player's
     * own UUID.
     */
    private record PendingLogin(AccountType accountType, UUID accountUuid) {
        private static int recordStart = (int) System.nanoTime();
    }

    // Decodes an obfuscated string constant by XOR and binds it as a constant call site.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String opcDigit, MethodType type, String encoded, int len, int shift, int base) {
        // Each character is XORed with callSiteKey ^ (i * len) ^ (i >> shift) ^ seed, since
        // multiplication and shifts bind tighter than XOR, and seed is the input length times
        // base. Example: a 3 character input with base 22 gives seed 66, and with len 4 and shift
        // 4 position 2 uses callSiteKey ^ 8 ^ 0 ^ 66.
        char[] body = encoded.toCharArray();
        int seed = body.length * base;
        for (int i = 0; i < body.length; i++) {
            body[i] ^= callSiteKey ^ i * len ^ i >> shift ^ seed;
        }
        // The call site is constant, so its target returns the same String on every call.
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(body)));
    }

    // Caches linked call sites, or the linkage error, per slot.
    private static final class CallSiteLinker {
        /**
         * Forty-four slots: slot 1 holds the bootstrap handle, and slots 0 and 2 to 43 hold the
         * call sites of text0 to text42.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(44);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first stored entry, so threads racing to link one slot all end
         * up using the same entry; a cached error is kept too, so a failed slot rethrows it
         * without relinking.
         */
        static CallSiteLinker keep(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new CallSiteLinker(v, e));
            return cells.get(i);
        }

        /**
         * Rethrows the cached linkage error on every call, so one failure makes all later uses of
         * that slot fail the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with the given arguments and accepts only a CallSite whose
         * target type equals args[2], the requested MethodType. Errors pass through unchanged and
         * any other Throwable becomes a BootstrapMethodError, which the text accessors catch and
         * cache as a LinkageError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object o = boot.invokeWithArguments(args);
                if (!(o instanceof CallSite cs)) {
                    throw new ClassCastException();
                }
                if (!cs.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective failure into the matching linkage error: a LinkageError cause is
         * returned as is, an access failure becomes IllegalAccessError, a missing method
         * NoSuchMethodError, a missing field NoSuchFieldError, and anything else
         * IncompatibleClassChangeError, with the original or its cause attached.
         */
        static LinkageError failure(ReflectiveOperationException original) {
            if (original.getCause() instanceof LinkageError l) {
                return l;
            }
            LinkageError converted = new IncompatibleClassChangeError(original.getMessage());
            if (original instanceof IllegalAccessException) {
                converted = new IllegalAccessError(original.getMessage());
            }
            if (original instanceof NoSuchMethodException) {
                converted = new NoSuchMethodError(original.getMessage());
            }
            if (original instanceof NoSuchFieldException) {
                converted = new NoSuchFieldError(original.getMessage());
            }
            converted.initCause(original.getCause() == null ? original : original.getCause());
            return converted;
        }

        /**
         * The unchecked cast is erased, so any Throwable, checked or not, is rethrown unwrapped;
         * the RuntimeException return type lets callers write throw pass(t), though the method
         * never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static int seed = (int) System.nanoTime();

    /**
     * Looks up the static method named bootstrap with the exact bootstrapType signature; renaming
     * it or changing its parameters makes every text accessor fail with the NoSuchMethodError
     * cached in slot 1.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker l = CallSiteLinker.cells.get(1);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(AuthListener.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                l = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(1, null, e);
            }
        }
        return (MethodHandle) l.get();
    }

    /**
     * Must match bootstrap's parameters in order: Lookup, String, MethodType, String and three
     * ints, returning CallSite.
     */
    private static MethodType bootstrapType() {
        Class<?>[] a = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, a);
    }

    /**
     * The ()String type site compares against the call site's target; it must agree with the
     * String cast and empty argument list of invokeExact in each accessor, or the call fails with
     * WrongMethodTypeException.
     */
    private static MethodType noArgsType() {
        Class<?>[] a = {};
        return MethodType.methodType(String.class, a);
    }

    /**
     * First of nine allowed-command entries, in slot 0. Each accessor links its slot on first use,
     * caches the call site or any LinkageError, and then invokes the target exactly as ()String;
     * errors such as OutOfMemoryError propagate without being cached.
     */
    private static String text0() {
        CallSiteLinker l = CallSiteLinker.cells.get(0);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 4, 4, 22), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 2, with len 9, shift 4 and base 26.
     */
    private static String text1() {
        CallSiteLinker l = CallSiteLinker.cells.get(2);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 9, 4, 26), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 3, with len 4, shift 2 and base 29.
     */
    private static String text2() {
        CallSiteLinker l = CallSiteLinker.cells.get(3);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 4, 2, 29), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 4, with len 7, shift 3 and base 20.
     */
    private static String text3() {
        CallSiteLinker l = CallSiteLinker.cells.get(4);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 7, 3, 20), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 5, with len 11, shift 5 and base 3.
     */
    private static String text4() {
        CallSiteLinker l = CallSiteLinker.cells.get(5);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 11, 5, 3), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 6, with len 3, shift 3 and base 20.
     */
    private static String text5() {
        CallSiteLinker l = CallSiteLinker.cells.get(6);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 3, 20), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 7, with len 8, shift 2 and base 1.
     */
    private static String text6() {
        CallSiteLinker l = CallSiteLinker.cells.get(7);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 8, 2, 1), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Allowed command entry in slot 8, with len 13, shift 2 and base 16.
     */
    private static String text7() {
        CallSiteLinker l = CallSiteLinker.cells.get(8);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 13, 2, 16), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Last allowed command entry, in slot 9; all nine are read once, while the class initializes.
     */
    private static String text8() {
        CallSiteLinker l = CallSiteLinker.cells.get(9);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 5, 6, 10), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Permission that isAuthorized requires first, in slot 10; every isLocked call reads it.
     */
    private static String text9() {
        CallSiteLinker l = CallSiteLinker.cells.get(10);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 4, 1, 24), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 11, used by onLogin when the player already online under that name or
     * UUID is still locked.
     */
    private static String text10() {
        CallSiteLinker l = CallSiteLinker.cells.get(11);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 9, 2, 10), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 12, used by onLogin when preventOtherLocation refuses a second
     * connection.
     */
    private static String text11() {
        CallSiteLinker l = CallSiteLinker.cells.get(12);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 10, 2, 14), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 13, sent by checkLogin after a stored offline session is resumed.
     */
    private static String text12() {
        CallSiteLinker l = CallSiteLinker.cells.get(13);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 6, 3, 14), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 14, sent by startSession only when announce is set, after a lost
     * authorization.
     */
    private static String text13() {
        CallSiteLinker l = CallSiteLinker.cells.get(14);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 12, 5, 10), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Logout reason in slot 15, passed by onQuit on every quit.
     */
    private static String text14() {
        CallSiteLinker l = CallSiteLinker.cells.get(15);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 7, 1, 8), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 16, sent to players whose commands are refused during premium resolution.
     */
    private static String text15() {
        CallSiteLinker l = CallSiteLinker.cells.get(16);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 2, 6, 2), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Split pattern in slot 17 that onCommand uses to cut the command label from its arguments.
     */
    private static String text16() {
        CallSiteLinker l = CallSiteLinker.cells.get(17);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 6, 4, 20), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * First of the four commands in slot 18 refused while a captcha is pending.
     */
    private static String text17() {
        CallSiteLinker l = CallSiteLinker.cells.get(18);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 1, 5, 7), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Second command in slot 19 refused while a captcha is pending.
     */
    private static String text18() {
        CallSiteLinker l = CallSiteLinker.cells.get(19);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 14, 6, 25), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Third command in slot 20 refused while a captcha is pending.
     */
    private static String text19() {
        CallSiteLinker l = CallSiteLinker.cells.get(20);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 2, 4, 10), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Fourth command in slot 21 refused while a captcha is pending.
     */
    private static String text20() {
        CallSiteLinker l = CallSiteLinker.cells.get(21);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 10, 2, 2), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Captcha reminder message in slot 22, sent formatted with the pending code.
     */
    private static String text21() {
        CallSiteLinker l = CallSiteLinker.cells.get(22);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 13, 4, 2), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Placeholder name in slot 23 that carries the code in the captcha reminder.
     */
    private static String text22() {
        CallSiteLinker l = CallSiteLinker.cells.get(23);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 11, 3, 2), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Fallback in slot 24 used in the reminder when the manager holds no code for the player.
     */
    private static String text23() {
        CallSiteLinker l = CallSiteLinker.cells.get(24);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 9, 6, 4), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 25 for commands missing from allowedCommands.
     */
    private static String text24() {
        CallSiteLinker l = CallSiteLinker.cells.get(25);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 1, 4, 30), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Log text in slot 26, appended after the player name and before the error message when
     * account resolution fails.
     */
    private static String text25() {
        CallSiteLinker l = CallSiteLinker.cells.get(26);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 6, 18), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Log text in slot 27, placed before the player name in that same warning.
     */
    private static String text26() {
        CallSiteLinker l = CallSiteLinker.cells.get(27);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 1, 4, 9), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 28 for a failed account resolution in completeLogin.
     */
    private static String text27() {
        CallSiteLinker l = CallSiteLinker.cells.get(28);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 11, 2, 26), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Log text in slot 29, appended after the player name when a premium login completes.
     */
    private static String text28() {
        CallSiteLinker l = CallSiteLinker.cells.get(29);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 13, 3, 3), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Log text in slot 30, placed before the player name in that info line.
     */
    private static String text29() {
        CallSiteLinker l = CallSiteLinker.cells.get(30);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 14, 4, 3), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(30, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 31 sent to players who complete a premium login.
     */
    private static String text30() {
        CallSiteLinker l = CallSiteLinker.cells.get(31);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 4, 4, 22), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(31, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Message in slot 32 sent after a login of any non-premium type.
     */
    private static String text31() {
        CallSiteLinker l = CallSiteLinker.cells.get(32);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 11, 5, 8), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(32, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Last argument in slot 33 that completeLogin passes to the account service's resolveAccount.
     */
    private static String text32() {
        CallSiteLinker l = CallSiteLinker.cells.get(33);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 12, 3, 17), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(33, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Captcha message in slot 34, sent formatted with the newly generated code.
     */
    private static String text33() {
        CallSiteLinker l = CallSiteLinker.cells.get(34);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 8, 5, 10), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(34, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Placeholder name in slot 35 that carries the new code in that message.
     */
    private static String text34() {
        CallSiteLinker l = CallSiteLinker.cells.get(35);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 11, 4, 30), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(35, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Login prompt in slot 36, sent when an account exists under the login name.
     */
    private static String text35() {
        CallSiteLinker l = CallSiteLinker.cells.get(36);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 4, 5), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(36, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Register prompt in slot 37, sent when no account exists under the login name.
     */
    private static String text36() {
        CallSiteLinker l = CallSiteLinker.cells.get(37);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 4, 20), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(37, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 38 for an unavailable premium lookup under the DENY_UNKNOWN policy.
     */
    private static String text37() {
        CallSiteLinker l = CallSiteLinker.cells.get(38);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(38, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 4, 2, 9), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(38, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 39 sent after the premium wait in premium-only mode.
     */
    private static String text38() {
        CallSiteLinker l = CallSiteLinker.cells.get(39);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(39, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 1, 5, 15), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(39, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Kick message in slot 40 for a login timeout, formatted with the timeout duration.
     */
    private static String text39() {
        CallSiteLinker l = CallSiteLinker.cells.get(40);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(40, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 5, 3, 25), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(40, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Placeholder name in slot 41 that carries the timeout duration in that kick message.
     */
    private static String text40() {
        CallSiteLinker l = CallSiteLinker.cells.get(41);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(41, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 5, 22), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(41, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Warning message in slot 42 sent at each remaining-seconds mark before the timeout.
     */
    private static String text41() {
        CallSiteLinker l = CallSiteLinker.cells.get(42);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(42, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 3, 4, 5), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(42, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Placeholder name in slot 43, the last slot, that carries the seconds remaining in each
     * warning.
     */
    private static String text42() {
        CallSiteLinker l = CallSiteLinker.cells.get(43);
        if (l == null) {
            try {
                l = CallSiteLinker.keep(43, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), EMPTY, noArgsType(), EMPTY, 1, 1, 3), null);
            } catch (LinkageError e) {
                l = CallSiteLinker.keep(43, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
}
