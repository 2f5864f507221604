/*
 * Every newConnection call opens a fresh connection to that file.
 */
package net.zaldevel.core.storage.provider;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.zaldevel.core.storage.Storage;
import net.zaldevel.core.storage.StorageConnection;

/**
 * One database file in the plugin's data folder.
 */
public class SQLite extends Storage {

    private final File file;

    public SQLite(File dataFolder) {
        this.file = new File(dataFolder, "database.db");
    }

    @Override
    public StorageConnection newConnection() throws SQLException {
        // The absolute path keeps the URL independent of the working directory; the SQLite driver
        // creates the file on the first connection.
        return new StorageConnection(DriverManager.getConnection("jdbc:sqlite:" + this.file.getAbsolutePath()));
    }
}
