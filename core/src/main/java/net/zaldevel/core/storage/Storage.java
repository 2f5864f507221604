/*
 * Subclasses open the connections; createTables issues three create statements that skip tables
 * already present.
 */
package net.zaldevel.core.storage;

import java.sql.SQLException;

/**
 * A database reached over JDBC; both starts build one from config.yml.
 */
public abstract class Storage {

    public abstract StorageConnection newConnection() throws SQLException;

    public void createTables() throws SQLException {
        // The connection closes even when a statement fails, and the SQLException reaches the
        // caller.
        try (StorageConnection storageConnection = this.newConnection()) {
            // varchar(16) fits the longest Minecraft name; no key or unique constraint is declared
            // on any table.
            storageConnection.execute("create table if not exists helix_pvp (name varchar(16) not null, kills int, "
                    + "deaths int, killstreak int, coins int, killsfps int)");
            storageConnection.execute("create table if not exists helix_stats (name varchar(16) not null, "
                    + "tell boolean, tag varchar(32))");
            storageConnection.execute("create table if not exists helix_login (name varchar(16) not null, "
                    + "lastLoginDate bigint)");
        }
    }
}
