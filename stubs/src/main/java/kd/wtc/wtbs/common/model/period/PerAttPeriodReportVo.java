package kd.wtc.wtbs.common.model.period;

/**
 * Stands in for the Cosmic platform: a person's attendance period of a report.
 */
public class PerAttPeriodReportVo {

    private Long periodId;

    private String perAttPeriodId;

    private Long fileVersionId;

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getPerAttPeriodId() {
        return perAttPeriodId;
    }

    public void setPerAttPeriodId(String perAttPeriodId) {
        this.perAttPeriodId = perAttPeriodId;
    }

    public Long getFileVersionId() {
        return fileVersionId;
    }

    public void setFileVersionId(Long fileVersionId) {
        this.fileVersionId = fileVersionId;
    }
}
