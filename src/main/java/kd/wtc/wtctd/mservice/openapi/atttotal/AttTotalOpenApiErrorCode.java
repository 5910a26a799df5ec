/*
 * Defines the error codes for the attendance-total open API, each pairing a code with a localized
 * message. Codes travel inside exception text as "ErrorCode=" plus the code. getErrorCode finds
 * such a marker, getErrorMsg removes it, and getAppendDesc appends a localized description to a
 * message.
 */
package kd.wtc.wtctd.mservice.openapi.atttotal;

import kd.wtc.wtbs.common.MultiLangEnumBridge;
import kd.wtc.wtbs.common.util.WTCStringUtils;

public enum AttTotalOpenApiErrorCode {

    /**
     * 请填写“考勤期间ID”，或填写“归属开始日期+归属结束日期”，考勤期间和归属日期二者必填其一。
     */
    ERROR_CODE_001("wtctd.100001", new MultiLangEnumBridge("请填写“考勤期间ID”或“归属开始日期+归属结束日期”。考勤期间和归属日期二者必填其一。",
            "AttTotalOpenApiErrorCode_0", "wtc-wtctd-mservice")),

    /**
     *  按归属日期查询时“归属开始日期”和“归属结束日期”均必填。
     */
    ERROR_CODE_002("wtctd.100002", new MultiLangEnumBridge("“归属开始日期”与“归属结束日期”未填写完整，按归属日期查询时“归属开始日期”和“归属结束日期”均必填。",
            "AttTotalOpenApiErrorCode_1", "wtc-wtctd-mservice")),
    /**
     *  归属结束日期不得早于归属开始日期，请修改。
     */
    ERROR_CODE_003("wtctd.100003", new MultiLangEnumBridge("归属结束日期不得早于归属开始日期，请修改。",
            "AttTotalOpenApiErrorCode_2", "wtc-wtctd-mservice")),

    /**
     * 按归属日期查询时，时间跨度最大为31天。
     */
    ERROR_CODE_004("wtctd.100004", new MultiLangEnumBridge("查询归属日期时，最多可跨越31天。",
            "AttTotalOpenApiErrorCode_3", "wtc-wtctd-mservice")),

    /**
     * 考勤档案ID数量超过上限，每次查询时最多允许输入xx个考勤档案ID
     */
    ERROR_CODE_005("wtctd.100005", new MultiLangEnumBridge("考勤档案ID数量已达上限，每次查询最多可输入{0}个ID。",
            "AttTotalOpenApiErrorCode_4","wtc-wtctd-mservice")),
    ;

    private String code;

    private MultiLangEnumBridge desc;

    private static String ERROR_CODE = "ErrorCode=";

    AttTotalOpenApiErrorCode(String code, MultiLangEnumBridge desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the code of the first constant, in declaration order, whose marker appears in the
     * message, or an empty string if none does. A null message throws NullPointerException.
     */
    public static String getErrorCode(String message){
        for (AttTotalOpenApiErrorCode value : AttTotalOpenApiErrorCode.values()) {
            String errorCode = ERROR_CODE + value.getCode();
            if (message.contains(errorCode)) {
                return value.getCode();
            }
        }
        return "";
    }

    public static String getErrorMsg(String message, String errorCode){
        if (WTCStringUtils.isEmpty(errorCode)){
            return message;
        }else {
            // The pattern is read as a regular expression, so the dot in a code matches any
            // character. For example, "ErrorCode=wtctd.100003 bad" becomes " bad".
            return message.replaceAll(ERROR_CODE + errorCode, "");
        }
    }
    public static String getAppendDesc(AttTotalOpenApiErrorCode errorCode, String message){
        // Joins the two with no separator.
        return message + errorCode.getDesc();
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        // Resolves the localized text again on every call.
        return desc.loadKDString();
    }
}
