/*
 * Shows Paper dialog screens that collect a password for login or registration and passes what the
 * player types to the account auth service. The open methods build a confirmation dialog with
 * submit and cancel buttons. Their one-use click callbacks act only for the player the dialog was
 * built for. Submit moves onto the player's scheduler, checks the text and calls authenticate or
 * register asynchronously; the completion hops back to the scheduler, then closes the dialog and
 * resets protection on success or reopens it with feedback. Message keys, input ids and log text
 * come from static accessors that lazily link one constant each and cache it in a shared slot
 * array.
 */
package login.dialog;

import auth.AccountAuthService;

import settings.LoginConfig;

import feedback.DialogFeedback;

import auth3.AuthListener;

import message.MessageSender;

import scheduler.PlayerTaskScheduler;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Level;

import net.kyori.adventure.text.event.ClickCallback;

import org.axostudio.axologin.paper.AxoLoginPaper;
import org.bukkit.entity.Player;

import account.AccountType;

/**
 * Holds no per-player state: each dialog's callbacks capture the player and this handler, so any
 * number of players can have dialogs open at the same time.
 */
public final class AuthDialogHandler {
    private final AxoLoginPaper plugin;
    private final AccountAuthService auth;
    private final MessageSender messages;
    private final PlayerTaskScheduler scheduler;
    /**
     * Volatile so that a config swapped in by setConfig is seen by later reads made from scheduler
     * or callback threads.
     */
    private volatile LoginConfig config;

    public AuthDialogHandler(AxoLoginPaper plugin, AccountAuthService auth, MessageSender messages, PlayerTaskScheduler scheduler, LoginConfig config) {
        this.plugin = plugin;
        this.auth = auth;
        this.messages = messages;
        this.scheduler = scheduler;
        this.config = config;
    }

    /**
     * Affects only dialogs built after the call; dialogs already shown keep the button widths,
     * timeouts and limits they were built with.
     */
    public void setConfig(LoginConfig config) {
        this.config = config;
    }

    public boolean isDialogEnabled() {
        // A missing dialog section counts as disabled, and every other method checks this first,
        // so config.dialog() is never dereferenced while it is null.
        return config.dialog() != null && config.dialog().enabled();
    }

    public boolean isSolidBackground() {
        // Guarded by isDialogEnabled so a null dialog section yields false instead of a
        // NullPointerException.
        return isDialogEnabled() && config.dialog().solidBackground();
    }

    public void openLoginDialog(Player player) {
        // A null feedback means a first opening, with no error lines added to the body.
        showLoginDialog(player, null);
    }

