/*
 * Deletes the attendance accounting records of discarded attendance files from two table pairs:
 * the current main and detail tables, then their history pair. For each pair it looks up the
 * main-record ids by attendance file id, deletes those main rows by id, and then deletes the
 * detail rows whose attmain points at those ids.
 */
package kd.wtc.wtctd.mservice.atttotal;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * <p>考勤核算service</p>
 */
public class AttTotalServiceImpl implements IAttTotalService {

    /**
     * 考勤档案作废删除考勤记录
     *
     * @param attFileIdList 考勤档案idList
     */
    @Override
    public void attFileDiscard(List<Long> attFileIdList) {
        this.deleteAttRecord(attFileIdList, "wtctd_atttotalbase", "wtctd_atttotaldetail");
        // The history pair is cleared the same way, so neither table pair keeps records for the
        // discarded files.
        this.deleteAttRecord(attFileIdList, "wtctd_atttotalbasehis", "wtctd_atttotaldetailhis");
    }

    private void deleteAttRecord(List<Long> attFileIdList, String mainPageNumber, String detailPageNumber) {
        HRBaseServiceHelper baseHelper = new HRBaseServiceHelper(mainPageNumber);
        DynamicObject[] attRecordMainDys = baseHelper.queryOriginalArray("id", new QFilter("attfileid", "in", attFileIdList));
        // The ids are collected before any delete, because they are needed afterwards to find the
        // detail rows.
        List<Long> idList = Arrays.stream(attRecordMainDys).map(dy -> dy.getLong("id")).collect(Collectors.toList());
        // The typed delete needs an entity type, taken here from an empty object that the helper
        // builds.
        IDataEntityType dataEntityType = baseHelper.generateEmptyDynamicObject().getDataEntityType();
        DeleteServiceHelper.delete(dataEntityType, idList.toArray());
        // Detail rows are matched through attmain against the main ids collected above.
        DeleteServiceHelper.delete(detailPageNumber, new QFilter[]{new QFilter("attmain", "in", idList)});
    }

}
