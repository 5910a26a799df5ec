package kd.wtc.wtctd.mservice.upgrade;

import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtbs.common.util.WTCBatchHandleUtils;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * 调整统计基础结果的 fattperattperiodid 字段
 * 1、从统计基础表和统计基础历史表中过滤出字段长度不足50的数据
 * 2、以 人员Id_人员考勤期间Id_开始日期_结束日期 组成新的字段值
 * 3、重新更新基础表中的字段
 */
public class AttTotalPerAttPeriodIdUpgrade extends WTCUpgradeService {

    private static final Log LOG = LogFactory.getLog(AttTotalPerAttPeriodIdUpgrade.class);

    /**
     * Filled by beforeUpgradeAction and then read by upgradeAction, so the before step must run
     * first. These are instance fields, so the rows are held per service object.
     */
    private final List<Object[]> TOTAL_BASE_PARAM = Lists.newArrayListWithExpectedSize(16);

    private final List<Object[]> TOTAL_BASE_HIS_PARAM = Lists.newArrayListWithExpectedSize(16);

    private static final String TOTAL_BASE_ROUTE_KEY = "wtc.wtctd";

    /**
     * The concat with an empty string makes length work on the column's text form. A rewritten
     * value is len(personId) + len(perAttPeriodId) + 23 characters long. Two 19-digit ids give 61,
     * so such rows are not selected again, but values built from shorter ids still match.
     */
    private static final String TOTAL_BASE_SELECT_STR = "select fid,fpersonid ,fperattperiodid , fperperiodbegindate ,fperperiodenddate,fattperattperiodid  from  t_wtctd_atttotalbase where  length ( concat(fattperattperiodid,'')) < 50;";

    private static final String TOTAL_BASE_UPDATE_SQL = "update t_wtctd_atttotalbase set fattperattperiodid =? where fid=?;";

    private static final String TOTAL_BASE_HIS_SELECT_STR = "select fid,fpersonid ,fperattperiodid , fperperiodbegindate ,fperperiodenddate,fattperattperiodid  from  t_wtctd_atttotalbasehis where  length ( concat(fattperattperiodid,'')) < 50;";

    private static final String TOTAL_BASE_HIS_UPDATE_SQL = "update t_wtctd_atttotalbasehis set fattperattperiodid =? where fid=?;";

    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        LOG.info("AttTotalPerAttPeriodIdUpgrade.upgradeAction start:{}", System.currentTimeMillis());
        // Joins the caller's transaction if one exists. Both tables are then updated together and
        // roll back together on failure.
        TXHandle txHandle = TX.required();
        try {
            // Sends the updates in batches of up to 500 rows, with each row holding the new value
            // followed by fid. The result list that is passed in is never read afterwards.
            WTCBatchHandleUtils.batchHandleCollection(Lists.newArrayListWithExpectedSize(16), TOTAL_BASE_PARAM, 500,
                    TOTAL_BASE_UPDATE_SQL, this::batchUpdateTotalBase);

            WTCBatchHandleUtils.batchHandleCollection(Lists.newArrayListWithExpectedSize(16), TOTAL_BASE_HIS_PARAM, 500,
                    TOTAL_BASE_HIS_UPDATE_SQL, this::batchUpdateTotalBaseHis);
        } catch (Exception e) {
            txHandle.markRollback();
            LOG.error("AttTotalPerAttPeriodIdUpgrade.upgradeAction error", e);
            throw e;
        } finally {
            txHandle.close();
        }
        LOG.info("AttTotalPerAttPeriodIdUpgrade.upgradeAction end:{}", System.currentTimeMillis());
    }

    /**
     * The rows are read here, before upgradeAction runs. Rows that change between the two steps
     * are not picked up.
     */
    @Override
    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        try {
            super.beforeUpgradeAction(ver, iteration, dbKey, sqlFileName);
            initTotalBaseParam();
            initTotalBaseHisParam();
        } catch (Exception e) {
            LOG.error("AttTotalPerAttPeriodIdUpgrade.beforeExecuteSqlWithResult error", e);
            throw e;
        }
    }

    /**
     * Always uses the fixed route key, not the dbKey passed to the upgrade. It returns an empty
     * list because no results are collected.
     */
    private List<Object> batchUpdateTotalBase(List<Object[]> param, String executeStr) {
        DBRoute dbRoute = new DBRoute(TOTAL_BASE_ROUTE_KEY);
        HRDBUtil.executeBatch(dbRoute, executeStr, param);
        return Lists.newArrayListWithExpectedSize(0);
    }

    private List<Object> batchUpdateTotalBaseHis(List<Object[]> param, String executeStr) {
        DBRoute dbRoute = new DBRoute(TOTAL_BASE_ROUTE_KEY);
        HRDBUtil.executeBatch(dbRoute, executeStr, param);
        return Lists.newArrayListWithExpectedSize(0);
    }
    private void initTotalBaseParam() {
        DBRoute dbRoute = new DBRoute(TOTAL_BASE_ROUTE_KEY);
        DataSet dataSet = HRDBUtil.queryDataSet("getAttTotalBasePerAttPeriodUpgradeData", dbRoute,
                TOTAL_BASE_SELECT_STR, null);
        addBaseParam(dataSet, TOTAL_BASE_PARAM);
    }

    private void initTotalBaseHisParam() {
        DBRoute dbRoute = new DBRoute(TOTAL_BASE_ROUTE_KEY);
        DataSet dataSet = HRDBUtil.queryDataSet("getAttTotalBaseHisPerAttPeriodUpgradeData", dbRoute,
                TOTAL_BASE_HIS_SELECT_STR, null);
        addBaseParam(dataSet, TOTAL_BASE_HIS_PARAM);
    }

    /**
     * A null data set leaves the list unchanged. A non-null data set is closed only after it has
     * been fully read.
     */
    private void addBaseParam(DataSet dataSet, List<Object[]> totalBaseParam) {
        if (dataSet != null) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                Long fId = row.getLong("fid");
                Long personId = row.getLong("fpersonid");
                Long perAttPeriodId = row.getLong("fperattperiodid");
                Date perPeriodBeginDate = row.getDate("fperperiodbegindate");
                Date perPeriodEndDate = row.getDate("fperperiodenddate");
                // 人员Id_人员考勤期间Id_开始日期_结束日期
                String key = personId + "_" + perAttPeriodId + "_" + WTCDateUtils.date2Str(perPeriodBeginDate, "yyyy-MM-dd") + "_" + WTCDateUtils.date2Str(perPeriodEndDate, "yyyy-MM-dd");
                // The parameter order must match the placeholders in the update SQL: new value
                // first, then fid.
                totalBaseParam.add(new Object[]{key, fId});
            }
            dataSet.close();
        }
    }
}
