/*
 * Tests that the services looked up by name through ServiceFactory.getService read and change the
 * shared test database. Before each test, rows() resets four tables: current base rows 1 and 2 for
 * files 11 and 12 in period 100, history rows 3 and 4 for the same files in period 90, and detail
 * rows linked to a base row through fmid. One test checks that attFileDiscard removes one file's
 * rows from all four tables. The others check that both query overloads answer by key, period and
 * file version.
 */
package kd.wtc.wtctd.mservice;

import static kd.wtc.wtctd.mservice.TestDb.column;
import static kd.wtc.wtctd.mservice.TestDb.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.wtc.wtbs.common.model.period.PerAttPeriodReportVo;
import kd.wtc.wtctd.mservice.atttotal.IAttTotalService;
import kd.wtc.wtctd.mservice.atttotalbase.IAttTotalBaseQueryService;

class ServiceFactoryTest {

    /**
     * The cast is needed because the lookup by service name is not typed; JUnit 5 makes a new
     * instance for each test method by default, so the lookup runs once per test.
     */
    private final IAttTotalBaseQueryService queryService =
            (IAttTotalBaseQueryService) ServiceFactory.getService("IAttTotalBaseQueryService");

    @BeforeEach
    void rows() {
        // The deletes run before the inserts so each test starts from exactly these rows, whatever
        // an earlier test left. Detail fmid points at a base fid: details 10 and 11 belong to row
        // 1 (file 11), detail 12 to row 2 (file 12), history detail 13 to history row 3 (file 11)
        // and 14 to row 4 (file 12).
        exec("delete from t_wtctd_atttotalbase", "delete from t_wtctd_atttotalbasehis",
                "delete from t_wtctd_atttotaldetail", "delete from t_wtctd_atttotaldehis",
                "insert into t_wtctd_atttotalbase (fid, fattfileid, fattfilevid, fperattperiodid, fattperattperiodid) values (1, 11, 11, 100, 'K1'), (2, 12, 12, 100, 'K2')",
                "insert into t_wtctd_atttotalbasehis (fid, fattfileid, fattfilevid, fperattperiodid, fattperattperiodid) values (3, 11, 11, 90, 'K0'), (4, 12, 12, 90, 'K9')",
                "insert into t_wtctd_atttotaldetail (fid, fmid) values (10, 1), (11, 1), (12, 2)",
                "insert into t_wtctd_atttotaldehis (fid, fmid) values (13, 3), (14, 4)");
    }

    @Test
    void attFileDiscardRemovesTheFilesRecords() {
        ((IAttTotalService) ServiceFactory.getService("IAttTotalService")).attFileDiscard(Collections.singletonList(11L));
        // Discarding file 11 must leave only file 12's rows: base 2, history 4, detail 12 and
        // history detail 14. Because column() joins all rows with commas, a single value proves
        // that the other rows are gone.
        assertEquals("2", column("select fid from t_wtctd_atttotalbase"));
        assertEquals("4", column("select fid from t_wtctd_atttotalbasehis"));
        assertEquals("12", column("select fid from t_wtctd_atttotaldetail"));
        assertEquals("14", column("select fid from t_wtctd_atttotaldehis"));
    }

    @Test
    void singleCheckAnswersByKeyAndPeriod() {
        // Row 1 has key K1 and period 100, so this is true; the same key with period 200 matches
        // no row, so both must match.
        assertTrue(queryService.queryAttTotalBaseByPerAttPeriodReport("K1", 100L));
        assertFalse(queryService.queryAttTotalBaseByPerAttPeriodReport("K1", 200L));
    }

    @Test
    void batchCheckAnswersEachKey() {
        // K1 with file version 11 matches base row 1 in period 100; K3 matches no row.
        Map<String, Boolean> made = queryService.queryAttTotalBaseByPerAttPeriodReport(Arrays.asList(vo("K1", 11L), vo("K3", 11L)));
        assertEquals(Boolean.TRUE, made.get("K1"));
        assertEquals(Boolean.FALSE, made.get("K3"));
        // Comparing with a one-entry map shows that a key with no row still gets an entry, FALSE,
        // and that the map holds no other keys.
        assertEquals(Collections.singletonMap("K3", Boolean.FALSE),
                queryService.queryAttTotalBaseByPerAttPeriodReport(Collections.singletonList(vo("K3", 11L))));
    }

    /**
     * The period is fixed at 100, so across the tests only the key and the file version change.
     */
    private static PerAttPeriodReportVo vo(String perAttPeriodId, Long fileVersionId) {
        PerAttPeriodReportVo vo = new PerAttPeriodReportVo();
        vo.setPerAttPeriodId(perAttPeriodId);
        vo.setPeriodId(100L);
        vo.setFileVersionId(fileVersionId);
        return vo;
    }
}
