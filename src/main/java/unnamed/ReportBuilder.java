package unnamed;

import com.tencent.wework.statistics.SS;

/** One record of a file sent: its key (send_pic, send_file), its size and how long it took. */
public class ReportBuilder {

    private String key = "";
    private long fileSize;
    private int costTime;

    public ReportBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public ReportBuilder setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public ReportBuilder setCostTime(int costTime) {
        this.costTime = costTime;
        return this;
    }

    /** Records "size,elapsedMs" under the key, as the file sends record it. */
    public void report() {
        SS.addCommonRecordByVid(80000118, key, fileSize + "," + costTime);
    }
}
