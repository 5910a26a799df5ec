/*
 * Carries one attendance-period item total back to open API callers as a plain mutable bean with a
 * public no-argument constructor and one getter/setter pair per field. Each record identifies the
 * person, their attendance file and its version, a task number, the attendance period and the
 * person's own period with its begin and end dates, and the organization, position and job
 * versions that applied. It also holds the attendance item, its value and unit, and who calculated
 * it and when. No method validates, defaults or derives anything, so every field stays null until
 * its setter is called. The @ApiModel and @ApiParam annotations describe each field to the open
 * API, where value is the Chinese description and message repeats the field name.
 */
package kd.wtc.wtctd.mservice.openapi.atttotal;

import java.io.Serializable;
import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 考勤期间项目累计出参类
 *
 */
@ApiModel
public class AttTotalRespModel implements Serializable {

    /**
     * Fixed serialization id: changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4035100449502503229L;

    @ApiParam(value = "考勤人员ID", message = "personId")
    private Long personId;

    @ApiParam(value = "考勤人员工号", message = "number")
    private String number;

    @ApiParam(value = "考勤档案对象ID", message = "attFileId")
    private Long attFileId;

    @ApiParam(value = "考勤档案版本ID", message = "attFileVid")
    private Long attFileVid;

    @ApiParam(value = "考勤档案编号", message = "attFileNumber")
    private String attFileNumber;

    /**
     * Described as a task number and typed String, unlike the Long ids around it, so callers must
     * not treat it as numeric.
     */
    @ApiParam(value = "任务号", message = "versionId")
    private String versionId;

    /**
     * Holds the period's object id despite lacking an Id suffix; attPeriodNumber below carries its
     * code.
     */
    @ApiParam(value = "考勤期间ID", message = "attPeriod")
    private Long attPeriod;

    @ApiParam(value = "考勤期间编码", message = "attPeriodNumber")
    private String attPeriodNumber;

    /**
     * Id of the person's own attendance period, whose bounds are the two dates that follow.
     */
    @ApiParam(value = "人员考勤期间ID", message = "personAttPeriod")
    private Long personAttPeriod;

    /**
     * Date is mutable and the setter stores the given reference, so later changes to the caller's
     * Date object show through this bean.
     */
    @ApiParam(value = "人员考勤期间开始日期", message = "perPeriodBeginDate")
    private Date perPeriodBeginDate;

    @ApiParam(value = "人员考勤期间结束日期", message = "perPeriodEndDate")
    private Date perPeriodEndDate;

    @ApiParam(value = "考勤管理组织ID", message ="orgId")
    private Long orgId;

    /**
     * The fields ending in Vid hold version ids, which are separate from object ids such as
     * attFileId and attItemId.
     */
    @ApiParam(value = "人员所属管理范围版本ID", message ="manageScopeVid")
    private Long manageScopeVid;

    @ApiParam(value = "所属公司版本ID", message ="companyVid")
    private Long companyVid;

    @ApiParam(value = "行政组织版本ID", message ="departmentVid")
    private Long departmentVid;

    @ApiParam(value = "挂靠行政组织版本ID", message ="affiliateAdminOrgVid")
    private Long affiliateAdminOrgVid;

    @ApiParam(value = "岗位版本ID", message ="positionVid")
    private Long positionVid;

    @ApiParam(value = "职位版本ID", message ="jobVid")
    private Long jobVid;

    /**
     * Item identity comes in three forms (object id, version id, code) plus a display name, and
     * each is set independently, so nothing here keeps them consistent.
     */
    @ApiParam(value = "考勤项目对象ID", message ="attItemId")
    private Long attItemId;

    @ApiParam(value = "考勤项目版本ID", message ="attItemVid")
    private Long attItemVid;

    @ApiParam(value = "考勤项目编码", message ="attItemNumber")
    private String attItemNumber;

    @ApiParam(value = "考勤项目名称", message ="attItemName")
    private String attItemName;

    /**
     * The value is kept as text, for example "6.500" with three decimals, so callers parse it
     * themselves and read it together with attItemUnit.
     */
    @ApiParam(value = "考勤项目的值", message ="valueString", example = "6.500")
    private String valueString;

    /**
     * Allowed units are day, hour, minute, second and time (a count), but the setter accepts any
     * string.
     */
    @ApiParam(value = "考勤项目的单位:day(天),hour(小时),minute(分钟),second(秒),time(次数)", message ="attItemUnit", example = "hour")
    private String attItemUnit;

