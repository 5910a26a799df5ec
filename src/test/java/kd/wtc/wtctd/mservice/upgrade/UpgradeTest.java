/*
 * Runs the upgrade classes through WTCUpgradeService, calling beforeUpgradeAction and then
 * upgradeAction. The starting point is t_wtctd_attperiodtotal, which has one item value per row,
 * plus _a rows that carry file ids. The tests check that the upgrades build base and history rows
 * and their detail rows, that running them twice adds nothing, that short period keys are
 * rewritten, and that failing SQL surfaces as KDBizException.
 */
package kd.wtc.wtctd.mservice.upgrade;

import static kd.wtc.wtctd.mservice.TestDb.column;
import static kd.wtc.wtctd.mservice.TestDb.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

class UpgradeTest {

    /**
     * A 50-character key, used to show that a key of this length comes through the period key
     * rewrite unchanged.
     */
    private static final String KEY_50 = "12345678901234567890123456789012345678901234567890";

    @BeforeEach
    void rows() {
        // Rows 1 and 2 are current (fishis '0', version v1) and rows 3 and 4 are history ('1',
        // v0). Each pair is one person, period and key group with items 501 and 502, and _a gives
        // file ids only for rows 2 and 4.
        exec("delete from t_wtctd_attperiodtotal", "delete from t_wtctd_attperiodtotal_a", "delete from t_wtctd_atttotalbase",
                "delete from t_wtctd_atttotalbasehis", "delete from t_wtctd_atttotaldetail", "delete from t_wtctd_atttotaldehis",
                "insert into t_wtctd_attperiodtotal (fid, fpersonid, fperattperiodid, fattperattperiodid, fversion, fishis, fattitemid, fvalue, fmodifierid, fperperiodbegindate, fperperiodenddate) values "
                        + "(1, 1001, 100, 'K', 'v1', '0', 501, 6.5, 9, '2024-01-01', '2024-01-31'), (2, 1001, 100, 'K', 'v1', '0', 502, 1, 9, '2024-01-01', '2024-01-31'), "
                        + "(3, 1001, 100, 'K', 'v0', '1', 501, 5, 9, '2024-01-01', '2024-01-31'), (4, 1001, 100, 'K', 'v0', '1', 502, 2, 9, '2024-01-01', '2024-01-31')",
                "insert into t_wtctd_attperiodtotal_a (fid, fattfileid, fattfilevid) values (2, 11, 111), (4, 11, 110)");
    }

    @Test
    void baseUpgradesMakeOneRowPerGroupOnce() {
        // Each upgrade runs twice; the single row expected per table shows that the second run
        // adds nothing.
        run(new AttTotalBaseUpgrade());
        run(new AttTotalBaseUpgrade());
        run(new AttTotalBaseHisUpgrade());
        run(new AttTotalBaseHisUpgrade());
        // The base row takes fid 2 and file ids 11 and 111 from _a row 2, with reckoner 9 matching
        // fmodifierid. The history row takes fid 4, file 11 and version 110 from _a row 4, plus
        // version v0.
        assertEquals("2 11 111 9", column("select concat_ws(' ', fid, fattfileid, fattfilevid, freckonerid) from t_wtctd_atttotalbase"));
        assertEquals("4 11 110 v0", column("select concat_ws(' ', fid, fattfileid, fattfilevid, fversion) from t_wtctd_atttotalbasehis"));
    }

    @Test
    void detailUpgradesMakeOneRowPerItemValue() {
        run(new AttTotalDetailUpgrade());
        run(new AttTotalDetailHisUpgrade());
        // There is one detail row per old value row, and fmid points at the group's base fid (2
        // current, 4 history). Values come back to three decimals, and order by fid fixes the row
        // order that column() keeps.
        assertEquals("1 2 501 6.500,2 2 502 1.000", column("select concat_ws(' ', fid, fmid, fattitemid, fvaluelong) from t_wtctd_atttotaldetail order by fid"));
        assertEquals("3 4 501 5.000,4 4 502 2.000", column("select concat_ws(' ', fid, fmid, fattitemid, fvaluelong) from t_wtctd_atttotaldehis order by fid"));
    }

    @Test
    void perAttPeriodIdUpgradeRewritesShortKeys() {
        // The base and history rows are built first so the rewrite has rows to work on; row 5 is
        // then added with the 50-character key.
        run(new AttTotalBaseUpgrade());
        run(new AttTotalBaseHisUpgrade());
        exec("insert into t_wtctd_atttotalbase (fid, fpersonid, fperattperiodid, fattperattperiodid) values (5, 1002, 100, '" + KEY_50 + "')");
        run(new AttTotalPerAttPeriodIdUpgrade());
        // The short key 'K' becomes person_period_begin_end, 1001_100_2024-01-01_2024-01-31, while
        // KEY_50 is left as it was.
        assertEquals("1001_100_2024-01-01_2024-01-31," + KEY_50, column("select fattperattperiodid from t_wtctd_atttotalbase order by fid"));
        assertEquals("1001_100_2024-01-01_2024-01-31", column("select fattperattperiodid from t_wtctd_atttotalbasehis"));
    }

    @Test
    void failingSqlEndsInKDBizException() {
        // Renaming the _a table makes the upgrades' SQL fail; finally renames it back so rows() in
        // later tests still finds it.
        exec("alter table t_wtctd_attperiodtotal_a rename to t_wtctd_attperiodtotal_gone");
        try {
            assertThrows(KDBizException.class, () -> run(new AttTotalBaseUpgrade()));
            assertThrows(KDBizException.class, () -> run(new AttTotalDetailUpgrade()));
        } finally {
            exec("alter table t_wtctd_attperiodtotal_gone rename to t_wtctd_attperiodtotal_a");
        }
    }

    /**
     * Runs both phases in order with fixed version strings, the module's route key and a script
     * name, as each test needs.
     */
    private static void run(WTCUpgradeService upgrade) {
        upgrade.beforeUpgradeAction("1.0", "1", "wtc.wtctd", "test.sql");
        upgrade.upgradeAction("1.0", "1", "wtc.wtctd", "test.sql");
    }
}
