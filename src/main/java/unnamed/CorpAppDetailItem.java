/*
 * Conversation item holding an optional WSNewCorpAppDetail that is set after construction.
 * getHomeInfo converts that record's homeInfo bytes to text and returns an empty string while no
 * record is set.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

public class CorpAppDetailItem extends ConversationItem2 {

    private WwOpenapi.WSNewCorpAppDetail corpAppDetail;

    public CorpAppDetailItem(long order, long localId, int type) {
        super(order, localId, type);
    }

    public void setCorpAppDetail(WwOpenapi.WSNewCorpAppDetail corpAppDetail) {
        this.corpAppDetail = corpAppDetail;
    }

    public WwOpenapi.WSNewCorpAppDetail getCorpAppDetail() {
        return corpAppDetail;
    }

    public String getHomeInfo() {
        String homeInfo = "";
        if (corpAppDetail != null) {
            homeInfo = StringUtil.utf8String(corpAppDetail.homeInfo);
        }
        return homeInfo;
    }
}