    /**
     * Id of the operator who ran the calculation, paired with calculateDate as the operation time.
     */
    @ApiParam(value = "操作人ID", message ="reckoner")
    private Long reckoner;

    @ApiParam(value = "操作时间", message ="calculateDate")
    private Date calculateDate;

    /**
     * Creates an empty bean whose fields are all filled afterward through the setters.
     */
    public AttTotalRespModel() {
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getAttFileId() {
        return attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    public Long getAttFileVid() {
        return attFileVid;
    }

    public void setAttFileVid(Long attFileVid) {
        this.attFileVid = attFileVid;
    }

    public String getAttFileNumber() {
        return attFileNumber;
    }

    public void setAttFileNumber(String attFileNumber) {
        this.attFileNumber = attFileNumber;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public Long getAttPeriod() {
        return attPeriod;
    }

    public void setAttPeriod(Long attPeriod) {
        this.attPeriod = attPeriod;
    }

    public String getAttPeriodNumber() {
        return attPeriodNumber;
    }

    public void setAttPeriodNumber(String attPeriodNumber) {
        this.attPeriodNumber = attPeriodNumber;
    }

    public Long getPersonAttPeriod() {
        return personAttPeriod;
    }

    public void setPersonAttPeriod(Long personAttPeriod) {
        this.personAttPeriod = personAttPeriod;
    }

    public Date getPerPeriodBeginDate() {
        return perPeriodBeginDate;
    }

    public void setPerPeriodBeginDate(Date perPeriodBeginDate) {
        this.perPeriodBeginDate = perPeriodBeginDate;
    }

    public Date getPerPeriodEndDate() {
        return perPeriodEndDate;
    }

    public void setPerPeriodEndDate(Date perPeriodEndDate) {
        this.perPeriodEndDate = perPeriodEndDate;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getManageScopeVid() {
        return manageScopeVid;
    }

    public void setManageScopeVid(Long manageScopeVid) {
        this.manageScopeVid = manageScopeVid;
    }

    public Long getCompanyVid() {
        return companyVid;
    }

    public void setCompanyVid(Long companyVid) {
        this.companyVid = companyVid;
    }

    public Long getDepartmentVid() {
        return departmentVid;
    }

    public void setDepartmentVid(Long departmentVid) {
        this.departmentVid = departmentVid;
    }

    public Long getAffiliateAdminOrgVid() {
        return affiliateAdminOrgVid;
    }

    public void setAffiliateAdminOrgVid(Long affiliateAdminOrgVid) {
        this.affiliateAdminOrgVid = affiliateAdminOrgVid;
    }

    public Long getPositionVid() {
        return positionVid;
    }

    public void setPositionVid(Long positionVid) {
        this.positionVid = positionVid;
    }

    public Long getJobVid() {
        return jobVid;
    }

    public void setJobVid(Long jobVid) {
        this.jobVid = jobVid;
    }

    public Long getAttItemId() {
        return attItemId;
    }

    public void setAttItemId(Long attItemId) {
        this.attItemId = attItemId;
    }

    public Long getAttItemVid() {
        return attItemVid;
    }

    public void setAttItemVid(Long attItemVid) {
        this.attItemVid = attItemVid;
    }

    public String getAttItemNumber() {
        return attItemNumber;
    }

    public void setAttItemNumber(String attItemNumber) {
        this.attItemNumber = attItemNumber;
    }

    public String getAttItemName() {
        return attItemName;
    }

    public void setAttItemName(String attItemName) {
        this.attItemName = attItemName;
    }

    public String getValueString() {
        return valueString;
    }

    /**
     * Stores the text unchanged, with no check of number format or scale.
     */
    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public String getAttItemUnit() {
        return attItemUnit;
    }

    /**
     * No check against the listed units is made here.
     */
    public void setAttItemUnit(String attItemUnit) {
        this.attItemUnit = attItemUnit;
    }

    public Long getReckoner() {
        return reckoner;
    }

    public void setReckoner(Long reckoner) {
        this.reckoner = reckoner;
    }

    public Date getCalculateDate() {
        return calculateDate;
    }

    public void setCalculateDate(Date calculateDate) {
        this.calculateDate = calculateDate;
    }
}
