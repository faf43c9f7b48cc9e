package unnamed;

import com.tencent.wework.statistics.SS;

/** One record of a card tag that a message showed, with the corp and user group that saw it. */
public class CardTagReport {

    private String tag = "";
    private long corpId;
    private long gid;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void report() {
        SS.addCorpRecord(80000119, "card_tag", tag + "," + gid, corpId);
    }
}
