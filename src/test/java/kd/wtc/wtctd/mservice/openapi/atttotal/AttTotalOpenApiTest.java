/*
 * Calls AttTotalOpenApi.attTotalSummary directly against a fixture of two files, two periods, two
 * items, three base rows and five detail values. The tests check the summary rows, how
 * returnFields limits the filled fields, the error codes for bad requests and for a lowered batch
 * limit, and that a period outside the given dates gives no data. Every request asks for files 11
 * and 12 and differs only in its period id and its own dates.
 */
package kd.wtc.wtctd.mservice.openapi.atttotal;

import static kd.wtc.wtctd.mservice.TestDb.day;
import static kd.wtc.wtctd.mservice.TestDb.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.openapi.common.result.CustomApiResult;

class AttTotalOpenApiTest {

    /**
     * badRequestsGetTheirErrorCodes sets this system property to 1 and expects the two-file
     * request to be rejected; it clears the property afterwards so other tests see the default.
     */
    private static final String BATCH_SIZE_KEY = "kd.wtc.wtctd.openapi.AttTotalOpenApi.attFileBatchSize";

    @BeforeEach
    void rows() {
        // Base rows 1 and 2 are files 11 and 12 in period 100 (2024-01), and row 3 is file 11 in
        // period 200. Through fmid, row 1 holds Overtime 6.5 and Leave 1, row 2 holds Overtime
        // 2.25 and Leave 0, and row 3 holds Overtime 9.
        exec("delete from t_wtctd_atttotalbase", "delete from t_wtctd_atttotaldetail", "delete from t_wtp_attfile",
                "delete from t_wtp_attperiodentry", "delete from t_wtbd_attitem",
                "insert into t_wtp_attfile (fid, fnumber, fpersonnum) values (11, 'AF11', 'P11'), (12, 'AF12', 'P12')",
                "insert into t_wtp_attperiodentry values (100, '2024-01', 'Jan', '2024-01-01', '2024-01-31'), (200, '2024-02', 'Feb', '2024-02-01', '2024-02-29')",
                "insert into t_wtbd_attitem values (501, 'OT', 'Overtime', 'hour'), (502, 'LV', 'Leave', 'day')",
                "insert into t_wtctd_atttotalbase (fid, fpersonid, fattfileid, fattfilevid, fperattperiodid, fattperattperiodpk, fversion) values "
                        + "(1, 1001, 11, 11, 100, 7001, 'v1'), (2, 1002, 12, 12, 100, 7002, 'v1'), (3, 1001, 11, 11, 200, 7003, 'v1')",
                "insert into t_wtctd_atttotaldetail (fid, fmid, fattitemid, fvaluelong) values "
                        + "(10, 1, 501, 6.5), (11, 1, 502, 1), (12, 2, 501, 2.25), (13, 2, 502, 0), (14, 3, 501, 9)");
    }

    @Test
    void summaryOfTwoFilesByOwnDates() {
        // There is no period id, only January dates, so both period-100 base rows are picked.
        // Their four detail rows come back with values printed to three decimals, for example 6.5
        // as "6.500".
        AttTotalReqModel request = request(null, "2024-01-10", "2024-01-20");
        CustomApiResult<List<AttTotalRespModel>> result = new AttTotalOpenApi().attTotalSummary(request);
        assertTrue(result.getStatus());
        // Each line joins file number, person number, person id, period number, item name, unit,
        // value, person period key and version; sorting makes the check independent of the order
        // the API returns.
        assertEquals(Arrays.asList("AF11 P11 1001 2024-01 Leave day 1.000 7001 v1", "AF11 P11 1001 2024-01 Overtime hour 6.500 7001 v1",
                        "AF12 P12 1002 2024-01 Leave day 0.000 7002 v1", "AF12 P12 1002 2024-01 Overtime hour 2.250 7002 v1"),
                result.getData().stream().map(m -> m.getAttFileNumber() + " " + m.getNumber() + " " + m.getPersonId() + " "
                        + m.getAttPeriodNumber() + " " + m.getAttItemName() + " " + m.getAttItemUnit() + " " + m.getValueString()
                        + " " + m.getPersonAttPeriod() + " " + m.getVersionId()).sorted().collect(Collectors.toList()));
    }

    @Test
    void returnFieldsLeaveTheOthersNull() {
        // Period 200 holds only base row 3 (file 11, Overtime 9), so get(0) is that single row.
        AttTotalReqModel request = request(200L, null, null);
        // Only number and valueString are requested, so personId and attItemName are expected to
        // stay null.
        request.setReturnFields("number,valueString");
        AttTotalRespModel model = new AttTotalOpenApi().attTotalSummary(request).getData().get(0);
        assertEquals("P11", model.getNumber());
        assertEquals("9.000", model.getValueString());
        assertNull(model.getPersonId());
        assertNull(model.getAttItemName());
    }

    @Test
    void badRequestsGetTheirErrorCodes() {
        // Each request changes one thing: no period and no dates gives 100001, a start without an
        // end gives 100002, an end before the start gives 100003, and the 2024-01-01 to 2024-02-02
        // span gives 100004.
        assertEquals("wtctd.100001", new AttTotalOpenApi().attTotalSummary(request(null, null, null)).getErrorCode());
        assertEquals("wtctd.100002", new AttTotalOpenApi().attTotalSummary(request(null, "2024-01-10", null)).getErrorCode());
        assertEquals("wtctd.100003", new AttTotalOpenApi().attTotalSummary(request(null, "2024-01-10", "2024-01-09")).getErrorCode());
        assertEquals("wtctd.100004", new AttTotalOpenApi().attTotalSummary(request(null, "2024-01-01", "2024-02-02")).getErrorCode());
        // With a limit of 1, the two file ids exceed it, so the test expects 100005, a failed
        // status and a message naming the limit. The finally block clears the property even if an
        // assertion fails.
        System.setProperty(BATCH_SIZE_KEY, "1");
        try {
            CustomApiResult<List<AttTotalRespModel>> result = new AttTotalOpenApi().attTotalSummary(request(100L, null, null));
            assertEquals("wtctd.100005", result.getErrorCode());
            assertTrue(result.getMessage().contains("1个ID"), result.getMessage());
            assertFalse(result.getStatus());
        } finally {
            System.clearProperty(BATCH_SIZE_KEY);
        }
    }

    @Test
    void periodOutsideTheOwnDatesGivesNoData() {
        // Period 200 is February but the dates are in January; the test expects null data, not an
        // empty list.
        CustomApiResult<List<AttTotalRespModel>> result = new AttTotalOpenApi().attTotalSummary(request(200L, "2024-01-10", "2024-01-20"));
        assertNull(result.getData());
    }

    private static AttTotalReqModel request(Long perattperiodid, String start, String end) {
        AttTotalReqModel request = new AttTotalReqModel();
        request.setAttFileIdList(Arrays.asList(11L, 12L));
        request.setPerattperiodid(perattperiodid);
        // Null strings stay null instead of being parsed, so tests can leave either date unset.
        request.setStartOwnDate(start == null ? null : day(start));
        request.setEndOwnDate(end == null ? null : day(end));
        return request;
    }
}
