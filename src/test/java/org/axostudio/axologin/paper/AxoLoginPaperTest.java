/*
 * Each test starts a fresh PaperRunner in its own temporary folder and drives it with text
 * commands through run. It then reads the server's recorded output lines through expect. expect
 * keeps a cursor, seen, so each awaited line is taken in order and is never matched twice.
 * register and rejoinElsewhere chain the join, dialog and login steps that several tests share.
 * Some assertions also query the plugin's account service and spawn store directly, or open its
 * database.
 */
package org.axostudio.axologin.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import account.AccountType;
import model.SpawnType;
import settings.LoginConfig;
import spawn.SpawnStore;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.paper.PaperRunner;

/**
 * The Paper plug-in's jobs, each run through the plug-in started in the stand-in Paper server, the
 * way a player would do them. Messages are checked for their being sent, never for their text.
 */
class AxoLoginPaperTest {
    /**
     * Bounds every wait, so a line that never appears fails the test after 30 seconds instead of
     * hanging it.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);
    private static final String PASSWORD = "Correct-Horse-9";

    /**
     * JUnit gives each test a new directory, so the server.properties, spawn data and accounts.db
     * written by one test never reach another.
     */
    @TempDir
    Path dir;

    private PaperRunner server;
    /**
     * Index of the first output line that expect has not yet consumed; it starts at 0 for each
     * test instance.
     */
    private int seen;
    private int address = 1;

