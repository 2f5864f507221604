package net.zaldevel.core.storage;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class StorageConnection implements AutoCloseable {

    private final Connection connection;

    public ResultSet query(String sql) throws SQLException {
        final Statement statement = this.connection.createStatement();
        // The statement closes with the result set it returned.
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    public void execute(String sql) throws SQLException {
        try (Statement statement = this.connection.createStatement()) {
            statement.execute(sql);
        }
    }

    @Override
    public void close() throws SQLException {
        this.connection.close();
    }
}
