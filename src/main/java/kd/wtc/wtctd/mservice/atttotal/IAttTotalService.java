package kd.wtc.wtctd.mservice.atttotal;

import java.util.List;

/**
 * <p>考勤核算service接口</p>
 */
public interface IAttTotalService {

    /**
     * 考勤档案作废删除考勤记录
     *
     * @param attFileIdList 考勤档案idList
     */
    void attFileDiscard(List<Long> attFileIdList);
}
