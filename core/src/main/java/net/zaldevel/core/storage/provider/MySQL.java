/*
 * Opens a new DriverManager connection on every call, with no pooling; the constructor keeps only
 * the URL and the credentials.
 */
package net.zaldevel.core.storage.provider;

import java.sql.DriverManager;
import java.sql.SQLException;

import net.zaldevel.core.storage.Storage;
import net.zaldevel.core.storage.StorageConnection;

public class MySQL extends Storage {

    private final String url;
    private final String user;
    private final String password;

    public MySQL(String host, String user, String password, String database, int port) {
        this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    @Override
    public StorageConnection newConnection() throws SQLException {
        return new StorageConnection(DriverManager.getConnection(this.url, this.user, this.password));
    }
}
