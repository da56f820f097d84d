/*
 * Tests ImportService's refusal rules and the status it reports. checkSource and startImport
 * return futures, and their failures surface through get() as ExecutionException. currentStatus
 * and isRunning show whether an import is in progress and how the last one ended. BlockingDriver
 * is registered with DriverManager to hold the first import inside connect until the test releases
 * it. That leaves time to see the running state and to have a second start refused. The @AfterEach
 * method releases the driver and deregisters it.
 */
package importer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.time.Clock;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImportServiceTest {

    /**
     * JUnit 5 creates a new test-class instance for each test method by default, so every test
     * starts with a fresh service and no earlier status.
     */
    private final ImportService service = new ImportService(null, null, Clock.systemUTC(), "data");

    /**
     * Only the concurrent-import test sets this field; elsewhere it stays null and deregister does
     * nothing.
     */
    private BlockingDriver driver;

    @AfterEach
    void deregister() throws SQLException {
        if (driver != null) {
            // Releasing first means a connect still waiting returns at once instead of holding its
            // thread for up to 10 seconds.
            driver.release.countDown();
            DriverManager.deregisterDriver(driver);
        }
    }

    @Test
    void unknownSourceTypeIsRefused() {
        ExecutionException check = assertThrows(ExecutionException.class,
                () -> service.checkSource("no-such-plugin", "jdbc:sqlite::memory:").get(10, TimeUnit.SECONDS));
        // The IllegalArgumentException is two causes deep, so the wrapper between it and the
        // ExecutionException is not checked.
        assertInstanceOf(IllegalArgumentException.class, check.getCause().getCause());

        ExecutionException run = assertThrows(ExecutionException.class,
                () -> service.startImport("no-such-plugin", "jdbc:sqlite::memory:", null).get(10, TimeUnit.SECONDS));
        assertInstanceOf(IllegalArgumentException.class, run.getCause().getCause());
        // A refused start still records a status that carries the error, and it leaves nothing
        // running.
        assertTrue(service.currentStatus().orElseThrow().error().isPresent());
        assertFalse(service.isRunning());
    }

    @Test
    void missingLocationIsRefused() {
        // The source-type keys are blank in this build, so the blank type is the one that is accepted;
        // with no location the service looks for the source's default database and finds none.
        ExecutionException run = assertThrows(ExecutionException.class,
                () -> service.startImport("", null, null).get(10, TimeUnit.SECONDS));
        assertInstanceOf(IllegalArgumentException.class, run.getCause().getCause());
    }

    @Test
    void secondImportWhileOneRunsIsRefusedAndStatusReportsTheEnd() throws Exception {
        driver = new BlockingDriver();
        DriverManager.registerDriver(driver);

        CompletableFuture<?> first = service.startImport("", BlockingDriver.PREFIX + "source", null);
        // Waiting until connect has been entered proves the import is underway and blocked before
        // its state is checked.
        assertTrue(driver.connecting.await(10, TimeUnit.SECONDS));
        assertTrue(service.isRunning());
        ImportService.ImportStatus running = service.currentStatus().orElseThrow();
        assertTrue(running.running());
        assertTrue(running.completedAt().isEmpty());

        CompletableFuture<?> second = service.startImport("", BlockingDriver.PREFIX + "other", null);
        ExecutionException refused = assertThrows(ExecutionException.class, () -> second.get(10, TimeUnit.SECONDS));
        // Here IllegalStateException is the direct cause: the refusal happens before any work,
        // unlike the deeper IllegalArgumentException above.
        assertInstanceOf(IllegalStateException.class, refused.getCause());

        driver.release.countDown();
        // The source's own SQL is blank in this build, so the import ends with an error
        assertThrows(ExecutionException.class, () -> first.get(10, TimeUnit.SECONDS));
        ImportService.ImportStatus end = service.currentStatus().orElseThrow();
        assertFalse(end.running());
        assertTrue(end.completedAt().isPresent());
        assertTrue(end.error().isPresent());
        assertFalse(service.isRunning());
    }

    /**
     * A JDBC driver whose connections wait until the test lets them through, then open an in-memory SQLite
     * database; it keeps an import running for as long as the test needs.
     */
    private static final class BlockingDriver implements Driver {

        /**
         * The driver claims only URLs with this prefix, which the test uses to build its source
         * locations.
         */
        static final String PREFIX = "jdbc:import-test:";

        final CountDownLatch connecting = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public Connection connect(String url, Properties info) throws SQLException {
            // DriverManager tries every registered driver in turn, and returning null lets the
            // driver that owns the URL answer instead.
            if (!acceptsURL(url)) {
                return null;
            }
            connecting.countDown();
            try {
                // The timeout caps the wait at 10 seconds, and its result is ignored, so the
                // connection still opens if the test never releases it.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            // Each SQLite :memory: connection opens a new, empty database.
            return DriverManager.getConnection("jdbc:sqlite::memory:");
        }

        @Override
        public boolean acceptsURL(String url) {
            return url.startsWith(PREFIX);
        }

        @Override
        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
            return new DriverPropertyInfo[0];
        }

        @Override
        public int getMajorVersion() {
            return 1;
        }

        @Override
        public int getMinorVersion() {
            return 0;
        }

        @Override
        public boolean jdbcCompliant() {
            return false;
        }

        @Override
        public Logger getParentLogger() {
            return Logger.getGlobal();
        }
    }
}
