/*
 * Serves a POST endpoint that returns attendance total results for up to a configured number of
 * attendance files, limited to attendance periods chosen either by period ID or by an ownership
 * date range. Each request is validated first, then turned into filters on the file IDs and the
 * matching period IDs. The base summary rows and their item detail rows are then queried, joined
 * on the shared attmain key, and mapped row by row into response models. The response can be
 * trimmed to a caller-chosen field list. The joined DataSet is owned by the request method, which
 * closes it in every case.
 */
package kd.wtc.wtctd.mservice.openapi.atttotal;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.JoinDataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.helper.WTCAppContextHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * The five wtctd codes match, in order, the checks in checkParam: no period and no dates, only one
 * date given, end before start, span over 31 days, and too many file IDs.
 */
@ApiController(value = "AttTotal OpenApi",desc = "AttTotal OpenApi")
@ApiMapping("/AttTotal")
@ApiErrorCodes({ @ApiErrorCode(code = "0-999", desc = "api system error"),
        @ApiErrorCode(code = "10000-99999", desc = "BOS平台异常"),
        @ApiErrorCode(code = "wtctd.100001", desc = "请填写“考勤期间ID”，或填写“归属开始日期+归属结束日期”，考勤期间和归属日期二者必填其一。"),
        @ApiErrorCode(code = "wtctd.100002", desc = "“归属开始日期与归属结束日期”未填写完整，按归属日期查询时“归属开始日期”和“归属结束日期”均必填。"),
        @ApiErrorCode(code = "wtctd.100003", desc = "归属结束日期不得早于归属开始日期，请修改。"),
        @ApiErrorCode(code = "wtctd.100004", desc = "按归属日期查询时，时间跨度最大为31天。"),
        @ApiErrorCode(code = "wtctd.100005", desc = "考勤档案ID数量超过上限，每次查询时最多允许输入xx个考勤档案ID。")})
public class AttTotalOpenApi implements Serializable {

    private final static Log LOGGER = LogFactory.getLog(AttTotalOpenApi.class);
    // Instance field, read from the project parameters when an instance is created; it falls back
    // to 200 when the parameter is absent, and caps how many file IDs one request may send.
    private final int BATCH_SIZE = WTCAppContextHelper.getProjectParams().getInteger("kd.wtc.wtctd.openapi.AttTotalOpenApi.attFileBatchSize",200);
    // The detail query aliases perattperiodid as attperiod, so the detail rows share the names
    // attmain and attperiod with the base query; queryMainData drops these duplicates from the
    // right side of the join.
    private static final String SELECTS_DETAIL = "id,attmain attmain,perattperiodid,attitemvid attitemvid,perattperiodid attperiod,  valuelong valuelong, attitemid attitemid,attitemid.name attitemname,attitemid.number attitemnumber,attitemid.unit unit";
    // The base id is aliased as attmain so it can serve as the join key against the detail rows.
    // attfileid is selected twice, as attfileid and attfile, and transferData reads only
    // attfileid.
    private static final String SELECTS_BASE = "id attmain,personid personid,orgid orgid,calculatedate calculatedate, positionvid positionvid,jobvid jobvid, companyvid companyvid, departmentvid departmentvid, attfilevid.empgroup empgroup,attfilevid.personnum personnum,attfilevid.number attfilenumber,managescopevid managescopevid,affiliateadminorgvid affiliateadminorgvid,attfilevid.dependency dependency,attfilevid.dependencytype dependencytype,attfilevid.agreedlocation agreedworkplace,attfilevid.workplace workplace,perattperiodid attperiod,perattperiodid.number attperiodnumber,perattperiodid.name attperiodname,attperattperiodpk attperattperiodpk,perperiodbegindate perperiodbegindate,perperiodenddate perperiodenddate,attfilevid attfilevid,attfileid attfileid,attfileid attfile,versionid versionid,reckoner reckoner";

