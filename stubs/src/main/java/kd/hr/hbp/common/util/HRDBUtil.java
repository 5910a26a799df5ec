package kd.hr.hbp.common.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.db.DBRoute;

/**
 * Stands in for the Cosmic platform: runs SQL as written on the route's database.
 */
public class HRDBUtil {

    public static int execute(DBRoute dbRoute, String sql, Object[] params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int[] executeBatch(DBRoute dbRoute, String sql, List<Object[]> paramsList) {
        try (PreparedStatement ps = prepare(sql, null)) {
            for (Object[] params : paramsList) {
                bind(ps, params);
                ps.addBatch();
            }
            return ps.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataSet queryDataSet(String algoKey, DBRoute dbRoute, String sql, Object[] params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return new DataSet(ps.executeQuery());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        // This stub ignores dbRoute and always uses DBRoute.getConnection(); the platform runs SQL
        // on the route's database.
        PreparedStatement ps = DBRoute.getConnection().prepareStatement(sql);
        bind(ps, params);
        return ps;
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            Object v = params[i];
            ps.setObject(i + 1, v instanceof Date ? new Timestamp(((Date) v).getTime()) : v);
        }
    }
}
