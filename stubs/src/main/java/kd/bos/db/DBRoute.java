package kd.bos.db;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.RunScript;

/**
 * Stands in for the Cosmic platform: every route key leads to one H2 database, whose JDBC URL is the
 * system property db.url. On the first connection the module's and the platform's schema scripts run,
 * as the platform creates the tables at deploy. Each thread has one connection.
 */
public class DBRoute {

    private static final String[] SCHEMAS = {"/platform-schema.sql", "/wtctd-schema.sql"};

    private static final ThreadLocal<Connection> CONNECTION = new ThreadLocal<>();

    private static boolean schemaCreated;

    /**
     * Every route key leads to the one database.
     */
    public DBRoute(String routeKey) {
    }

    public static Connection getConnection() {
        try {
            Connection conn = CONNECTION.get();
            if (conn == null || conn.isClosed()) {
                conn = DriverManager.getConnection(System.getProperty("db.url", "jdbc:h2:./target/wtctd"), "sa", "");
                createSchema(conn);
                CONNECTION.set(conn);
            }
            return conn;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void createSchema(Connection conn) throws SQLException {
        if (schemaCreated) {
            return;
        }
        for (String script : SCHEMAS) {
            try (Reader reader = new InputStreamReader(DBRoute.class.getResourceAsStream(script), StandardCharsets.UTF_8)) {
                RunScript.execute(conn, reader);
            } catch (java.io.IOException e) {
                throw new SQLException(e);
            }
        }
        schemaCreated = true;
    }
}
