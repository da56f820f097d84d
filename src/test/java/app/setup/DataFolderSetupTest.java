package app.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataFolderSetupTest {

    @TempDir
    Path dataFolder;

    /**
     * The bundled defaults have hidden names, so the jar holds none of them: the folders are made,
     * then the first copy fails with the host's unchecked error, which the Paper start must catch.
     */
    @Test
    void makesItsFoldersThenFailsOnTheMissingBundledResource() throws Exception {
        JavaPlugin plugin = new JavaPlugin() { };
        plugin.init(null, dataFolder.toFile(), "test");

        assertThrows(IllegalArgumentException.class, () -> new DataFolderSetup(plugin).createDataFolders());
        try (var entries = Files.list(dataFolder)) {
            assertEquals(3, entries.filter(Files::isDirectory).count());
        }
    }
}
