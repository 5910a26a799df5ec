/*
 * Lets tests set up rows with plain SQL on the wtc.wtctd route and read a whole column back as one
 * comma-joined string, so a table's contents can be checked with a single assertEquals. It also
 * turns ISO date strings into Dates.
 */
package kd.wtc.wtctd.mservice;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.StringJoiner;

import kd.bos.algo.DataSet;
import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

/**
 * Puts rows into the test database and reads them back.
 */
public class TestDb {

    public static void exec(String... sqls) {
        for (String sql : sqls) {
            HRDBUtil.execute(new DBRoute("wtc.wtctd"), sql, null);
        }
    }

    public static String column(String sql) {
        DataSet dataSet = HRDBUtil.queryDataSet("test", new DBRoute("wtc.wtctd"), sql, null);
        // The first field's name is taken from the metadata, so callers can select an expression
        // such as concat_ws(...) without knowing its label.
        String field = dataSet.getRowMeta().getFields()[0].getName();
        StringJoiner values = new StringJoiner(",");
        while (dataSet.hasNext()) {
            values.add(dataSet.next().getString(field));
        }
        return values.toString();
    }

    /**
     * Parses yyyy-MM-dd as midnight in the JVM's default time zone; for example, "2024-01-10"
     * gives the start of that local day.
     */
    public static Date day(String date) {
        return Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