    // Maps to POST /AttTotal/summary. On success the status is true and the data holds one model
    // per joined base-and-detail row. A validation failure returns with the message and error code
    // that checkParam set. A thrown exception gives status false with the message "query error".
    @ApiPostMapping(value = "/summary", desc = "AttTotalSummary")
    public CustomApiResult<List<AttTotalRespModel>> attTotalSummary(@Valid @ApiParam("请求参数")AttTotalReqModel request) {
        LOGGER.info("attFileIds size={},perattperiodid={},startOwnDate={},endOwnDate={}",
                request.getAttFileIdList().size(),request.getPerattperiodid(),request.getStartOwnDate(),request.getEndOwnDate());
        CustomApiResult<List<AttTotalRespModel>> customApiResult = new CustomApiResult<>();

        if(!checkParam(request,customApiResult)){
            LOGGER.info("checkParam bad");
            return customApiResult;
        }
        // Declared outside the try so that the finally block can close the joined set, whether
        // mapping succeeded or threw.
        DataSet dataSet = null;
        try {
            List<QFilter> filterList = genBaseFilter(request);
            QFilter attPeriodQFilter = getAttPeriodQFilter(request);
            // A null filter means no period survived the intersection, for example when the given
            // period ID is not among the periods overlapping the dates. The result then goes back
            // with no data, and its status is left unset.
            if (attPeriodQFilter == null){
                return customApiResult;
            }
            filterList.add(attPeriodQFilter);
            dataSet = queryMainData(filterList,request);
            List<AttTotalRespModel> res = transferData(dataSet, request);
            customApiResult.setData(res);
            customApiResult.setStatus(true);
        } catch (Exception ex){
            LOGGER.warn("AttTotalDetail error",ex);
            customApiResult.setStatus(false);
            customApiResult.setMessage("query error");
        } finally {
            if (dataSet != null) {
                dataSet.close();
            }
        }
        // Data is null on the early returns, so those log a size of 0.
        LOGGER.info(" result AttTotalRespModel size={}",customApiResult.getData() == null ? 0 : customApiResult.getData().size());
        return customApiResult;
    }

    // Checks run in a fixed order, and each failing check sets the message, error code and status
    // false before returning false. An empty file ID list is the one exception: it returns false
    // without setting a message or code, because the base "in" filter needs at least one ID.
    private boolean checkParam(AttTotalReqModel request, CustomApiResult<List<AttTotalRespModel>> customApiResult) {
        List<Long> attFileIdList = request.getAttFileIdList();
        Long perattperiodid = request.getPerattperiodid();
        Date startOwnDate = request.getStartOwnDate();
        Date endOwnDate = request.getEndOwnDate();
        if (attFileIdList.isEmpty()){
            // filter 不能为空,不然参数异常
            return false;
        }
        // With the default limit, 201 file IDs fail here. The description is passed to
        // MessageFormat with BATCH_SIZE as its argument.
        if (attFileIdList.size() > BATCH_SIZE){
            customApiResult.setMessage(MessageFormat.format(AttTotalOpenApiErrorCode.ERROR_CODE_005.getDesc(), BATCH_SIZE));
            customApiResult.setErrorCode(AttTotalOpenApiErrorCode.ERROR_CODE_005.getCode());
            customApiResult.setStatus(false);
            return false;
        }
        if (perattperiodid == null && startOwnDate == null && endOwnDate == null){
            customApiResult.setMessage(AttTotalOpenApiErrorCode.ERROR_CODE_001.getDesc());
            customApiResult.setErrorCode(AttTotalOpenApiErrorCode.ERROR_CODE_001.getCode());
            customApiResult.setStatus(false);
            return false;
        }
        // Fails when exactly one of the two dates is present. Once this passes, both dates are
        // either set or absent.
        if ((startOwnDate == null && endOwnDate != null) || (endOwnDate == null && startOwnDate != null)){
            customApiResult.setMessage(AttTotalOpenApiErrorCode.ERROR_CODE_002.getDesc());
            customApiResult.setErrorCode(AttTotalOpenApiErrorCode.ERROR_CODE_002.getCode());
            customApiResult.setStatus(false);
            return false;
        }
        // Reaching here with startOwnDate set means endOwnDate is set too, so compareTo always
        // receives a non-null argument.
        if (startOwnDate != null){
            if (startOwnDate.compareTo(endOwnDate)> 0){
                customApiResult.setMessage(AttTotalOpenApiErrorCode.ERROR_CODE_003.getDesc());
                customApiResult.setErrorCode(AttTotalOpenApiErrorCode.ERROR_CODE_003.getCode());
                customApiResult.setStatus(false);
                return false;
            }else if (WTCDateUtils.daysBetween(startOwnDate,endOwnDate) > 31){
                customApiResult.setMessage(AttTotalOpenApiErrorCode.ERROR_CODE_004.getDesc());
                customApiResult.setErrorCode(AttTotalOpenApiErrorCode.ERROR_CODE_004.getCode());
                customApiResult.setStatus(false);
                return false;
            }
        }
        return true;
    }

    private DataSet queryExtData(DataSet dataSet) {
        return dataSet;
    }

