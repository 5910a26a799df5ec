package kd.wtc.wtctd.mservice.atttotalbase;

import java.util.List;
import java.util.Map;

import kd.wtc.wtbs.common.model.period.PerAttPeriodReportVo;

/**
 * <p>  考勤核算结果查询接口
 */
public interface IAttTotalBaseQueryService {

    /**
     * 根据人事活动期间关联的考勤期间，查询人员考勤档案是否已经生成考勤基础表
     */
    boolean queryAttTotalBaseByPerAttPeriodReport(String perAttPeriodReportId, Long attPeriodId);

    /**
     * 查询当前人事活动期间关联的考勤期间，查询人员考勤档案是否已经生成考勤基础表
     */
    Map<String, Boolean> queryAttTotalBaseByPerAttPeriodReport(List<PerAttPeriodReportVo> perAttPeriodReportList);
}
