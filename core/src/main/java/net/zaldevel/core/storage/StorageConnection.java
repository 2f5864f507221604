/*
 * Wraps one JDBC connection: query and execute bind values into prepared statements, and closing
 * the wrapper closes the connection, which releases any statements still open.
 */
package net.zaldevel.core.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class StorageConnection implements AutoCloseable {

    private final Connection connection;

    /**
     * The caller must close the returned ResultSet, which then closes its statement.
     */
    public ResultSet query(String sql, Object... parameters) throws SQLException {
        final PreparedStatement statement = this.prepare(sql, parameters);
        // The statement closes with the result set it returned.
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    public void execute(String sql, Object... parameters) throws SQLException {
        try (PreparedStatement statement = this.prepare(sql, parameters)) {
            statement.execute();
        }
    }

    /**
     * The values fill the statement's "?" marks in order.
     */
    private PreparedStatement prepare(String sql, Object... parameters) throws SQLException {
        final PreparedStatement statement = this.connection.prepareStatement(sql);
        // JDBC counts marks from 1: execute with "where name = ?" and "Bob" binds Bob to mark 1,
        // so quotes in values stay data.
        for (int index = 0; index < parameters.length; index++) {
            statement.setObject(index + 1, parameters[index]);
        }
        return statement;
    }

    @Override
    public void close() throws SQLException {
        this.connection.close();
    }
}
