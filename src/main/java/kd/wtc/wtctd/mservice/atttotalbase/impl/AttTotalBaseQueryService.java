/*
 * Reports whether attendance base records exist in wtctd_atttotalbase for attendance-period report
 * ids. The single form checks one report id and period with one queryOne call. The list form
 * splits its input into batches of 1000 and hands each batch's map to returnMap. Each batch runs
 * one query filtered by its period ids, report ids and file version ids. It then marks each input
 * report id true if any returned row carries that id, and false otherwise.
 */
package kd.wtc.wtctd.mservice.atttotalbase.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.period.PerAttPeriodReportVo;
import kd.wtc.wtbs.common.util.WTCBatchHandleUtils;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtctd.mservice.atttotalbase.IAttTotalBaseQueryService;

/**
 * <p>  考勤核算结果查询接口
 */
public class AttTotalBaseQueryService implements IAttTotalBaseQueryService {
    /**
     * Column names, used both as filter fields and as the selected field.
     */
    private static String ATT_PERIOD_ID = "perattperiodid";
    private static String ATT_FILE_VID = "attfilevid";
    private static String PER_ATT_PERIOD_REPORT_ID = "attperattperiodid";

    /**
     * 根据人事活动期间关联的考勤期间，查询人员考勤档案是否已经生成考勤基础表
     * @param perAttPeriodReportId 人事活动期间关联的考勤期间id
     * @param attPeriodId          考勤期间id
     * @return 是：true 否：false
     */
    @Override
    public boolean queryAttTotalBaseByPerAttPeriodReport(String perAttPeriodReportId, Long attPeriodId) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtctd_atttotalbase");
        QFilter qFilter = new QFilter(ATT_PERIOD_ID, "=", attPeriodId);
        qFilter.and(PER_ATT_PERIOD_REPORT_ID, "=", perAttPeriodReportId);
        // queryOne yields null when no row matches both the period and the report id, which gives
        // false.
        if (hrBaseServiceHelper.queryOne(new QFilter[]{qFilter}) == null)
            return Boolean.FALSE;
        else
            return Boolean.TRUE;
    }

    /**
     * 查询当前人事活动期间关联的考勤期间，查询人员考勤档案是否已经生成考勤基础表
     * @param perAttPeriodReportList 人事活动期间关联的考勤期间列表
     * @return Map<人事活动期间关联的考勤期间id，是否生成考勤基础表true：是 false：否>
     */
    @Override
    public Map<String, Boolean> queryAttTotalBaseByPerAttPeriodReport(List<PerAttPeriodReportVo> perAttPeriodReportList) {
        // A null or empty list returns null, not an empty map, so callers must check for null.
        if (!WTCCollections.isNotEmpty(perAttPeriodReportList))
            return null;
        Map<String, Boolean> returnMap = Maps.newHashMapWithExpectedSize(perAttPeriodReportList.size());
        // With 2500 entries, for example, this makes three batch queries of 1000, 1000 and 500
        // items.
        WTCBatchHandleUtils.batchHandleMap(returnMap, perAttPeriodReportList, 1000, this::inBatchesQueryAttTotalBaseByPerAttPeriodReport);
        return returnMap;
    }

    private Map<String, Boolean> inBatchesQueryAttTotalBaseByPerAttPeriodReport(List<PerAttPeriodReportVo> perAttPeriodReportList) {
        if (!WTCCollections.isNotEmpty(perAttPeriodReportList))
            return null;
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtctd_atttotalbase");
        Set<Long> periodIdSet = perAttPeriodReportList.stream().map(PerAttPeriodReportVo::getPeriodId).collect(Collectors.toSet());
        Set<String> perAttPeriodIdSet = perAttPeriodReportList.stream().map(PerAttPeriodReportVo::getPerAttPeriodId).collect(Collectors.toSet());
        Set<Long> fileSet = perAttPeriodReportList.stream().map(PerAttPeriodReportVo::getFileVersionId).collect(Collectors.toSet());
        // Each in-condition is matched on its own column, not per item. A row therefore counts for
        // a report id whenever its period and file version appear anywhere in the same batch.
        QFilter qFilter = new QFilter(ATT_PERIOD_ID, "in", periodIdSet).and(PER_ATT_PERIOD_REPORT_ID, "in", perAttPeriodIdSet).and(ATT_FILE_VID, "in", fileSet);
        // Only the report id is selected, since the code uses only whether a row exists.
        DynamicObject[] attTotalBaseList = hrBaseServiceHelper.query(PER_ATT_PERIOD_REPORT_ID, new QFilter[]{qFilter});
        Map<String, DynamicObject> attTotalBaseMap =
                Arrays.stream(attTotalBaseList).collect(Collectors.toMap(dy -> dy.getString(PER_ATT_PERIOD_REPORT_ID), dy -> dy, (n1, n2) -> n1));
        Map<String, Boolean> perAttPeriodReportIdMap = Maps.newHashMapWithExpectedSize(attTotalBaseMap.size());
        // Every input item gets an entry. Repeated report ids write the same key, so the map holds
        // one entry per distinct id.
        perAttPeriodReportList.forEach(perAttPeriodReportVo -> {
            if (attTotalBaseMap.get(perAttPeriodReportVo.getPerAttPeriodId()) != null) {
                perAttPeriodReportIdMap.put(perAttPeriodReportVo.getPerAttPeriodId(), Boolean.TRUE);
            } else {
                perAttPeriodReportIdMap.put(perAttPeriodReportVo.getPerAttPeriodId(), Boolean.FALSE);
            }
        });

        return perAttPeriodReportIdMap;
    }
}