    private void showLoginDialog(Player player, DialogFeedback feedback) {
        // Covers players who left before a retry ran; the caller gets no dialog and no error.
        if (!isDialogEnabled() || player == null || !player.isOnline()) {
            return;
        }
        // An already authenticated player is never shown the dialog again, which also stops late
        // retries after a concurrent success.
        if (auth.hasActiveSession(player.getUniqueId())) {
            return;
        }
        try {
            // Each callback fires at most once and expires after the login timeout; a reopened
            // dialog gets freshly built callbacks, so a retry never reuses a spent one.
            ClickCallback.Options callbackOptions = ClickCallback.Options.builder()
                .uses(1)
                .lifetime(config.authentication().loginTimeout())
                .build();
            ActionButton submit = ActionButton.builder(messages.format(loginButtonKey(), Map.of()))
                .width(config.dialog().buttonWidth())
                .action(DialogAction.customClick((response, audience) -> {
                // Reference equality on the player makes a click from any other audience do
                // nothing, even if the callback were somehow triggered for it.
                if (audience instanceof Player authPlayer && authPlayer == player) {
                    this.handleLoginResponse(authPlayer, response);
                }
            }, callbackOptions))
                .build();
            ActionButton cancel = ActionButton.builder(messages.format(loginCancelKey(), Map.of()))
                .width(config.dialog().buttonWidth())
                .action(DialogAction.customClick((response, audience) -> {
                if (audience instanceof Player authPlayer && authPlayer == player) {
                    // Cancelling the login dialog is treated as leaving, so the player is kicked
                    // rather than left unauthenticated.
                    this.kickPlayer(authPlayer);
                }
            }, callbackOptions))
                .build();
            // Pause follows the solid-background setting, and CLOSE means the client closes the
            // dialog after either button; a failed attempt must therefore reopen it explicitly.
            DialogBase base = DialogBase.builder(messages.format(loginTitleKey(), Map.of()))
                .canCloseWithEscape(config.dialog().canCloseWithEscape())
                .pause(config.dialog().solidBackground())
                .afterAction(DialogBase.DialogAfterAction.CLOSE)
                .body(DialogFeedback.bodyLines(messages, loginBodyKey(), config.authentication(), feedback).stream().map(DialogBody::plainMessage).toList())
                .inputs(List.of(DialogInput.text(loginPasswordInputId(), messages.format(loginPasswordLabelKey(), Map.of()))
                    .width(config.dialog().inputWidth())
                    .labelVisible(true)
                    .initial("")
                    .maxLength(config.authentication().maximumPasswordLength())
                    .build()))
                .build();
            // Any failure while building or showing, including a failing key accessor, lands in
            // the catch below, so the player simply gets no dialog.
            player.showDialog(Dialog.create(factory -> factory.empty()
                .base(base)
                .type(DialogType.confirmation(submit, cancel))));
        } catch (Throwable throwable) {
            // Failures are logged only in debug mode, with the player name and the throwable's
            // message.
            if (config.debug()) {
                plugin.getLogger().log(Level.WARNING, loginErrorPrefix() + player.getName() + loginErrorSeparator() + throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Opens with no feedback; retries call showRegisterDialog directly with a DialogFeedback.
     */
    public void openRegisterDialog(Player player) {
        showRegisterDialog(player, null);
    }

    private void showRegisterDialog(Player player, DialogFeedback feedback) {
        // Same guards as the login dialog: disabled dialogs, null or offline players get nothing.
        if (!isDialogEnabled() || player == null || !player.isOnline()) {
            return;
        }
        // A player who already holds an active session is never offered registration.
        if (auth.hasActiveSession(player.getUniqueId())) {
            return;
        }
        try {
            // Same one-use rule as login, but the lifetime is the registration timeout.
            ClickCallback.Options callbackOptions = ClickCallback.Options.builder()
                .uses(1)
                .lifetime(config.authentication().registrationTimeout())
                .build();
            ActionButton submit = ActionButton.builder(messages.format(registerButtonKey(), Map.of()))
                .width(config.dialog().buttonWidth())
                .action(DialogAction.customClick((response, audience) -> {
                if (audience instanceof Player authPlayer && authPlayer == player) {
                    // Only the player the dialog was built for reaches the register handler.
                    this.handleRegisterResponse(authPlayer, response);
                }
            }, callbackOptions))
                .build();
            ActionButton cancel = ActionButton.builder(messages.format(registerCancelKey(), Map.of()))
                .width(config.dialog().buttonWidth())
                .action(DialogAction.customClick((response, audience) -> {
                if (audience instanceof Player authPlayer && authPlayer == player) {
                    // Cancelling registration kicks the player, the same as cancelling login.
                    this.kickPlayer(authPlayer);
                }
            }, callbackOptions))
                .build();
            // Body lines come from the register body key plus any feedback from the previous
            // attempt.
            DialogBase base = DialogBase.builder(messages.format(registerTitleKey(), Map.of()))
                .canCloseWithEscape(config.dialog().canCloseWithEscape())
                .pause(config.dialog().solidBackground())
                .afterAction(DialogBase.DialogAfterAction.CLOSE)
                .body(DialogFeedback.bodyLines(messages, registerBodyKey(), config.authentication(), feedback).stream().map(DialogBody::plainMessage).toList())
                .inputs(List.of(
                    DialogInput.text(registerPasswordInputId(), messages.format(registerPasswordLabelKey(), Map.of()))
                        .width(config.dialog().inputWidth())
                        .labelVisible(true)
                        .initial("")
                        .maxLength(config.authentication().maximumPasswordLength())
                        .build(),
                    DialogInput.text(registerConfirmInputId(), messages.format(registerConfirmLabelKey(), Map.of()))
                        .width(config.dialog().inputWidth())
                        .labelVisible(true)
                        .initial("")
                        .maxLength(config.authentication().maximumPasswordLength())
                        .build()
                ))
                .build();
            player.showDialog(Dialog.create(factory -> factory.empty()
                .base(base)
                .type(DialogType.confirmation(submit, cancel))));
        } catch (Throwable throwable) {
            if (config.debug()) {
                // Debug-only log, built from the register prefix and separator rather than the
                // login ones.
                plugin.getLogger().log(Level.WARNING, registerErrorPrefix() + player.getName() + registerErrorSeparator() + throwable.getMessage(), throwable);
            }
        }
    }

    private void kickPlayer(Player player) {
        // Runs on the player's scheduler and rechecks isOnline, since the player may have left
        // between the click and the task running.
        scheduler.run(player, () -> {
            if (player.isOnline()) {
                player.kick(messages.format(kickMessageKey(), Map.of()));
            }
        });
    }

    private void handleLoginResponse(Player player, DialogResponseView response) {
        // All response handling runs on the player's scheduler before touching player state.
        scheduler.run(player, () -> {
            // A duplicate or late submit after a successful login is ignored here.
            if (!player.isOnline() || auth.hasActiveSession(player.getUniqueId())) {
                return;
            }
            // The id read back must equal the input id the dialog was built with, otherwise
            // getText finds nothing and the blank-password branch runs.
            String password = response.getText(loginResponsePasswordId());
            // Null or whitespace-only text sends a chat message and reopens the dialog with
            // feedback instead of calling authenticate.
            if (password == null || password.isBlank()) {
                messages.send(player, emptyLoginPasswordKey());
                showLoginDialog(player, DialogFeedback.fromKey(emptyLoginPasswordFeedbackKey()));
                return;
            }
            char[] secret = password.toCharArray();
            String username = getAuthName(player);
            String ip = getPlayerIp(player);
            // The future may complete on another thread, so the result is handled in a second
            // scheduler hop, where the online check is repeated.
            auth.authenticate(player.getUniqueId(), username, secret, ip).whenComplete((authenticationResult, error) -> scheduler.run(player, () -> {
                if (!player.isOnline()) {
                    return;
                }
                if (error != null) {
                    handleAuthError(player, false, error);
                } else {
                    // The remaining attempt count fills the placeholder, e.g. remainingAttempts 2
                    // gives the map {placeholder: "2"}.
                    messages.sendFormatted(player, authenticationResult.messageKey(), Map.of(attemptsPlaceholder(), Integer.toString(authenticationResult.remainingAttempts())));
                    // A success whose message key equals the keep-open key matches neither branch,
                    // so the dialog is neither closed nor reopened.
                    if (authenticationResult.successful() && !authenticationResult.messageKey().equals(keepOpenKey())) {
                        player.closeDialog();
                        // The protection listener may be absent; reset is then skipped and only
                        // the dialog is closed.
                        AuthListener protection = plugin.protectionListener();
                        if (protection != null) {
                            protection.resetPlayer(player);
                        }
                    } else if (!authenticationResult.successful() && player.isOnline() && !auth.hasActiveSession(player.getUniqueId())) {
                        showLoginDialog(player, DialogFeedback.fromLoginResult(authenticationResult));
                    }
                }
            }));
        });
    }

    private void handleRegisterResponse(Player player, DialogResponseView response) {
        // Same threading as login: validation and the register call run on the player's scheduler.
        scheduler.run(player, () -> {
            if (!player.isOnline() || auth.hasActiveSession(player.getUniqueId())) {
                return;
            }
            String password = response.getText(registerResponsePasswordId());
            String confirmation = response.getText(registerResponseConfirmId());
            if (password == null || password.isBlank()) {
                messages.send(player, emptyRegisterPasswordKey());
                showRegisterDialog(player, DialogFeedback.fromKey(emptyRegisterPasswordFeedbackKey()));
                return;
            }
            // A missing confirmation becomes an empty string so the equals and isBlank calls below
            // cannot throw.
            if (confirmation == null) {
                confirmation = "";
            }
            // The match is checked only when confirmation is required; "abc" against "abd" sends
            // the mismatch message and reopens the dialog without calling register.
            if (config.authentication().requirePasswordConfirmation() && !password.equals(confirmation)) {
                messages.send(player, mismatchKey());
                showRegisterDialog(player, DialogFeedback.fromKey(mismatchFeedbackKey()));
                return;
            }
            char[] secret = password.toCharArray();
            // A blank confirmation is passed as an empty array; otherwise its characters are sent
            // even when confirmation is not required.
            char[] confirmedSecret = confirmation.isBlank() ? new char[0] : confirmation.toCharArray();
            String username = getAuthName(player);
            String ip = getPlayerIp(player);
            // The player's UUID is passed twice and the account is always created as OFFLINE from
            // this dialog.
            auth.register(player.getUniqueId(), username, player.getUniqueId(), AccountType.OFFLINE, secret, confirmedSecret, ip)
                .whenComplete((registrationResult, error) -> scheduler.run(player, () -> {
                    if (!player.isOnline()) {
                        return;
                    }
                    if (error != null) {
                        handleAuthError(player, true, error);
                    } else {
                        // Registration results are sent unformatted, with no attempts placeholder.
                        messages.send(player, registrationResult.messageKey());
                        if (registrationResult.successful()) {
                            player.closeDialog();
                            AuthListener protection = plugin.protectionListener();
                            if (protection != null) {
                                // Unlike login, the protection reset here is asked to show its
                                // notice.
                                protection.resetPlayerWithNotice(player, true);
                            }
                        } else if (player.isOnline() && !auth.hasActiveSession(player.getUniqueId())) {
                            // A failed registration reopens the dialog with the result's own
                            // message key as feedback, unless a session became active meanwhile.
                            showRegisterDialog(player, DialogFeedback.fromKey(registrationResult.messageKey()));
                        }
                    }
                }));
        });
    }

    private void handleAuthError(Player player, boolean registering, Throwable throwable) {
        // If a session became active despite the error, the player is left alone.
        if (auth.hasActiveSession(player.getUniqueId())) {
            return;
        }
        // Only the exception's simple class name goes to the log, not its message or stack trace.
        plugin.getLogger().warning(errorLogPrefix() + throwable.getClass().getSimpleName() + errorLogSuffix());
        String message = errorMessageKey();
        messages.send(player, message);
        // Reopens whichever dialog failed, with the generic error key as its feedback.
        if (registering) {
            showRegisterDialog(player, DialogFeedback.fromKey(message));
        } else {
            showLoginDialog(player, DialogFeedback.fromKey(message));
        }
    }

    private String getAuthName(Player player) {
        AuthListener protection = plugin.protectionListener();
        // Prefers the login name the protection listener reports and falls back to the player's
        // own name when no listener is present.
        return protection != null ? protection.getLoginName(player) : player.getName();
    }

    private String getPlayerIp(Player player) {
        // An unknown address is sent as an empty string rather than null.
        return player.getAddress() == null ? "" : player.getAddress().getAddress().getHostAddress();
    }

    // Bootstrap that decodes an encoded string constant into a constant call site.
    private static CallSite createCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int mult, int shift, int factor) {
        // Works on a copy, so the encoded argument itself is untouched; mix is fixed per string as
        // length times factor.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int mix = length * factor;
        for (int i = 0; i < length; i++) {
            // Each char is XORed with decryptKey ^ (i*mult) ^ (i>>shift) ^ mix; with length 10,
            // factor 12, mult 3, shift 2, index 4 gives 12 ^ 1 ^ 120 = 117, so the mask is
            // decryptKey ^ 117. The compound XOR keeps only the low 16 bits.
            chars[i] ^= decryptKey ^ (i * mult) ^ (i >> shift) ^ mix;
        }
        String value = new String(chars);
        // The target is a constant ()String handle that never changes, which makes caching the
        // call site per slot permanent and matches the type LinkageCell.site checks.
        return new ConstantCallSite(MethodHandles.constant(String.class, value));
    }

    private static int seed = (int) System.nanoTime();
    /**
     * Depends on the class's fully qualified name hash, so renaming or moving this class changes
     * the key and with it every value createCallSite produces.
     */
    private static int decryptKey = 25248 ^ 0x13fa1799 ^ AuthDialogHandler.class.getName().hashCode();
    /**
     * Every string accessor follows this pattern: read its slot, link through createCallSite on
     * first use, store the result or the LinkageError with keep, then invoke the cached target.
     */
    private static String loginButtonKey() {
        LinkageCell cell = LinkageCell.cells.get(0);
        if (cell == null) {
            try {
                // Arguments reach createCallSite in order: lookup, name, type, encoded text, then
                // mult, shift and factor (here 3, 2, 12).
                cell = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3,
                    2, 12), null);
            } catch (LinkageError error) {
                // A linkage failure is cached too, so every later call rethrows the same error
                // without retrying the link.
                cell = LinkageCell.keep(0, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            // invokeExact needs the cast to String to match the ()String type exactly, otherwise
            // it fails with WrongMethodTypeException.
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            // Rethrows the cached or raised throwable unchanged, without wrapping.
            throw LinkageCell.pass(throwable);
        }
    }
    /**
     * Slot 1 caches the handle to createCallSite that every string accessor passes to
     * LinkageCell.site.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell cell = LinkageCell.cells.get(1);
        if (cell == null) {
            try {
                // findStatic needs the exact seven-parameter signature from bootstrapType to
                // locate createCallSite.
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(AuthDialogHandler.class, "createCallSite", bootstrapType()), null);
            } catch (ReflectiveOperationException exception) {
                // Reflective failures are turned into the matching LinkageError so they can be
                // cached like any other link failure.
                cell = LinkageCell.keep(1, null, LinkageCell.failure(exception));
            } catch (LinkageError error) {
                cell = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Must stay in step with createCallSite's parameter list; a mismatch makes findStatic fail
        // and every accessor rethrow that error.
        Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class,
            Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameterTypes);
    }

    private static MethodType stringType() {
        // No parameters and a String result, the type every linked target must have.
        Class<?>[] parameterTypes = {};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot 2, used for the login cancel button label; links with mult 5, shift 6, factor 29.
     */
    private static String loginCancelKey() {
        LinkageCell cell = LinkageCell.cells.get(2);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5,
                    6, 29), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(2, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 3, the id of the login password input; must yield the same text as
     * loginResponsePasswordId.
     */
    private static String loginPasswordInputId() {
        LinkageCell cell = LinkageCell.cells.get(3);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 13,
                    1, 17), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(3, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 4, the label key shown above the login password field.
     */
    private static String loginPasswordLabelKey() {
        LinkageCell cell = LinkageCell.cells.get(4);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2,
                    3, 6), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(4, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 5, the body key that DialogFeedback.bodyLines expands for the login dialog.
     */
    private static String loginBodyKey() {
        LinkageCell cell = LinkageCell.cells.get(5);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3,
                    3, 6), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(5, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 6, the login dialog title key; linked with mult 9, shift 4, factor 23.
     */
    private static String loginTitleKey() {
        LinkageCell cell = LinkageCell.cells.get(6);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9,
                    4, 23), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(6, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 7, the text placed between the player name and the error message in the login debug
     * log.
     */
    private static String loginErrorSeparator() {
        LinkageCell cell = LinkageCell.cells.get(7);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5,
                    4, 12), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(7, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 8, the text that starts the login debug log line.
     */
    private static String loginErrorPrefix() {
        LinkageCell cell = LinkageCell.cells.get(8);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7,
                    2, 28), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(8, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 9, the register submit button label key.
     */
    private static String registerButtonKey() {
        LinkageCell cell = LinkageCell.cells.get(9);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3,
                    3, 22), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(9, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 10, the register cancel button label key; a click kicks the player.
     */
    private static String registerCancelKey() {
        LinkageCell cell = LinkageCell.cells.get(10);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 11,
                    1, 12), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(10, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 11, the id of the register password input; must match registerResponsePasswordId.
     */
    private static String registerPasswordInputId() {
        LinkageCell cell = LinkageCell.cells.get(11);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 1,
                    4, 27), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(11, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 12, the label key of the register password field.
     */
    private static String registerPasswordLabelKey() {
        LinkageCell cell = LinkageCell.cells.get(12);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 4,
                    3, 9), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(12, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 13, the id of the confirmation input; must match registerResponseConfirmId.
     */
    private static String registerConfirmInputId() {
        LinkageCell cell = LinkageCell.cells.get(13);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2,
                    4, 22), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(13, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 14, the label key of the confirmation field.
     */
    private static String registerConfirmLabelKey() {
        LinkageCell cell = LinkageCell.cells.get(14);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7,
                    6, 19), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(14, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 15, the body key expanded for the register dialog.
     */
    private static String registerBodyKey() {
        LinkageCell cell = LinkageCell.cells.get(15);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 4,
                    2, 18), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(15, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 16, the register dialog title key.
     */
    private static String registerTitleKey() {
        LinkageCell cell = LinkageCell.cells.get(16);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(16, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3,
                    6, 23), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(16, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 17, the separator used in the register debug log line.
     */
    private static String registerErrorSeparator() {
        LinkageCell cell = LinkageCell.cells.get(17);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(17, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 4,
                    3, 16), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(17, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 18, the prefix of the register debug log line.
     */
    private static String registerErrorPrefix() {
        LinkageCell cell = LinkageCell.cells.get(18);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(18, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9,
                    5, 19), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(18, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 19, the kick message key used by both cancel buttons.
     */
    private static String kickMessageKey() {
        LinkageCell cell = LinkageCell.cells.get(19);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(19, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 6,
                    6, 7), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(19, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 20, the id passed to getText when reading the login password.
     */
    private static String loginResponsePasswordId() {
        LinkageCell cell = LinkageCell.cells.get(20);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(20, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 10,
                    6, 25), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(20, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 21, the placeholder name that receives the remaining attempt count.
     */
    private static String attemptsPlaceholder() {
        LinkageCell cell = LinkageCell.cells.get(21);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(21, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 13,
                    6, 21), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(21, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 22, the message key that stops a successful login from closing the dialog.
     */
    private static String keepOpenKey() {
        LinkageCell cell = LinkageCell.cells.get(22);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(22, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 9,
                    4, 4), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(22, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 23, the chat message key sent when the login password is blank.
     */
    private static String emptyLoginPasswordKey() {
        LinkageCell cell = LinkageCell.cells.get(23);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(23, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 12,
                    3, 3), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(23, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 24, the feedback key shown in the reopened login dialog after a blank password.
     */
    private static String emptyLoginPasswordFeedbackKey() {
        LinkageCell cell = LinkageCell.cells.get(24);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(24, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7,
                    2, 16), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(24, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 25, the id passed to getText when reading the register password.
     */
    private static String registerResponsePasswordId() {
        LinkageCell cell = LinkageCell.cells.get(25);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(25, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 14,
                    1, 28), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(25, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 26, the id passed to getText when reading the confirmation.
     */
    private static String registerResponseConfirmId() {
        LinkageCell cell = LinkageCell.cells.get(26);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(26, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 1,
                    4, 11), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(26, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 27, the chat message key sent when password and confirmation differ.
     */
    private static String mismatchKey() {
        LinkageCell cell = LinkageCell.cells.get(27);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(27, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 11,
                    1, 16), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(27, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 28, the feedback key shown in the reopened register dialog after a mismatch.
     */
    private static String mismatchFeedbackKey() {
        LinkageCell cell = LinkageCell.cells.get(28);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(28, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 3,
                    1, 20), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(28, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 29, the chat message key sent when the register password is blank.
     */
    private static String emptyRegisterPasswordKey() {
        LinkageCell cell = LinkageCell.cells.get(29);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(29, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 7,
                    1, 1), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(29, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 30, the feedback key for a blank register password.
     */
    private static String emptyRegisterPasswordFeedbackKey() {
        LinkageCell cell = LinkageCell.cells.get(30);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(30, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 2,
                    5, 30), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(30, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 31, the text appended after the exception class name in handleAuthError's log line.
     */
    private static String errorLogSuffix() {
        LinkageCell cell = LinkageCell.cells.get(31);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(31, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 5,
                    3, 6), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(31, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 32, the text placed before the exception class name in that log line.
     */
    private static String errorLogPrefix() {
        LinkageCell cell = LinkageCell.cells.get(32);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(32, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 11,
                    1, 13), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(32, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 33, the last slot; the generic error key sent to the player and used as dialog
     * feedback.
     */
    private static String errorMessageKey() {
        LinkageCell cell = LinkageCell.cells.get(33);
        if (cell == null) {
            try {
                cell = LinkageCell.keep(33, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "", 1,
                    5, 17), null);
            } catch (LinkageError error) {
                cell = LinkageCell.keep(33, null, error);
            }
        }
        try {
            CallSite site = (CallSite) cell.get();
            return (String) site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    // Lazily linked call sites and handles, cached per slot together with any linkage failure.
    private static final class LinkageCell {
        /**
         * One slot per index 0 to 33; null means not yet linked, and two accessors sharing an
         * index would return each other's value.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray(34);

        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int index, Object value, LinkageError error) {
            // compareAndSet lets the first writer win; a racing caller drops its own cell and gets
            // the winner's from the next line, so all callers see one cell that is never replaced.
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // A cell holding a failure throws that same error on every call.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle handle, Object... args) {
            try {
                // Calls createCallSite with the seven arguments an accessor passed.
                Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType from stringType, so the linked target must be exactly
                // ()String.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                // Checked exceptions and the runtime exceptions thrown above become
                // BootstrapMethodError, a LinkageError, which the accessors' catch then caches.
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle handle, Object... args) {
            try {
                // Requires a handle with at least two parameters whose first is a Lookup; anything
                // else fails before invoking.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Runs the handle, then passes its result through an identity handle of the class
                // in args[2], which converts it to that class or throws.
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError wrapped as the cause is returned as it is.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // Starts from IncompatibleClassChangeError and replaces it with the specific error for
            // access, method or field lookups.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause becomes the original cause when present, otherwise the reflective
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased, so this rethrows any throwable unchanged, checked or not;
            // the RuntimeException return type only lets callers write throw and never returns.
            throw (T) throwable;
        }
    }
}
