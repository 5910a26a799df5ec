/*
 * Holds the request for the open API that totals attendance items per period: the required
 * attendance file IDs, plus an optional period ID, an optional ownership date range and an
 * optional list of fields to return. The two date getters hand back a normalized copy of the
 * stored value, while each setter stores exactly what it receives.
 */
package kd.wtc.wtctd.mservice.openapi.atttotal;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 考勤期间项目累计入参类
 *
 */
@ApiModel
public class AttTotalReqModel implements Serializable {

    private static final long serialVersionUID = -621176845481289732L;

    /**
     * Required by the API annotation, but this class does not check that the list is present or
     * how many IDs it holds.
     */
    @ApiParam(required = true, value = "考勤档案对象ID列表，上限为输入200个", example = "[\"1679105081191989248\"]"
        , message ="考勤档案对象ID列表是必填项")
    private List<Long> attFileIdList;

    @ApiParam(value = "考勤期间ID", required = false, example = "1734073937643535445")
    private Long perattperiodid;

    @ApiParam(value = "归属开始日期,格式 YYYY-MM-DD", required = false, example = "2023-10-20")
    private Date startOwnDate;

    @ApiParam(value = "归属结束日期,格式 YYYY-MM-DD", required = false, example = "2023-10-20")
    private Date endOwnDate;

    @ApiParam(value = "需要返回的字段名,多个字段以逗号(,)分隔,如果此字段为空就返回全量字段", required = false, example = "personId,number,attFileId")
    private String returnFields;

    public AttTotalReqModel() {
    }

    public List<Long> getAttFileIdList() {
        return attFileIdList;
    }

    public void setAttFileIdList(List<Long> attFileIdList) {
        this.attFileIdList = attFileIdList;
    }

    public Long getPerattperiodid() {
        return perattperiodid;
    }

    public void setPerattperiodid(Long perattperiodid) {
        this.perattperiodid = perattperiodid;
    }

    public Date getStartOwnDate() {
        // Runs the stored date through WTCDateUtils.getZeroDate on each read, so the field keeps
        // the raw value while callers see the normalized one; a null field returns null without
        // calling the helper.
        return startOwnDate == null ? null : WTCDateUtils.getZeroDate(startOwnDate);
    }

    public void setStartOwnDate(Date startOwnDate) {
        this.startOwnDate = startOwnDate;
    }

    public Date getEndOwnDate() {
        // Normalized the same way as the start date, so both ends of the range follow one rule
        // when they are compared.
        return endOwnDate == null ? null : WTCDateUtils.getZeroDate(endOwnDate);
    }

    public void setEndOwnDate(Date endOwnDate) {
        this.endOwnDate = endOwnDate;
    }

    public String getReturnFields() {
        return returnFields;
    }

    public void setReturnFields(String returnFields) {
        this.returnFields = returnFields;
    }
}
