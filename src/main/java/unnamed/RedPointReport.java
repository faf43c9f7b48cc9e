package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * One event on a red point of the settings: whether it was shown ("expo") or clicked ("click"),
 * the campaign case that set it and the item it sits on. report() sends it to statistics.
 */
public class RedPointReport {

    private static final int RED_POINT_REPORT_ID = 79502;

    private String action;
    private long caseId;
    private String source;

    public void setAction(String action) {
        this.action = action;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void report() {
        SS.addCommonRecordByVid(RED_POINT_REPORT_ID, "red_point", action + "," + caseId + "," + source);
    }

    @Override
    public String toString() {
        return "RedPointReport{action=" + action + ", caseId=" + caseId + ", source=" + source + "}";
    }
}