    /**
     * transfer
     */
    private List<AttTotalRespModel> transferData(DataSet dataSet, @ApiParam("请求参数") AttTotalReqModel request) {
        List<AttTotalRespModel> respModelList = Lists.newArrayListWithExpectedSize(10);
        String returnFields = request.getReturnFields();
        boolean returnAllFields = returnFields == null;
        // An empty returnFields string splits to a single empty name, which matches nothing, so
        // each model is created with no fields set.
        Set<String> returnFieldSet = returnAllFields?Collections.emptySet():Arrays.stream(returnFields.split(",")).collect(Collectors.toSet());
        while (dataSet.hasNext()) {
            AttTotalRespModel model = new AttTotalRespModel();
            Row row = dataSet.next();
            if (returnAllFields || returnFieldSet.contains("personId")){
                model.setPersonId(row.getLong("personid"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileId")){
                model.setAttFileId(row.getLong("attfileid"));
            }
            if (returnAllFields || returnFieldSet.contains("number")){
                model.setNumber(row.getString("personnum"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileNumber")){
                model.setAttFileNumber(row.getString("attfilenumber"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileVid")){
                model.setAttFileVid(row.getLong("attfilevid"));
            }
            if (returnAllFields || returnFieldSet.contains("versionId")){
                model.setVersionId(row.getString("versionid"));
            }
            if (returnAllFields || returnFieldSet.contains("attPeriod")){
                model.setAttPeriod(row.getLong("attperiod"));
            }
            if (returnAllFields || returnFieldSet.contains("attPeriodNumber")){
                model.setAttPeriodNumber(row.getString("attperiodnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("personAttPeriod")){
                model.setPersonAttPeriod(row.getLong("attperattperiodpk"));
            }
            if (returnAllFields || returnFieldSet.contains("perPeriodBeginDate")){
                model.setPerPeriodBeginDate(row.getDate("perperiodbegindate"));
            }
            if (returnAllFields || returnFieldSet.contains("perPeriodEndDate")){
                model.setPerPeriodEndDate(row.getDate("perperiodenddate"));
            }
            if (returnAllFields || returnFieldSet.contains("orgId")){
                model.setOrgId(row.getLong("orgid"));
            }
            if (returnAllFields || returnFieldSet.contains("manageScopeVid")){
                model.setManageScopeVid(row.getLong("managescopevid"));
            }
            if (returnAllFields || returnFieldSet.contains("companyVid")){
                model.setCompanyVid(row.getLong("companyvid"));
            }
            if (returnAllFields || returnFieldSet.contains("departmentVid")){
                model.setDepartmentVid(row.getLong("departmentvid"));
            }
            if (returnAllFields || returnFieldSet.contains("affiliateAdminOrgVid")){
                model.setAffiliateAdminOrgVid(row.getLong("affiliateadminorgvid"));
            }
            if (returnAllFields || returnFieldSet.contains("positionVid")){
                model.setPositionVid(row.getLong("positionvid"));
            }
            if (returnAllFields || returnFieldSet.contains("jobVid")){
                model.setJobVid(row.getLong("jobvid"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemId")){
                model.setAttItemId(row.getLong("attitemid"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemVid")){
                model.setAttItemVid(row.getLong("attitemvid"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemNumber")){
                model.setAttItemNumber(row.getString("attitemnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemName")){
                model.setAttItemName(row.getString("attitemname"));
            }
            if (returnAllFields || returnFieldSet.contains("valueString")){
                // toPlainString avoids exponent notation: a stored value of 1E+2 becomes "100",
                // not "1E+2".
                model.setValueString(row.getBigDecimal("valuelong").toPlainString());
            }
            if (returnAllFields || returnFieldSet.contains("attItemUnit")){
                model.setAttItemUnit(row.getString("unit"));
            }
            if (returnAllFields || returnFieldSet.contains("reckoner")){
                model.setReckoner(row.getLong("reckoner"));
            }
            if (returnAllFields || returnFieldSet.contains("calculateDate")){
                model.setCalculateDate(row.getDate("calculatedate"));
            }
            respModelList.add(model);
        }
        return respModelList;
    }

    // Queries the summary base rows, collects their attmain keys, then queries only the detail
    // rows that belong to those keys. It joins the two sets on attmain and returns the finished
    // join. The caller must close the returned DataSet.
    private DataSet queryMainData(List<QFilter> filterList, AttTotalReqModel request) {
        HRBaseServiceHelper mainServiceHelper = new HRBaseServiceHelper("wtctd_atttotalbase");
        DataSet dataSetBase = mainServiceHelper.queryDataSet(getClass().getName() + ".queryDataSet_main",
                SELECTS_BASE,
                filterList.toArray(new QFilter[0]));
        List<Long> ids = Lists.newArrayListWithExpectedSize(30);
        // A DataSet is read once as it is iterated. The keys are therefore collected from a copy,
        // which leaves dataSetBase unread for the join below.
        DataSet copy = dataSetBase.copy();
        while (copy.hasNext()) {
            Row row = copy.next();
            ids.add(row.getLong("attmain"));
        }
        copy.close();
        List<QFilter> detailFilter = genDetailFilter(request);
        detailFilter.add(new QFilter("attmain","in",ids));
        HRBaseServiceHelper detailServiceHelper = new HRBaseServiceHelper("wtctd_atttotaldetail");
        DataSet dataSetDetail = detailServiceHelper.queryDataSet(getClass().getName() + ".queryDataSet_detail",
                SELECTS_DETAIL,
                detailFilter.toArray(new QFilter[0]));
        JoinDataSet join = dataSetBase.join(dataSetDetail);
        join.on("attmain", "attmain");
        // The left side keeps all base fields, and the right side keeps only detail fields whose
        // names are not already on the left. Here attmain and attperiod are removed from the
        // right, while id, perattperiodid, attitemvid, valuelong, attitemid, attitemname,
        // attitemnumber and unit are kept.
        List<String> leftList = Arrays.stream(dataSetBase.getRowMeta().getFields()).map(Field::getName).collect(Collectors.toList());
        List<String> rightList = Arrays.stream(dataSetDetail.getRowMeta().getFields()).map(Field::getName).collect(Collectors.toList());
        rightList.removeAll(leftList);
        join.select(leftList.toArray(new String[0]), rightList.toArray(new String[0]));
        return join.finish();
    }

    // Returns a mutable list because attTotalSummary appends the period filter to it. checkParam
    // has already ensured the file ID list is non-empty and within BATCH_SIZE.
    private List<QFilter> genBaseFilter(AttTotalReqModel request) {
        List<Long> attFileIdList = request.getAttFileIdList();
        List<QFilter> qFilters = Lists.newArrayListWithExpectedSize(2);
        qFilters.add(new QFilter("attfileid","in",attFileIdList));
        return qFilters;
    }

    // Returns null when the intersection is null or empty. attTotalSummary reads null as "no
    // matching period" and returns early.
    private QFilter getAttPeriodQFilter(AttTotalReqModel request) {
        Long perattperiodid = request.getPerattperiodid();
        Date startOwnDate = request.getStartOwnDate();
        Date endOwnDate = request.getEndOwnDate();
        List<Long> attPeriodIdIntersection = getAttPeriodIdIntersection(perattperiodid, getAttPeriod(startOwnDate, endOwnDate));
        QFilter qFilter = null;
        if (attPeriodIdIntersection != null && !attPeriodIdIntersection.isEmpty()){
            qFilter = new QFilter("perattperiodid","in",attPeriodIdIntersection);
        }
        return qFilter;
    }

    // Combines the explicit period ID with the date-derived periods. If no ID is given, the date
    // list is returned as is. If the date list is null or empty, the ID alone is used. If both are
    // present, the result is the ID when the list contains it, and empty otherwise. For example,
    // ID 5 with periods [3, 5] gives [5]. ID 5 with periods [3, 4] gives an empty list.
    private List<Long> getAttPeriodIdIntersection(Long perattperiodid, List<Long> attPeriodList) {
        if (perattperiodid == null){
            return attPeriodList;
        }else if (attPeriodList == null || attPeriodList.isEmpty()){
            return Collections.singletonList(perattperiodid);
        }else {
            for (Long attPeriodId : attPeriodList) {
                if (attPeriodId.equals(perattperiodid)){
                    return Collections.singletonList(perattperiodid);
                }
            }
            return Collections.emptyList();
        }
    }

    // Returns null when either date is missing, which lets the intersection fall back to the
    // period ID alone. Otherwise it returns the IDs of period entries that overlap the range. An
    // entry matches when it begins on or before the end date and ends on or after the start date,
    // so an entry from the 1st to the 15th matches a range from the 10th to the 20th.
    private List<Long> getAttPeriod(Date startOwnDate, Date endOwnDate){
        List<Long> attPeriodIdList = null;
        if (startOwnDate != null && endOwnDate != null) {
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtp_attperiodentry");
            DynamicObject[] dynamicObjects = serviceHelper.queryOriginalArray("id",new QFilter("begindate","<=",endOwnDate),new QFilter("enddate",">=",startOwnDate));
            attPeriodIdList = Lists.newArrayListWithExpectedSize(dynamicObjects.length);
            for (DynamicObject dynamicObject : dynamicObjects) {
                attPeriodIdList.add(dynamicObject.getLong("id"));
            }
        }
        return attPeriodIdList;
    }


    // Returns an empty mutable list, to which queryMainData appends the attmain "in" filter.
    private List<QFilter> genDetailFilter(AttTotalReqModel request) {
        Date startOwnDate = request.getStartOwnDate();
        Date endOwnDate = request.getEndOwnDate();
        List<QFilter> qFilters = Lists.newArrayListWithExpectedSize(2);
        if (startOwnDate != null && endOwnDate != null) {
            getAttPeriod(startOwnDate,endOwnDate);
        }
        return qFilters;
    }

}
