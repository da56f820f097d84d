/*
 * Checks that loading from an empty data folder gives the same LoginConfig as LoginConfig.load,
 * places the SQLite file and the key file directly in that folder, and creates no file.
 */
package app.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import settings.LoginConfig;

class ConfigLoaderTest {

    @TempDir
    Path dataFolder;

    @Test
    void emptyFolderGivesTheDefaultsWithFilesInTheDataFolder() throws Exception {
        LoginConfig loaded = new ConfigLoader(dataFolder).load();

        assertEquals(LoginConfig.load(dataFolder), loaded);
        assertEquals(dataFolder, loaded.storage().sqliteFile().getParent());
        assertEquals(dataFolder, loaded.encryption().keyFile().getParent());
        // try-with-resources closes the stream, since Files.list holds the directory open until
        // then.
        try (var files = Files.list(dataFolder)) {
            assertEquals(0, files.count(), "loading writes no file");
        }
    }
}
