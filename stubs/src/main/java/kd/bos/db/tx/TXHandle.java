package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stands in for the Cosmic platform: a transaction; close() commits it, or rolls it back once marked.
 * A handle opened inside another transaction joins it, and the outer handle ends it.
 */
public class TXHandle implements AutoCloseable {

    private final Connection conn;

    private final boolean outer;

    private boolean rollback;

    TXHandle(Connection conn) {
        this.conn = conn;
        try {
            this.outer = conn.getAutoCommit();
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (!outer) {
            return;
        }
        try {
            if (rollback) {
                conn.rollback();
            } else {
                conn.commit();
            }
            conn.setAutoCommit(true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