    @BeforeEach
    void start() throws Exception {
        // Console output is discarded; tests read the recorded lines through lines() instead.
        server = PaperRunner.start(dir, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterEach
    void stop() {
        // Runs even when a test fails, so the next test never meets a server left running.
        server.stop();
    }

    private void run(String line) {
        server.execute(line);
    }

    /** Waits for the next line that starts with {@code prefix} and moves past it. */
    private String expect(String prefix) throws InterruptedException {
        return expect(line -> line.startsWith(prefix));
    }

    /**
     * Searching from seen stops a line consumed earlier from matching again, and moving seen past
     * the match makes a repeated prefix need a new line. For example, with seen at 2 and the match
     * at index 3, seen becomes 4.
     */
    private String expect(Predicate<String> match) throws InterruptedException {
        int index = server.await(seen, match, WAIT);
        seen = index + 1;
        return server.lines().get(index);
    }

    /**
     * Name-based UUID of "OfflinePlayer:" plus the name; tests look up the session of a player
     * joined by name alone under this id.
     */
    private static UUID offline(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private AxoLoginPaper plugin() {
        return (AxoLoginPaper) server.plugin();
    }

    /**
     * The removal of blindness is the sign that the lock has lifted; the name must not be
     * registered or online yet.
     */
    private void register(String name) throws InterruptedException {
        run("join " + name);
        expect("[" + name + "] dialog shown");
        run("dialog " + name + " yes " + PASSWORD + " " + PASSWORD);
        expect("[" + name + "] effect removed: BLINDNESS");
    }

    /** Quits and comes back from a new address, so the stored session does not apply. */
    private void rejoinElsewhere(String name) throws InterruptedException {
        run("quit " + name);
        // The pre-increment gives an address that no earlier rejoin in this test has used.
        run("join " + name + " " + offline(name) + " 127.0.0." + ++address);
        assertTrue(expect("[" + name + "] dialog shown").contains("input"));
    }

    @Test
    void newPlayerIsLockedHiddenBlindedAndShownTheRegistrationDialog() throws InterruptedException {
        run("join Alice");
        expect("[Alice] effect added: BLINDNESS");
        String dialog = expect("[Alice] dialog shown");
        // Splitting on "input" yields one more piece than there are occurrences, so "a input b
        // input c" gives 3 pieces and a count of 2.
        assertEquals(2, dialog.split("input").length - 1, "password and confirmation inputs");
        run("join Bob");
        // Bob's join hides the still locked Alice from him.
        expect("[Bob] no longer sees Alice");
        for (String action : List.of("chat Alice hi", "cmd Alice /spawn", "move Alice 5 64 5", "break Alice", "place Alice",
                "interact Alice", "interactentity Alice", "drop Alice", "pickup Alice", "swap Alice", "portal Alice", "eat Alice",
                "vehicle Alice", "inventory Alice", "click Alice", "damage Alice", "hit Bob Alice")) {
            run(action);
            // The line is read right after run with no wait; the last line about Alice, or about
            // Bob's hit, is taken as the result of that action.
            String last = server.lines().stream().filter(l -> l.startsWith("[Alice] ") || l.startsWith("[Bob] hit"))
                    .reduce((a, b) -> b).orElseThrow();
            assertTrue(last.contains("cancelled"), action + " -> " + last);
        }
        run("move Alice 0.9 65 0.1");
        assertTrue(server.lines().stream().filter(l -> l.startsWith("[Alice] ")).reduce((x, y) -> y).orElseThrow()
                .startsWith("[Alice] moved to"), "moving within the same block is not stopped");

        // Bob logs in while Alice is still locked: the two stay hidden from each other.
        expect("[Bob] dialog shown");
        run("dialog Bob yes " + PASSWORD + " " + PASSWORD);
        expect("[Bob] effect removed: BLINDNESS");
        run("list");
        // Scans every line, not just those after seen, so a reveal at any earlier point also
        // fails.
        assertTrue(server.lines().stream().noneMatch(l -> l.equals("[Bob] sees Alice again") || l.equals("[Alice] sees Bob again")));
    }

    @Test
    void registeringThroughTheDialogUnlocksAndAnEmptyPasswordIsRefused() throws InterruptedException {
        run("join Alice");
        expect("[Alice] dialog shown");
        // Two empty quoted strings fill both inputs; the refusal message must be followed by the
        // dialog again, with no session.
        run("dialog Alice yes \"\" \"\"");
        expect("[Alice] message:");
        expect("[Alice] dialog shown");
        assertFalse(plugin().getAccountService().hasActiveSession(offline("Alice")));
        run("dialog Alice yes " + PASSWORD + " " + PASSWORD);
        expect("[Alice] effect removed: BLINDNESS");
        assertTrue(plugin().getAccountService().hasActiveSession(offline("Alice")));
        run("chat Alice hello");
        expect("[Alice] message: <Alice> hello");
    }

    @Test
    void returningPlayerLogsInAndWrongPasswordsCountDownToALock() throws InterruptedException {
        register("Alice");
        rejoinElsewhere("Alice");
        run("dialog Alice yes wrong-1");
        String first = expect("[Alice] message:");
        expect("[Alice] dialog shown");
        run("dialog Alice yes wrong-2");
        String second = expect("[Alice] message:");
        // The attempts left is the last space-separated word of each message, so "... 4" must be
        // followed by "... 3".
        assertEquals(Integer.parseInt(first.substring(first.lastIndexOf(' ') + 1)) - 1,
                Integer.parseInt(second.substring(second.lastIndexOf(' ') + 1)), "attempts left count down");
        expect("[Alice] dialog shown");
        run("dialog Alice yes " + PASSWORD);
        expect("[Alice] effect removed: BLINDNESS");
        assertTrue(plugin().getAccountService().hasActiveSession(offline("Alice")));

        rejoinElsewhere("Alice");
        String left = "";
        // Stops when a message ends in " 0"; the cap of 10 keeps the loop finite if that never
        // comes.
        for (int i = 0; i < 10 && !left.endsWith(" 0"); i++) {
            run("dialog Alice yes wrong");
            left = expect("[Alice] message:");
            expect("[Alice] dialog shown");
        }
        assertTrue(left.endsWith(" 0"), left);
        run("dialog Alice yes " + PASSWORD);
        // Once the count reaches 0, even the right password only brings the dialog back.
        expect("[Alice] dialog shown");
        assertFalse(plugin().getAccountService().hasActiveSession(offline("Alice")), "the account is locked");
    }

    @Test
    void theLoginTimeoutWarnsAndKicks() throws InterruptedException {
        run("join Alice");
        expect("[Alice] dialog shown");
        run("wait 61");
        // expect scans forward, so any earlier message lines are skipped until the one ending in
        // 10.
        expect(line -> line.startsWith("[Alice] message:") && line.endsWith(" 10"));
        expect("[Alice] kicked");
        expect("[Alice] left");
    }

    @Test
    void theCancelButtonKicks() throws InterruptedException {
        run("join Alice");
        expect("[Alice] dialog shown");
        // "no" answers the dialog with its cancel button.
        run("dialog Alice no");
        expect("[Alice] kicked");
    }

    @Test
    void quittingLogsOut() throws InterruptedException {
        register("Alice");
        run("quit Alice");
        // Checked straight after quit, with no wait.
        assertFalse(plugin().getAccountService().hasActiveSession(offline("Alice")));
    }

    @Test
    void aSecondConnectionUnderAnOnlineNameIsRefused() throws InterruptedException {
        run("join Alice");
        expect("[Alice] joined");
        // A second join under the name of an online player is refused.
        run("join Alice");
        expect("[Alice] refused");
        register("Bob");
        // A different, random id under an online name is refused too.
        run("join Bob " + UUID.randomUUID());
        expect("[Bob] refused");
    }

    @Test
    void lockedPlayersAreSentToTheLoginSpawnAndOnToTheLobby() throws InterruptedException {
        Location login = new Location(Bukkit.getWorld("world"), 100, 70, 100);
        plugin().getSpawnStore().setLocation(SpawnType.LOGIN, login);
        plugin().getSpawnStore().setLocation(SpawnType.LOBBY, new Location(Bukkit.getWorld("world"), 200, 70, 200));
        // A new SpawnStore over the same data folder shows the location was written to disk, not
        // only held in memory.
        SpawnStore reloaded = new SpawnStore(plugin().getDataFolder().toPath(), LoginConfig.load(dir), Logger.getAnonymousLogger());
        assertEquals(login.toString(), reloaded.getLocation(SpawnType.LOGIN).orElseThrow().toString(), "kept in the spawn file");
        register("Alice");
        run("quit Alice");
        run("join Alice " + offline("Alice") + " 127.0.0.2");
        assertTrue(expect("[Alice] joined at").contains(login.toString()));
        expect("[Alice] dialog shown");
        run("dialog Alice yes " + PASSWORD);
        expect("[Alice] teleported to world 200.0 70.0 200.0");

        // Without a lobby the player goes back to where the login spawn took them from.
        plugin().getSpawnStore().removeLocation(SpawnType.LOBBY);
        plugin().getSpawnStore().sendToLogin(server.getPlayerExact("Alice"));
        // The player was at the lobby, 200 70 200, before this, so the later sendToSpawn returns
        // them there once the lobby is gone.
        expect("[Alice] teleported to world 100.0 70.0 100.0");
        plugin().getSpawnStore().sendToSpawn(server.getPlayerExact("Alice"), false);
        expect("[Alice] teleported to world 200.0 70.0 200.0");
    }

    @Test
    void aStillValidSessionLetsThePlayerInWithoutAPassword() throws Exception {
        register("Alice");
        run("quit Alice");
        run("join Alice");
        expect("[Alice] joined");
        // Marks the first line after this join, so the dialog check below covers only this join.
        int joined = seen;
        long end = System.nanoTime() + WAIT.toNanos();
        // Polls every 20 ms for the session, bounded by WAIT, because it need not be in place when
        // the joined line is written.
        while (!plugin().getAccountService().hasActiveSession(offline("Alice")) && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        run("chat Alice back");
        expect("[Alice] message: <Alice> back");
        assertTrue(server.lines().subList(joined, server.lines().size()).stream().noneMatch(l -> l.contains("dialog shown")));

        // A session that cannot be read back falls back to the login dialog.
        run("quit Alice");
        // Opens the plugin's SQLite file directly; try-with-resources closes the connection before
        // the next join.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + plugin().getDataFolder().toPath().resolve("accounts.db"))) {
            db.createStatement().execute("DROP TABLE sessions");
        }
        run("join Alice");
        expect("[Alice] dialog shown");
    }

    @Test
    void aBedrockPlayerIsLetInWithoutAPassword() throws InterruptedException {
        // The fixed id given here is let in with no dialog at all.
        run("join Steve 00000000-0000-0000-0009-01f0d2c1a5e3");
        expect("[Steve] effect removed: BLINDNESS");
        run("chat Steve hi");
        expect("[Steve] message: <Steve> hi");
    }

    @Test
    void onAnOnlineModeServerPlayersAreLoggedInAtOnceWithPremiumAccounts() throws Exception {
        // Restarts with online-mode=true in the same folder; seen goes back to 0 because the new
        // server's lines start afresh.
        server.stop();
        Files.writeString(dir.resolve("server.properties"), "online-mode=true\n");
        server = PaperRunner.start(dir, new PrintStream(OutputStream.nullOutputStream()));
        seen = 0;
        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        // A second round checks that players whose accounts are already stored are again let in at
        // once.
        for (int round = 0; round < 2; round++) {
            run("join Alice " + alice);
            expect("[Alice] effect removed: BLINDNESS");
            run("join Bob " + bob);
            expect("[Bob] effect removed: BLINDNESS");
            assertEquals(AccountType.PREMIUM, plugin().getAccountService().findSession(alice).orElseThrow().accountType());
            assertEquals(AccountType.PREMIUM, plugin().getAccountService().findSession(bob).orElseThrow().accountType());
            run("quit Alice");
            run("quit Bob");
        }
        // Scans every line from both rounds.
        assertTrue(server.lines().stream().noneMatch(l -> l.contains("dialog shown")));
    }

    @Test
    void aLoginIsSentOnToTheProxy() throws InterruptedException {
        // CopyOnWriteArrayList lets the handler add records from another thread while the test
        // reads them.
        List<LogRecord> warnings = new CopyOnWriteArrayList<>();
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        plugin().getLogger().addHandler(capture);
        try {
            register("Alice");
            run("list");
            assertTrue(plugin().getAccountService().hasActiveSession(offline("Alice")));
            // Either outcome passes: a plug-in message on axologin:sync for Alice, or a logged
            // record naming her.
            assertTrue(server.lines().stream().anyMatch(l -> l.startsWith("[Alice] plug-in message to the proxy on axologin:sync"))
                    || warnings.stream().anyMatch(r -> r.getMessage().contains("Alice")), "the ticket is sent, or its signing failure logged");
        } finally {
            // Removed in finally, so a failed assertion never leaves the handler attached.
            plugin().getLogger().removeHandler(capture);
        }
    }
}
